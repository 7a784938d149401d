/*
 * Adds to the inherited parameter fields a link back to a data appender configuration; the link
 * can be read and replaced freely through its getter and setter.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.DataAppenderConfigurationBean;
import com.zalsavo.persistence.contextview.DataAppenderParameterBean;

public class DataAppenderParameterImpl extends AbstractParameterImpl implements DataAppenderParameterBean {

	private DataAppenderConfigurationBean dataAppenderConfiguration;

	public DataAppenderConfigurationBean getDataAppenderConfiguration() {
		return dataAppenderConfiguration;
	}

	public void setDataAppenderConfiguration(DataAppenderConfigurationBean dataAppenderConfiguration) {
		this.dataAppenderConfiguration = dataAppenderConfiguration;
	}

}
