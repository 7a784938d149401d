/*
 * Persistent, sortable name and value pair with an index, plus an expand operation taking the
 * configuration root and a target parameter.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;

public interface ParameterBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	String getValue();

	void setValue(String value);

	Integer getIndex();

	void setIndex(int index);

	void expand(ConcertoBean concerto, ParameterBean target) throws PersistenceException;

}
