// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.utility;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Compares strings for a locale without regard to case.
 */
public class CaseInsensitiveStringComparator implements Comparator<String> {

	private final Collator collator;

	public CaseInsensitiveStringComparator(Locale locale) {
		collator = Collator.getInstance(locale);
		collator.setStrength(Collator.SECONDARY);
	}

	public int compare(String string1, String string2) {
		return collator.compare(string1, string2);
	}

}
