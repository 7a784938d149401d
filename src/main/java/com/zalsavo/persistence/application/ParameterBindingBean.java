/*
 * Persistent, sortable binding of a name to a parameter string and a type, with an expand
 * operation taking the configuration root and a target binding.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;

public interface ParameterBindingBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	String getParameterString();

	void setParameterString(String parameterString);

	String getType();

	void setType(String type);

	void expand(ConcertoBean concerto, ParameterBindingBean target) throws PersistenceException;

}
