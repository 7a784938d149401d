/*
 * A named document category that sorts by its index, not by its name.
 */
package com.zalsavo.persistence.hibernate.documentview;

import com.zalsavo.persistence.documentview.CategoryBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.hibernate.application.Copies;

public class CategoryImpl extends BaseImpl implements CategoryBean, BaseImpl.Named {

	private String name;
	/**
	 * Null until setIndex is called, since DocumentViewImpl.createCategory sets only the name.
	 */
	private Integer index;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int compareTo(Object object) {
		// Casts the argument to CategoryImpl and reads its index field directly.
		return Copies.compare(index, ((CategoryImpl) object).index);
	}

}
