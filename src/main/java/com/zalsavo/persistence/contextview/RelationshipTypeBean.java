/*
 * Holds a named relationship type with a description, which EntityBean pairs with a user to key
 * its relationships.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;

public interface RelationshipTypeBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

}
