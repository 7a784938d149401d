/*
 * Describes a subject item: its name prefix, data type and role, and flags for case sensitivity,
 * multiple values and allowed suffixes. Its NameSuffixBean children are checked, fetched, added
 * and destroyed by their string value. getContextSubject leads back to the ContextSubjectBean
 * whose add and destroy calls are keyed by item name.
 */
package com.zalsavo.persistence.ccow;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;

import java.util.Set;

public interface SubjectItemBean extends BaseBean {

	String getNamePrefix();

	void setNamePrefix(String namePrefix);

	/**
	 * Each flag is set as a primitive boolean but read as Boolean, so callers reading it must
	 * allow for null.
	 */
	Boolean getCaseSensitive();

	void setCaseSensitive(boolean caseSensitive);

	String getDataType();

	void setDataType(String dataType);

	Boolean getMultiValued();

	void setMultiValued(boolean multiValued);

	String getRole();

	void setRole(String role);

	Boolean getSuffixAllowed();

	void setSuffixAllowed(boolean suffixAllowed);

	Set getNameSuffixes();

	boolean hasNameSuffix(String value);

	NameSuffixBean getNameSuffix(String value);

	NameSuffixBean addNameSuffix(String value) throws PersistenceException;

	void destroyNameSuffix(String value) throws PersistenceException;

	ContextSubjectBean getContextSubject();

}
