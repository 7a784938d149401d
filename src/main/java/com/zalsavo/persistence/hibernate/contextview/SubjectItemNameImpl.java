/*
 * A subject item name holding a single name string.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.SubjectItemNameBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class SubjectItemNameImpl extends BaseImpl implements SubjectItemNameBean, BaseImpl.Named {

	private String name;

	SubjectItemNameImpl() {
	}

	/**
	 * Public, unlike most constructors in this package, so code in other packages can build
	 * instances directly.
	 */
	public SubjectItemNameImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
