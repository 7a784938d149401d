// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.template;

/**
 * Where a template comes from, for messages.
 */
public interface IdentifiableSource {

	String getSourceIdentifier();

}
