// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.orchestral.ccow.contextmanager;

import nz.co.orchestral.ccow.specification.ERole;

/**
 * A CCOW item name Subject.Role.Item[.Suffix]; building one checks its parts.
 */
public class ItemName {

	/**
	 * @throws IllegalArgumentException when a part is not valid.
	 */
	public ItemName(String subject, ERole role, String item, String suffix) {
		ItemNameParser.parseSubjectName(subject);
		if(role == null) {
			throw new IllegalArgumentException("no role");
		}
		ItemNameParser.check(item, "[A-Za-z][A-Za-z0-9_]*");
		if(suffix != null) {
			ItemNameParser.check(suffix, "[A-Za-z0-9_]+");
		}
	}

}
