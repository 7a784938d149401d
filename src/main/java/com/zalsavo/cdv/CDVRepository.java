package com.zalsavo.cdv;

import com.zalsavo.documentview.DocumentView;

/**
 * A document repository as reached through a document view.
 */
public class CDVRepository {

	private final DocumentView documentView;

	public CDVRepository(DocumentView documentView) {
		this.documentView = documentView;
	}

	public DocumentView getDocumentView() {
		return documentView;
	}

}
