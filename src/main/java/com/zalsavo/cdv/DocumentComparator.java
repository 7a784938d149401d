package com.zalsavo.cdv;

/**
 * An order of the documents of a view.
 */
public interface DocumentComparator {

	int compareDocuments(CDVDocument document1, CDVDocument document2);

}
