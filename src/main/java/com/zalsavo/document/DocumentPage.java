/*
 * Wraps one stored page of a document: file name, MIME type and index. The index is the value
 * Document uses both to key its page map and to sort pages through the Indexable contract.
 */
package com.zalsavo.document;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.document.DocumentPageBean;
import com.zalsavo.util.Indexable;

public class DocumentPage extends Delegator implements Comparable, Indexable {

	private final DocumentPageBean bean;

	public DocumentPage(Transaction transaction, DocumentPageBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public String getFilename() { return bean.getFilename(); }

	public void setFilename(String filename) { bean.setFilename(filename); }

	/**
	 * Document derives its page-map key from this value.
	 */
	public int getIndex() { return getPrimitive(bean.getIndex()); }

	public void setIndex(int index) { bean.setIndex(index); }

	public String getMimeType() { return bean.getMimeType(); }

	public void setMimeType(String mimeType) { bean.setMimeType(mimeType); }

	public int compareTo(Object obj) {
		return bean.compareTo(((DocumentPage)obj).getDelegate());
	}

	public boolean equals(Object obj) {
		boolean result = false;
		result = obj instanceof DocumentPage;
		// Equality follows the beans' ordering: pages are equal when their beans compare as 0.
		result = result && compareTo(obj) == 0;
		return result;
	}

	public int hashCode() { return bean.hashCode(); }
}
