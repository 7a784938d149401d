package com.zalsavo.cdv.treebuilder;

import com.zalsavo.cdv.DocumentComparator;

/**
 * A grouping of documents into folders: the builder of the folders and the order of the folders.
 */
public class DocumentGrouping {

	private final TreeBuilder treeBuilder;
	private final DocumentComparator folderComparator;

	private DocumentGrouping(TreeBuilder treeBuilder, DocumentComparator folderComparator) {
		this.treeBuilder = treeBuilder;
		this.folderComparator = folderComparator;
	}

	/** By primary and secondary category, in the order of the view's categories. */
	public static DocumentGrouping byCategory() {
		return new DocumentGrouping(new CategoryTreeBuilder(), CategoryComparator.getInstance());
	}

	/** By age: within a day, a week, a month, a year, or older. */
	public static DocumentGrouping byDate() {
		return new DocumentGrouping(new DateTreeBuilder(), new DateFolderComparator());
	}

	/** By the value of a custom attribute. */
	public static DocumentGrouping byCustomAttribute(String attributeName) {
		return new DocumentGrouping(new CustomAttributeTreeBuilder(attributeName), new CustomAttributeComparator(attributeName));
	}

	public TreeBuilder getTreeBuilder() {
		return treeBuilder;
	}

	public DocumentComparator getFolderComparator() {
		return folderComparator;
	}

}
