/*
 * Links an entry point to a document category and a parent folder name. All three are set and read
 * through the accessors with no checks.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.application.AddDocumentEntryPointBean;
import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class AddDocumentEntryPointImpl extends BaseImpl implements AddDocumentEntryPointBean {

	private String category;
	private String parentFolderName;
	private EntryPointBean entryPoint;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getParentFolderName() {
		return parentFolderName;
	}

	public void setParentFolderName(String parentFolderName) {
		this.parentFolderName = parentFolderName;
	}

	public EntryPointBean getEntryPoint() {
		return entryPoint;
	}

	public void setEntryPoint(EntryPointBean entryPoint) {
		this.entryPoint = entryPoint;
	}

	/**
	 * Orders by unique id through Copies.compare. A null id sorts first, and two null ids compare
	 * as equal, so two unsaved entries rank the same.
	 */
	public int compareTo(Object object) {
		return Copies.compare(getUniqueId(), ((BaseBean) object).getUniqueId());
	}

}
