/*
 * Persistent link between a document view and an application entry point, with an index that
 * positions the link among its siblings. The accessors read and write the three fields directly,
 * and ordering hands the two indexes to Copies.compare.
 */
package com.zalsavo.persistence.hibernate.documentview;

import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.documentview.DocumentViewBean;
import com.zalsavo.persistence.documentview.SummaryEntryPointBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.hibernate.application.Copies;

public class SummaryEntryPointImpl extends BaseImpl implements SummaryEntryPointBean {

	/**
	 * Boxed, so it is null until setIndex runs; setIndex takes an int, so it never stores null
	 * itself.
	 */
	private Integer index;
	private DocumentViewBean documentView;
	private EntryPointBean entryPoint;

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public DocumentViewBean getDocumentView() {
		return documentView;
	}

	public void setDocumentView(DocumentViewBean documentView) {
		this.documentView = documentView;
	}

	public EntryPointBean getEntryPoint() {
		return entryPoint;
	}

	public void setEntryPoint(EntryPointBean entryPoint) {
		this.entryPoint = entryPoint;
	}

	/**
	 * The argument is cast without a check, so comparing against any other type throws
	 * ClassCastException.
	 */
	public int compareTo(Object object) {
		return Copies.compare(index, ((SummaryEntryPointImpl) object).index);
	}

}
