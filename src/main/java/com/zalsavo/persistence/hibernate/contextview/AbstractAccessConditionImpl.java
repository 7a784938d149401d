package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.DataAppenderEntryBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

/**
 * Base of the entity and information access conditions: the condition id, the place in the order,
 * the data appender entry it tests, the operator and the internal value.
 */
abstract class AbstractAccessConditionImpl extends BaseImpl {

	private String conditionId;
	private Integer index;
	private DataAppenderEntryBean dataAppenderEntry;
	private Integer operator;
	private String internalValue;

	AbstractAccessConditionImpl() {
	}

	AbstractAccessConditionImpl(String conditionId) {
		this.conditionId = conditionId;
	}

	public String getConditionId() {
		return conditionId;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = Integer.valueOf(index);
	}

	public DataAppenderEntryBean getDataAppenderEntry() {
		return dataAppenderEntry;
	}

	public void setDataAppenderEntry(DataAppenderEntryBean dataAppenderEntry) {
		this.dataAppenderEntry = dataAppenderEntry;
	}

	public Integer getOperator() {
		return operator;
	}

	public void setOperator(int operator) {
		this.operator = Integer.valueOf(operator);
	}

	public String getInternalValue() {
		return internalValue;
	}

	public void setInternalValue(String internalValue) {
		this.internalValue = internalValue;
	}

}
