/*
 * Describes one item of a context subject, keyed by name prefix, with case, data type,
 * multi-value, role and suffix settings. It owns a set of name suffixes that are added, found and
 * removed by value through the inherited save and delete.
 */
package com.zalsavo.persistence.hibernate.ccow;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.ccow.ContextSubjectBean;
import com.zalsavo.persistence.ccow.NameSuffixBean;
import com.zalsavo.persistence.ccow.SubjectItemBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SubjectItemImpl extends BaseImpl implements SubjectItemBean {

	private ContextSubjectImpl contextSubject;
	private String namePrefix;
	private Boolean caseSensitive;
	private String dataType;
	private Boolean multiValued;
	private String role;
	private Boolean suffixAllowed;
	private Set nameSuffixes = new HashSet();

	public SubjectItemImpl() {
	}

	/**
	 * Package-level constructor used by ContextSubjectImpl.addSubjectItem, which passes itself as
	 * the owner; this class has no setter to change the owner later.
	 */
	SubjectItemImpl(ContextSubjectImpl contextSubject, String namePrefix) {
		this.contextSubject = contextSubject;
		this.namePrefix = namePrefix;
	}

	public ContextSubjectBean getContextSubject() {
		return contextSubject;
	}

	public String getNamePrefix() {
		return namePrefix;
	}

	public void setNamePrefix(String namePrefix) {
		this.namePrefix = namePrefix;
	}

	public Boolean getCaseSensitive() {
		return caseSensitive;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		// Boxed through Boolean.valueOf, so the getter returns null only before the first set.
		this.caseSensitive = Boolean.valueOf(caseSensitive);
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public Boolean getMultiValued() {
		return multiValued;
	}

	public void setMultiValued(boolean multiValued) {
		this.multiValued = Boolean.valueOf(multiValued);
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public Boolean getSuffixAllowed() {
		return suffixAllowed;
	}

	public void setSuffixAllowed(boolean suffixAllowed) {
		this.suffixAllowed = Boolean.valueOf(suffixAllowed);
	}

	public Set getNameSuffixes() {
		return nameSuffixes;
	}

	public boolean hasNameSuffix(String value) {
		return getNameSuffix(value) != null;
	}

	public NameSuffixBean getNameSuffix(String value) {
		// A linear scan that returns the first suffix whose value matches by Names.areEqual, or
		// null if none does.
		for(Iterator iterator = nameSuffixes.iterator(); iterator.hasNext();) {
			final NameSuffixBean suffix = (NameSuffixBean) iterator.next();
			if(Names.areEqual(suffix.getValue(), value)) {
				return suffix;
			}
		}
		return null;
	}

	public NameSuffixBean addNameSuffix(String value) throws PersistenceException {
		final NameSuffixImpl suffix = new NameSuffixImpl(value);
		// The suffix joins the set before save runs, and save's result is what the caller gets.
		nameSuffixes.add(suffix);
		return save(suffix);
	}

	public void destroyNameSuffix(String value) throws PersistenceException {
		// The cast passes a null lookup result through unchanged, so a missing value reaches
		// delete as null.
		delete(nameSuffixes, (NameSuffixImpl) getNameSuffix(value));
	}

}
