/*
 * Models context subjects as a tree: a parent is set through setParentSubject and cleared by
 * removeParent, children come back as a raw set, and subject items are checked, fetched, added or
 * destroyed by their name.
 */
package com.zalsavo.persistence.ccow;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;

import java.util.Set;

/**
 * Comparable is typed here, so compareTo receives a ContextSubjectBean and needs no cast.
 */
public interface ContextSubjectBean extends BaseBean, Comparable<ContextSubjectBean> {

	String getName();

	void setName(String name);

	ContextSubjectBean getParent();

	void setParentSubject(ContextSubjectBean parent);

	void removeParent();

	Integer getSecurityLevel();

	void setSecurityLevel(int securityLevel);

	Integer getType();

	void setType(int type);

	Set getChildrens();

	Set getSubjectItems();

	/**
	 * hasSubjectItem lets a caller test a name before calling getSubjectItem or addSubjectItem,
	 * since only add and destroy declare PersistenceException.
	 */
	boolean hasSubjectItem(String name);

	SubjectItemBean getSubjectItem(String name);

	SubjectItemBean addSubjectItem(String name) throws PersistenceException;

	void destroySubjectItem(String name) throws PersistenceException;

}
