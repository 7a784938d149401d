/*
 * Describes one entry of a data appender configuration: a key, a data type, an input type, a
 * parameter string, a default value and a link back to its configuration.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.DataAppenderConfigurationBean;
import com.zalsavo.persistence.contextview.DataAppenderEntryBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class DataAppenderEntryImpl extends BaseImpl implements DataAppenderEntryBean {

	private String key;
	/**
	 * Null until setDataType runs; the setter takes a primitive int and boxes it.
	 */
	private Integer dataType;
	private String inputType;
	private String parameterString;
	private String defaultValue;
	/**
	 * Only a getter is present for this link. The configuration checks its entries for references
	 * from entity and information access conditions.
	 */
	private DataAppenderConfigurationBean dataAppenderConfiguration;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Integer getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = Integer.valueOf(dataType);
	}

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	public String getParameterString() {
		return parameterString;
	}

	public void setParameterString(String parameterString) {
		this.parameterString = parameterString;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public DataAppenderConfigurationBean getDataAppenderConfiguration() {
		return dataAppenderConfiguration;
	}

}
