// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.orchestral.ccow.contextmanager;

/**
 * Checks the parts of CCOW item names.
 */
public final class ItemNameParser {

	private ItemNameParser() {
	}

	/**
	 * @throws IllegalArgumentException when the name is not a valid subject name (a letter, then letters, digits or underscores).
	 */
	public static String parseSubjectName(String name) {
		check(name, "[A-Za-z][A-Za-z0-9_]*");
		return name;
	}

	static void check(String part, String pattern) {
		if(part == null || !part.matches(pattern)) {
			throw new IllegalArgumentException("invalid item name part: " + part);
		}
	}

}
