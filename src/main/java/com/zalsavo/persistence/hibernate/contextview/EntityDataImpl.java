/*
 * Holds one value of an entity identifier for one subject item name;
 * EntityIdentifierImpl.createEntityData saves each entry, and destroyEntityData removes it by item
 * name.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.EntityDataBean;
import com.zalsavo.persistence.contextview.EntityIdentifierBean;
import com.zalsavo.persistence.contextview.SubjectItemNameBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class EntityDataImpl extends BaseImpl implements EntityDataBean {

	/**
	 * Fixed at construction, as the identifier is; only the value has a setter, so changing the
	 * item means destroying and creating the entry again.
	 */
	private SubjectItemNameBean subjectItemName;
	private String value;
	private EntityIdentifierBean entityIdentifier;

	EntityDataImpl() {
	}

	EntityDataImpl(EntityIdentifierBean entityIdentifier, SubjectItemNameBean subjectItemName, String value) {
		this.entityIdentifier = entityIdentifier;
		this.subjectItemName = subjectItemName;
		this.value = value;
	}

	public SubjectItemNameBean getSubjectItemName() {
		return subjectItemName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public EntityIdentifierBean getEntityIdentifier() {
		return entityIdentifier;
	}

}
