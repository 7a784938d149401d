// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public final class StringUtil {

	private StringUtil() {
	}

	public static boolean isValued(String string) {
		return string != null && string.length() > 0;
	}

	public static String nullToEmpty(Object object) {
		return object == null ? "" : object.toString();
	}

	public static String emptyToNull(Object object) {
		return object == null || object.toString().length() == 0 ? null : object.toString();
	}

	public static String intern(String string) {
		return string == null ? null : string.intern();
	}

	public static boolean isInteger(String string) {
		try {
			Integer.parseInt(string);
			return true;
		} catch(NumberFormatException e) {
			return false;
		}
	}

	public static int countCharacters(char character, String string) {
		int count = 0;
		for(int i = 0; i < string.length(); i++) {
			if(string.charAt(i) == character) {
				count++;
			}
		}
		return count;
	}

	public static String removeCharacters(String string, char[] characters) {
		return filter(string, characters, false);
	}

	public static String keepCharacters(String string, char[] characters) {
		return filter(string, characters, true);
	}

	private static String filter(String string, char[] characters, boolean keep) {
		if(string == null) {
			return null;
		}
		final StringBuilder result = new StringBuilder();
		for(int i = 0; i < string.length(); i++) {
			final char c = string.charAt(i);
			if((characters != null && new String(characters).indexOf(c) >= 0) == keep) {
				result.append(c);
			}
		}
		return result.toString();
	}

	/**
	 * Replaces every occurrence of a text.
	 */
	public static String replace(String string, String find, String replacement) {
		if(string == null || find == null || find.length() == 0) {
			return string;
		}
		return string.replace(find, replacement == null ? "" : replacement);
	}

	public static String[] tokenize(String string, String delimiters) {
		return tokenize(string, delimiters, false);
	}

	public static String[] tokenize(String string, String delimiters, boolean returnDelimiters) {
		final List<String> tokens = tokenizeToList(string, delimiters, returnDelimiters);
		return tokens.toArray(new String[tokens.size()]);
	}

	public static List<String> tokenizeToList(String string, String delimiters) {
		return tokenizeToList(string, delimiters, false);
	}

	public static List<String> tokenizeToList(String string, String delimiters, boolean returnDelimiters) {
		final List<String> tokens = new ArrayList<String>();
		if(string != null) {
			final StringTokenizer tokenizer = new StringTokenizer(string, delimiters, returnDelimiters);
			while(tokenizer.hasMoreTokens()) {
				tokens.add(tokenizer.nextToken());
			}
		}
		return tokens;
	}

	public static String join(List<?> tokens, String delimiter) {
		final StringBuilder result = new StringBuilder();
		for(Iterator<?> iterator = tokens.iterator(); iterator.hasNext();) {
			result.append(iterator.next());
			if(iterator.hasNext()) {
				result.append(delimiter);
			}
		}
		return result.toString();
	}

	public static String join(Object[] tokens, String delimiter) {
		return join(Arrays.asList(tokens), delimiter);
	}

	public static String padFront(String string, char padCharacter, int size) {
		final StringBuilder result = new StringBuilder();
		for(int i = string.length(); i < size; i++) {
			result.append(padCharacter);
		}
		return result.append(string).toString();
	}

	public static String padBack(String string, char padCharacter, int size) {
		final StringBuilder result = new StringBuilder(string);
		while(result.length() < size) {
			result.append(padCharacter);
		}
		return result.toString();
	}

	/**
	 * Upper-cases the first letter of every word.
	 */
	public static String capitalizeWords(String string) {
		final StringBuilder result = new StringBuilder(string.length());
		boolean start = true;
		for(int i = 0; i < string.length(); i++) {
			final char c = string.charAt(i);
			result.append(start ? Character.toUpperCase(c) : c);
			start = Character.isWhitespace(c);
		}
		return result.toString();
	}

	/**
	 * Cuts a text to a size, ending it with "..." when it was cut.
	 */
	public static String truncate(String string, int size) {
		return string.length() <= size ? string : string.substring(0, size - 3) + "...";
	}

}
