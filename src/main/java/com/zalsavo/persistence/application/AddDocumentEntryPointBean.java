/*
 * Persistent, sortable bean holding an editable category and parent folder name, plus a read-only
 * link to its entry point.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;

public interface AddDocumentEntryPointBean extends BaseBean, Comparable {

	String getCategory();

	void setCategory(String category);

	String getParentFolderName();

	void setParentFolderName(String parentFolderName);

	EntryPointBean getEntryPoint();

}
