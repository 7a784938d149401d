/*
 * Encodes a list as one string of length-prefixed elements and decodes it back. Because each
 * element's length is read before its characters, elements may themselves hold colons or digits.
 */
package com.zalsavo.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Marshals a list of strings into one string and back: each element is written as its length,
 * a colon, and its characters.
 */
public class StringMarshaller {

	private static final StringMarshaller instance = new StringMarshaller();

	public static StringMarshaller getInstance() {
		return instance;
	}

	public String marshal(List elements) {
		final StringBuilder result = new StringBuilder();
		for(Iterator iterator = elements.iterator(); iterator.hasNext();) {
			// Elements that are not strings are written through String.valueOf, so a null element
			// becomes the four characters null.
			final String element = String.valueOf(iterator.next());
			// For example, the list of "ab" and an empty string marshals to 2:ab0:.
			result.append(element.length()).append(':').append(element);
		}
		return result.toString();
	}

	public List unmarshal(String marshalled) {
		final List<String> elements = new ArrayList<String>();
		int position = 0;
		// An empty input gives an empty list.
		while(position < marshalled.length()) {
			final int colon = marshalled.indexOf(':', position);
			// No colon left means trailing text that is not a whole element, and the whole input
			// goes into the message.
			if(colon < 0) {
				throw new IllegalArgumentException(marshalled);
			}
			// For 2:ab0: the first pass reads 2 before the colon at 1, so end = 1 + 1 + 2 = 4 and
			// "ab" is taken; the second starts at 4 and takes the empty string. Non-digits before
			// the colon make parseInt throw, and a length past the end makes substring throw.
			final int end = colon + 1 + Integer.parseInt(marshalled.substring(position, colon));
			elements.add(marshalled.substring(colon + 1, end));
			position = end;
		}
		return elements;
	}

}
