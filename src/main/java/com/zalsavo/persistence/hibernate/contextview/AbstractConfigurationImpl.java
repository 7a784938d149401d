package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.hibernate.BaseImpl;

/**
 * Base of the appender and policy selector configurations: the name and the version.
 */
abstract class AbstractConfigurationImpl extends BaseImpl implements BaseImpl.Named {

	private String name;
	private Integer version;

	AbstractConfigurationImpl() {
	}

	AbstractConfigurationImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Integer getVersion() {
		return version;
	}

	void setVersionNumber(int version) {
		this.version = Integer.valueOf(version);
	}

}
