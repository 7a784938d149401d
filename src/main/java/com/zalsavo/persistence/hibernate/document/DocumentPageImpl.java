/*
 * A document page with a file name, a MIME type and an index, ordered by that index through
 * Copies.compare.
 */
package com.zalsavo.persistence.hibernate.document;

import com.zalsavo.persistence.document.DocumentPageBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.hibernate.application.Copies;

public class DocumentPageImpl extends BaseImpl implements DocumentPageBean {

	private String filename;
	private String mimeType;
	private Integer index;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		// Autoboxes, so getIndex returns null until this is called.
		this.index = index;
	}

	public int compareTo(Object object) {
		// Reads the other page's index field directly, which requires the argument to be a
		// DocumentPageImpl.
		return Copies.compare(index, ((DocumentPageImpl) object).index);
	}

}
