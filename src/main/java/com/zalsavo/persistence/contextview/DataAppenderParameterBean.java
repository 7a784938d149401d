/*
 * Holds one name and value parameter of a data appender configuration. Its link to the
 * configuration has a setter, so a parameter can be pointed at another configuration.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;

public interface DataAppenderParameterBean extends BaseBean {

	String getName();

	void setName(String name);

	String getValue();

	void setValue(String value);

	DataAppenderConfigurationBean getDataAppenderConfiguration();

	void setDataAppenderConfiguration(DataAppenderConfigurationBean configuration);

}
