/*
 * A named context subject that sits in a parent and child tree and owns subject items keyed by
 * name prefix. setParentSubject and removeParent keep both sides of the tree link in step. Items
 * are added, found and removed through the inherited save and delete, and subjects order by name.
 */
package com.zalsavo.persistence.hibernate.ccow;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.ccow.ContextSubjectBean;
import com.zalsavo.persistence.ccow.SubjectItemBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ContextSubjectImpl extends BaseImpl implements ContextSubjectBean, BaseImpl.Named {

	private String name;
	private ContextSubjectImpl parent;
	private Integer securityLevel;
	private Integer type;
	private Set childrens = new HashSet();
	private Set subjectItems = new HashSet();

	public ContextSubjectImpl() {
	}

	public ContextSubjectImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ContextSubjectBean getParent() {
		return parent;
	}

	public void setParentSubject(ContextSubjectBean parent) {
		// Detaching first takes this subject out of the old parent's children, so it never sits
		// under two parents.
		removeParent();
		this.parent = (ContextSubjectImpl) parent;
		// The parent must be non-null: a null argument fails here with NullPointerException after
		// the old link is already gone. Use removeParent to detach.
		this.parent.childrens.add(this);
	}

	public void removeParent() {
		if(parent != null) {
			parent.childrens.remove(this);
			parent = null;
		}
	}

	public Integer getSecurityLevel() {
		return securityLevel;
	}

	public void setSecurityLevel(int securityLevel) {
		this.securityLevel = Integer.valueOf(securityLevel);
	}

	public Integer getType() {
		return type;
	}

	public void setType(int type) {
		this.type = Integer.valueOf(type);
	}

	public Set getChildrens() {
		return childrens;
	}

	public Set getSubjectItems() {
		return subjectItems;
	}

	public boolean hasSubjectItem(String name) {
		return getSubjectItem(name) != null;
	}

	public SubjectItemBean getSubjectItem(String name) {
		// A linear scan that returns the first item whose name prefix matches by Names.areEqual,
		// or null if none does.
		for(Iterator iterator = subjectItems.iterator(); iterator.hasNext();) {
			final SubjectItemBean item = (SubjectItemBean) iterator.next();
			if(Names.areEqual(item.getNamePrefix(), name)) {
				return item;
			}
		}
		return null;
	}

	public SubjectItemBean addSubjectItem(String name) throws PersistenceException {
		final SubjectItemImpl item = new SubjectItemImpl(this, name);
		// The item joins the set before save runs, and save's result is what the caller gets.
		subjectItems.add(item);
		return save(item);
	}

	public void destroySubjectItem(String name) throws PersistenceException {
		// The cast passes a null lookup result through unchanged, so a missing name reaches delete
		// as null.
		delete(subjectItems, (SubjectItemImpl) getSubjectItem(name));
	}

	public int compareTo(ContextSubjectBean other) {
		return Names.compare(name, other.getName());
	}

}
