/*
 * Represents one entity of a context view, identified by a string id and marked persistent or not
 * when ContextViewBean.createEntity made it. It holds the entity and information access policies
 * assigned to it, identifiers keyed by SubjectItemNameBean, and relationships keyed by a user
 * together with a relationship type.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.user.UserBean;
import java.util.Collection;

public interface EntityBean extends BaseBean {

	/**
	 * Returns a primitive boolean and has no setter, so the flag given at creation cannot be
	 * changed here.
	 */
	boolean isPersistent();

	String getEntityId();

	ContextViewBean getContextView();

	EntityAccessPolicyBean getEntityAccessPolicy();

	void setEntityAccessPolicy(EntityAccessPolicyBean policy);

	InformationAccessPolicyBean getInformationAccessPolicy();

	void setInformationAccessPolicy(InformationAccessPolicyBean policy);

	Collection getEntityIdentifiers();

	EntityIdentifierBean createEntityIdentifier(SubjectItemNameBean subjectItemName, String value) throws PersistenceException;

	void destroyEntityIdentifier(SubjectItemNameBean subjectItemName) throws PersistenceException;

	Collection getRelationships();

	/**
	 * A relationship is identified by the user and the type together, so destroy needs both, and
	 * one user can hold several relationships of different types.
	 */
	RelationshipBean createRelationship(UserBean user, RelationshipTypeBean relationshipType) throws PersistenceException;

	void destroyRelationship(UserBean user, RelationshipTypeBean relationshipType) throws PersistenceException;

}
