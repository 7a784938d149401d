package com.zalsavo.cdv.treebuilder;

import com.zalsavo.cdv.DocumentComparator;

/**
 * How a document tree is built: the grouping into folders and the order within a folder.
 */
public class TreeBuilderStrategy {

	private final DocumentGrouping documentGrouping;
	private final DocumentComparator folderContentsComparator;

	public TreeBuilderStrategy(DocumentGrouping documentGrouping, DocumentComparator folderContentsComparator) {
		this.documentGrouping = documentGrouping;
		this.folderContentsComparator = folderContentsComparator;
	}

	public DocumentGrouping getDocumentGrouping() {
		return documentGrouping;
	}

	public DocumentComparator getFolderContentsComparator() {
		return folderContentsComparator;
	}

}
