package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.ContextAppenderConfigurationBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

import java.util.HashMap;
import java.util.Map;

public class ContextAppenderConfigurationImpl extends BaseImpl implements ContextAppenderConfigurationBean, BaseImpl.Named {

	private String name;
	private String className;
	private Integer version;
	private Map parameters = new HashMap();

	ContextAppenderConfigurationImpl() {
	}

	ContextAppenderConfigurationImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getClassName() {
		return className;
	}

	public Integer getVersion() {
		return version;
	}

	public Map getParameters() {
		return parameters;
	}

	public int compareTo(Object other) {
		return Names.compare(name, ((ContextAppenderConfigurationBean) other).getName());
	}

}
