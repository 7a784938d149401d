/*
 * Holds a named category of a document view with an index; DocumentViewBean creates, destroys and
 * renames these by name.
 */
package com.zalsavo.persistence.documentview;

import com.zalsavo.persistence.BaseBean;

public interface CategoryBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	Integer getIndex();

	void setIndex(int index);

}
