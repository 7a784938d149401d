/*
 * A named custom attribute with a flag saying whether grouping by it is allowed, ordered by name
 * through Names.compare.
 */
package com.zalsavo.persistence.hibernate.documentview;

import com.zalsavo.persistence.documentview.CustomAttributeBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

public class CustomAttributeImpl extends BaseImpl implements CustomAttributeBean, BaseImpl.Named {

	private String name;
	/**
	 * Null until setGroupingAllowed is called, and the setter autoboxes.
	 */
	private Boolean groupingAllowed;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getGroupingAllowed() {
		return groupingAllowed;
	}

	public void setGroupingAllowed(boolean groupingAllowed) {
		this.groupingAllowed = groupingAllowed;
	}

	public int compareTo(Object object) {
		// Casts to CustomAttributeImpl, so another CustomAttributeBean implementation throws
		// ClassCastException.
		return Names.compare(name, ((CustomAttributeImpl) object).getName());
	}

}
