// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.orchestral.ccow.contextsubject;

/**
 * The context manager's store of the subject specification.
 */
public final class ContextSubjectSpecificationStore {

	private ContextSubjectSpecificationStore() {
	}

	/**
	 * Makes the store read the specification afresh; this stand-in keeps no copy, so there is nothing to drop.
	 */
	public static void reloadSpecification() {
	}

}
