/*
 * Wraps a group attribute bean and reports whether the attribute is encrypted, taking the flag
 * from the bean through getPrimitive.
 */
package com.zalsavo.group;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.group.GroupAttributeBean;

/**
 * An attribute that the members of a group carry.
 */
public class GroupAttribute extends Delegator {

	private final GroupAttributeBean bean;

	public GroupAttribute(Transaction transaction, GroupAttributeBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public boolean isEncrypted() {
		return getPrimitive(bean.getEncrypted());
	}

}
