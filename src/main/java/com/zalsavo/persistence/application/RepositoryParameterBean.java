/*
 * Persistent, sortable name and value pair, both editable, with no index or expand operation.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;

public interface RepositoryParameterBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	String getValue();

	void setValue(String value);

}
