/*
 * Holds one named context appender configuration with a class name and a live parameter map, and
 * orders such configurations by name through Names.compare.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.ContextAppenderConfigurationBean;
import com.zalsavo.persistence.util.Names;

import java.util.HashMap;
import java.util.Map;

public class ContextAppenderConfigurationImpl extends AbstractConfigurationImpl implements ContextAppenderConfigurationBean {

	private String className;
	private Map parameters = new HashMap();

	ContextAppenderConfigurationImpl() {
	}

	ContextAppenderConfigurationImpl(String name) {
		super(name);
	}

	public String getClassName() {
		return className;
	}

	public Map getParameters() {
		return parameters;
	}

	public int compareTo(Object other) {
		// The argument is cast, so comparing with anything that is not a
		// ContextAppenderConfigurationBean throws ClassCastException.
		return Names.compare(getName(), ((ContextAppenderConfigurationBean) other).getName());
	}

}
