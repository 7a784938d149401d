/*
 * A named worklist type bound to a context view, with an enabled flag.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.WorkListTypeBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class WorkListTypeImpl extends BaseImpl implements WorkListTypeBean, BaseImpl.Named {

	private String name;
	/**
	 * This class has no setter for it, so an instance built through either constructor reports
	 * null here.
	 */
	private Boolean enabled;
	private ContextViewBean contextView;

	WorkListTypeImpl() {
	}

	/**
	 * The context view and name are fixed here, and neither has a setter.
	 */
	WorkListTypeImpl(ContextViewBean contextView, String name) {
		this.contextView = contextView;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public ContextViewBean getContextView() {
		return contextView;
	}

}
