/*
 * Declares one result column's settings as getter and setter pairs, plus expand, which takes a
 * ConcertoBean and another column as its target and can fail with PersistenceException. The name
 * can only be read here, since it has no setter.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;

/**
 * With the raw Comparable, compareTo takes a plain Object, so the compiler does not check what a
 * column is compared with.
 */
public interface ResultColumnBean extends BaseBean, Comparable {

	String getName();

	String getContextTransformation();

	void setContextTransformation(String contextTransformation);

	String getDisplayFormat();

	void setDisplayFormat(String displayFormat);

	/**
	 * Flags and the index are set as primitives but read back as Boolean and Integer, so a setter
	 * cannot pass null even though a getter's return type allows it.
	 */
	Boolean getHidden();

	void setHidden(boolean hidden);

	Integer getIndex();

	void setIndex(int index);

	String getStyle();

	void setStyle(String style);

	String getSubjectItemName();

	void setSubjectItemName(String subjectItemName);

	Boolean getAllowOrdering();

	void setAllowOrdering(boolean allowOrdering);

	void expand(ConcertoBean concerto, ResultColumnBean target) throws PersistenceException;

}
