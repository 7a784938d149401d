package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.DataAppenderConfigurationBean;
import com.zalsavo.persistence.contextview.DataAppenderParameterBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class DataAppenderParameterImpl extends BaseImpl implements DataAppenderParameterBean {

	private String name;
	private String value;
	private DataAppenderConfigurationBean dataAppenderConfiguration;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public DataAppenderConfigurationBean getDataAppenderConfiguration() {
		return dataAppenderConfiguration;
	}

	public void setDataAppenderConfiguration(DataAppenderConfigurationBean dataAppenderConfiguration) {
		this.dataAppenderConfiguration = dataAppenderConfiguration;
	}

}
