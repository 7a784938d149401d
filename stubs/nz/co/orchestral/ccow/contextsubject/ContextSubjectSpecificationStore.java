// Stand-in for the maker's library, written from its callers in this tree. The specification it
// holds is the one that ContextSubjectManager stores, as the data dictionary of
// com.orionhealth.ccow.context reads it.
package nz.co.orchestral.ccow.contextsubject;

import com.orionhealth.ccow.context.ContextUtilities;

/**
 * The context manager's store of the subject specification.
 */
public final class ContextSubjectSpecificationStore {

	private ContextSubjectSpecificationStore() {
	}

	/**
	 * Whether the specification holds the item name Subject.Role.Item[.Suffix]; names compare without regard to case.
	 */
	public static boolean hasItemName(String name) {
		return ContextUtilities.matchItemName(name) != null;
	}

	/**
	 * Makes the store read the specification afresh; this stand-in keeps no copy of its own (the data
	 * dictionary is read afresh after SubjectSpecification.reloadSpecification()), so there is nothing to drop.
	 */
	public static void reloadSpecification() {
	}

}
