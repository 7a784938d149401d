package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;
import java.util.Map;

public interface ContextAppenderConfigurationBean extends BaseBean, Comparable {

	String getName();

	String getClassName();

	Integer getVersion();

	/**
	 * The settings handed to the appender, by name.
	 */
	Map getParameters();

}
