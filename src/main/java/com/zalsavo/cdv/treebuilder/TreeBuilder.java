package com.zalsavo.cdv.treebuilder;

import com.zalsavo.documentview.DocumentView;

import java.util.List;

/**
 * Puts the sorted documents of a view into folders.
 */
public interface TreeBuilder {

	Folder getDocumentTree(DocumentView documentView, List documents);

}
