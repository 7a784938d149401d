package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.WorkListTypeBean;

/**
 * A kind of work list that a context view offers; its name is the code of an {@link EWorkListType}.
 */
public class WorkListType extends Delegator {

	private final WorkListTypeBean bean;

	public WorkListType(Transaction transaction, WorkListTypeBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public String getName() {
		return bean.getName();
	}

	public boolean isEnabled() {
		return getPrimitive(bean.getEnabled());
	}

	public ContextView getContextView() {
		return new ContextView(getTransaction(), bean.getContextView());
	}

}
