/*
 * Describes one entry of a data appender configuration: a key, an integer data type, an input
 * type, a parameter string and a default value. Its link back to the DataAppenderConfigurationBean
 * has no setter, and access conditions point at entries like this one.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;

public interface DataAppenderEntryBean extends BaseBean {

	String getKey();

	void setKey(String key);

	Integer getDataType();

	void setDataType(int dataType);

	String getInputType();

	void setInputType(String inputType);

	String getParameterString();

	void setParameterString(String parameterString);

	String getDefaultValue();

	void setDefaultValue(String defaultValue);

	DataAppenderConfigurationBean getDataAppenderConfiguration();

}
