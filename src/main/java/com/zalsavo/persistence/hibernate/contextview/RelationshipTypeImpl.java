/*
 * A named relationship type with a free-text description, ordered by name through Names.compare.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.RelationshipTypeBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

public class RelationshipTypeImpl extends BaseImpl implements RelationshipTypeBean, BaseImpl.Named {

	private String name;
	private String description;

	RelationshipTypeImpl() {
	}

	RelationshipTypeImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Unlike some sibling types whose name is set only by the constructor, this name can change
	 * after creation, which also changes where the type falls in a sort.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int compareTo(Object other) {
		return Names.compare(name, ((RelationshipTypeBean) other).getName());
	}

}
