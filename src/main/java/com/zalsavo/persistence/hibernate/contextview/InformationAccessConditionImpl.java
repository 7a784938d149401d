package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.DataAppenderEntryBean;
import com.zalsavo.persistence.contextview.InformationAccessConditionBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

import java.util.HashMap;
import java.util.Map;

public class InformationAccessConditionImpl extends BaseImpl implements InformationAccessConditionBean {

	private String conditionId;
	private Integer index;
	private DataAppenderEntryBean dataAppenderEntry;
	private Integer operator;
	private String internalValue;

	private Map inputValues = new HashMap();

	InformationAccessConditionImpl() {
	}

	InformationAccessConditionImpl(String conditionId) {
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

	public Map getInfoAccessCondInputValues() {
		return inputValues;
	}

	public void setInfoAccessCondInputValues(Map values) {
		this.inputValues = values;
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
