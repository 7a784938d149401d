/*
 * One string value of a subject item's name suffix. SubjectItemImpl.addNameSuffix uses the
 * package-level constructor.
 */
package com.zalsavo.persistence.hibernate.ccow;

import com.zalsavo.persistence.ccow.NameSuffixBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class NameSuffixImpl extends BaseImpl implements NameSuffixBean {

	private String value;

	public NameSuffixImpl() {
	}

	NameSuffixImpl(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
