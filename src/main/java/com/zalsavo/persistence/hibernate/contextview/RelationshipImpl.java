/*
 * Links an entity to a user under a relationship type, with optional start and end dates. The
 * entity, user and type are fixed by the three-argument constructor, which
 * EntityImpl.createRelationship uses, and the dates can be set afterwards. Relationships sort by
 * type name, then by the user's unique id.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.contextview.RelationshipBean;
import com.zalsavo.persistence.contextview.RelationshipTypeBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.user.UserBean;
import com.zalsavo.persistence.util.Names;

import java.util.Date;

public class RelationshipImpl extends BaseImpl implements RelationshipBean {

	private EntityBean entity;
	private UserBean user;
	private RelationshipTypeBean relationshipType;
	/**
	 * Both date fields hold the Date objects the caller passed, with no copy made.
	 */
	private Date startDate;
	private Date endDate;

	RelationshipImpl() {
	}

	RelationshipImpl(EntityBean entity, UserBean user, RelationshipTypeBean relationshipType) {
		this.entity = entity;
		this.user = user;
		this.relationshipType = relationshipType;
	}

	public EntityBean getEntity() {
		return entity;
	}

	public UserBean getUser() {
		return user;
	}

	public RelationshipTypeBean getRelationshipType() {
		return relationshipType;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * By relationship type, then by user.
	 */
	public int compareTo(Object other) {
		final RelationshipBean relationship = (RelationshipBean) other;
		// Example: types named "A" and "B" are decided by Names.compare alone. Only when it
		// returns 0 are the users' unique ids compared with their own compareTo.
		final int byType = Names.compare(relationshipType.getName(), relationship.getRelationshipType().getName());
		return byType != 0 ? byType : user.getUniqueId().compareTo(relationship.getUser().getUniqueId());
	}

}
