// Stand-in for the maker's library, written from its callers in this tree.
package com.orionhealth.ccow.context;

/**
 * The subject specification that names are matched against: the one that ContextSubjectManager stores.
 */
public final class SubjectSpecification {

	private SubjectSpecification() {
	}

	/**
	 * Drops the dictionary read from the stored specification, so that the next look-up reads it afresh.
	 */
	public static void reloadSpecification() {
		ContextUtilities.clear();
	}

}
