/*
 * Named group attribute with an encryption flag; the two-argument constructor fixes both values,
 * no setter changes them, and the no-argument constructor leaves both null.
 */
package com.zalsavo.persistence.hibernate.group;

import com.zalsavo.persistence.group.GroupAttributeBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class GroupAttributeImpl extends BaseImpl implements GroupAttributeBean, BaseImpl.Named {

	private String name;
	private Boolean encrypted;

	public GroupAttributeImpl() {
	}

	public GroupAttributeImpl(String name, boolean encrypted) {
		this.name = name;
		this.encrypted = encrypted;
	}

	public String getName() {
		return name;
	}

	public Boolean getEncrypted() {
		return encrypted;
	}

}
