/*
 * Document storage settings: a maximum size, a root and a path, each stored as given.
 */
package com.zalsavo.persistence.hibernate.document;

import com.zalsavo.persistence.document.DocumentConfigBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class DocumentConfigImpl extends BaseImpl implements DocumentConfigBean {

	/**
	 * Boxed, so it is null until setMaximumSize is called with an int.
	 */
	private Integer maximumSize;
	private String root;
	private String path;

	public Integer getMaximumSize() {
		return maximumSize;
	}

	public void setMaximumSize(int maximumSize) {
		this.maximumSize = maximumSize;
	}

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
