/*
 * Wraps a worklist column bean and exposes its position through Indexable, so code that orders or
 * renumbers Indexable items can work on columns. setIndex writes straight to the bean, and
 * equality and hash follow the bean.
 */
package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.WorklistColumnBean;
import com.zalsavo.util.Indexable;

/**
 * A column of the work lists of a context view: the item it shows.
 */
public class WorklistColumn extends Delegator implements Indexable {

	private final WorklistColumnBean bean;

	public WorklistColumn(Transaction transaction, WorklistColumnBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public int getIndex() {
		return getPrimitive(bean.getIndex());
	}

	public void setIndex(int index) {
		bean.setIndex(index);
	}

	public boolean equals(Object other) {
		return other instanceof WorklistColumn && bean.equals(((WorklistColumn) other).bean);
	}

	public int hashCode() {
		return bean.hashCode();
	}

}
