/*
 * Stores one named lock as a row made of its namespace, identifier and creation time.
 */
package com.zalsavo.persistence.hibernate;

import java.util.Date;

/**
 * A named lock: one row for each namespace and identifier while it is held.
 */
public class LockImpl extends BaseImpl {

	private String namespace;
	private String identifier;
	private Date created;

	/**
	 * The package-private no-argument constructor is there for Hibernate; other code uses the
	 * three-argument constructor.
	 */
	LockImpl() {
	}

	public LockImpl(String namespace, String identifier, Date created) {
		this.namespace = namespace;
		this.identifier = identifier;
		this.created = created;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

}
