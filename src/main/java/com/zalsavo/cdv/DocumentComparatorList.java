package com.zalsavo.cdv;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Orders documents by its comparators in turn: a later one decides only where the earlier ones tie.
 */
public class DocumentComparatorList implements Comparator<Object> {

	private final List<DocumentComparator> comparators = new ArrayList<DocumentComparator>();

	public void addDocumentComparator(DocumentComparator comparator) {
		comparators.add(comparator);
	}

	public int compare(Object document1, Object document2) {
		for(Iterator<DocumentComparator> iterator = comparators.iterator(); iterator.hasNext();) {
			final int result = iterator.next().compareDocuments((CDVDocument) document1, (CDVDocument) document2);
			if(result != 0) {
				return result;
			}
		}
		return 0;
	}

}
