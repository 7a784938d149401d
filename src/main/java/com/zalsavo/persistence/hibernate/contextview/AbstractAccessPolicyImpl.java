package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.hibernate.BaseImpl;

/**
 * Base of the entity and information access policies: the name and the default and error flags.
 */
abstract class AbstractAccessPolicyImpl extends BaseImpl implements BaseImpl.Named {

	private String name;
	private Boolean defaultPolicy;
	private Boolean errorPolicy;

	AbstractAccessPolicyImpl() {
	}

	AbstractAccessPolicyImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Boolean getDefault() {
		return defaultPolicy;
	}

	public void setDefault(boolean value) {
		this.defaultPolicy = Boolean.valueOf(value);
	}

	public Boolean getError() {
		return errorPolicy;
	}

	public void setError(boolean value) {
		this.errorPolicy = Boolean.valueOf(value);
	}

}
