/*
 * Describes one page of a document by file name, MIME type and index; DocumentBean creates and
 * destroys pages by that index.
 */
package com.zalsavo.persistence.document;

import com.zalsavo.persistence.BaseBean;

public interface DocumentPageBean extends BaseBean, Comparable {

	String getFilename();

	void setFilename(String filename);

	String getMimeType();

	void setMimeType(String mimeType);

	Integer getIndex();

	void setIndex(int index);

}
