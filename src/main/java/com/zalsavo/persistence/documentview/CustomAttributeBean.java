/*
 * Holds a named custom attribute of a document view with a grouping flag. DocumentViewBean creates
 * it by name but destroys it by passing the bean.
 */
package com.zalsavo.persistence.documentview;

import com.zalsavo.persistence.BaseBean;

public interface CustomAttributeBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	Boolean getGroupingAllowed();

	void setGroupingAllowed(boolean groupingAllowed);

}
