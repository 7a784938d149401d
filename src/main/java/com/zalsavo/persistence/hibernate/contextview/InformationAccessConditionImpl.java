/*
 * An access condition, identified by the condition id passed to the superclass, that carries a map
 * of input values.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.InformationAccessConditionBean;

import java.util.HashMap;
import java.util.Map;

public class InformationAccessConditionImpl extends AbstractAccessConditionImpl implements InformationAccessConditionBean {

	private Map inputValues = new HashMap();

	InformationAccessConditionImpl() {
	}

	InformationAccessConditionImpl(String conditionId) {
		super(conditionId);
	}

	public Map getInfoAccessCondInputValues() {
		return inputValues;
	}

	/**
	 * Stores the given map itself rather than a copy, so later changes made by the caller show
	 * through here.
	 */
	public void setInfoAccessCondInputValues(Map values) {
		this.inputValues = values;
	}

}
