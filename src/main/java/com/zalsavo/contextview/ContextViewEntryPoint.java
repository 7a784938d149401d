/*
 * Wraps the stored record of one entry point of a context view: its index in the order, its
 * opening mode, width and height. Equality and hash code follow the bean, so two wrappers of one
 * bean are equal.
 */
package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.EOpeningMode;
import com.zalsavo.application.EntryPoint;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.ContextViewEntryPointBean;
import com.zalsavo.util.Indexable;

/**
 * An entry point that a context view offers, with how it opens.
 */
public class ContextViewEntryPoint extends Delegator implements Indexable {

	private final ContextViewEntryPointBean bean;

	public ContextViewEntryPoint(Transaction transaction, ContextViewEntryPointBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public EntryPoint getEntryPoint() {
		// A new wrapper on each call, sharing this object's transaction.
		return new EntryPoint(getTransaction(), bean.getEntryPoint());
	}

	public int getIndex() {
		return getPrimitive(bean.getIndex());
	}

	public void setIndex(int index) {
		bean.setIndex(index);
	}

	public void setOpenType(EOpeningMode openType) {
		// The bean stores the mode's code, not the enum.
		bean.setOpenType(openType.getCode());
	}

	public void setWidth(int width) {
		bean.setWidth(width);
	}

	public void setHeight(int height) {
		bean.setHeight(height);
	}

	public boolean equals(Object other) {
		return other instanceof ContextViewEntryPoint && bean.equals(((ContextViewEntryPoint) other).bean);
	}

	public int hashCode() {
		return bean.hashCode();
	}

}
