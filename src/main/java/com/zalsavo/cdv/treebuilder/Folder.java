package com.zalsavo.cdv.treebuilder;

import com.zalsavo.cdv.CDVDocument;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of a document tree: its sub-folders and documents, in the order they were added.
 */
public class Folder {

	private final String name;
	private final List<Folder> subFolders = new ArrayList<Folder>();
	private final List<CDVDocument> documents = new ArrayList<CDVDocument>();

	public Folder(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addSubFolder(Folder folder) {
		subFolders.add(folder);
	}

	public List<Folder> getSubFolders() {
		return subFolders;
	}

	public void addDocument(CDVDocument document) {
		documents.add(document);
	}

	public List<CDVDocument> getDocuments() {
		return documents;
	}

}
