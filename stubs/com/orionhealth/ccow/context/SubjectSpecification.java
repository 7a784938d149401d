// Stand-in for the maker's library, written from its callers in this tree.
package com.orionhealth.ccow.context;

/**
 * The subject specification that item names are matched against.
 */
public final class SubjectSpecification {

	private SubjectSpecification() {
	}

	/**
	 * Drops what was matched against the specification, so that names are looked up afresh.
	 */
	public static void reloadSpecification() {
		ContextUtilities.clear();
	}

}
