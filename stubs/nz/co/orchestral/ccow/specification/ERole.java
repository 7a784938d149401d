// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.orchestral.ccow.specification;

/**
 * The role of an item in its subject: an identifier or corroborating data.
 */
public enum ERole {

	ID("Id"), CO("Co");

	private final String description;

	private ERole(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

}
