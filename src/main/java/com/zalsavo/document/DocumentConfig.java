/*
 * Wraps a stored configuration record holding a maximum size, a path and a root, reading and
 * writing the bean directly.
 */
package com.zalsavo.document;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.document.DocumentConfigBean;

public class DocumentConfig extends Delegator {

	private final DocumentConfigBean bean;

	public DocumentConfig(Transaction transaction, DocumentConfigBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	/**
	 * The bean's stored size is turned into an int by the inherited getPrimitive.
	 */
	public int getMaximumSize() { return getPrimitive(bean.getMaximumSize()); }

	public void setMaximumSize(int maximumSize) { bean.setMaximumSize(maximumSize); }

	public String getPath() { return bean.getPath(); }

	public void setPath(String path) { bean.setPath(path); }

	public String getRoot() { return bean.getRoot(); }

	public void setRoot(String root) { bean.setRoot(root); }
}
