/*
 * An entity access condition, built from a condition id, that carries a map of input values.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.EntityAccessConditionBean;

import java.util.HashMap;
import java.util.Map;

public class EntityAccessConditionImpl extends AbstractAccessConditionImpl implements EntityAccessConditionBean {

	private Map inputValues = new HashMap();

	EntityAccessConditionImpl() {
	}

	EntityAccessConditionImpl(String conditionId) {
		super(conditionId);
	}

	public Map getEntityAccessCondInputValues() {
		return inputValues;
	}

	public void setEntityAccessCondInputValues(Map values) {
		// Replaces the map object itself, so a map obtained earlier from the getter no longer
		// belongs to this condition.
		this.inputValues = values;
	}

}
