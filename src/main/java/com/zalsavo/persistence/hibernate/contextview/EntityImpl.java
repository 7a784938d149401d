/*
 * Represents one entity inside a context view, keyed by an entity id, with an entity access
 * policy, an information access policy and two owned sets: identifiers and user relationships. The
 * create methods persist a new child through the inherited save and then add the returned object
 * to the matching set. The destroy methods scan that set for the first match and pass it, with the
 * set, to the inherited delete. A destroy call that finds no match does nothing. Both getters
 * return the live sets.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.EntityAccessPolicyBean;
import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.contextview.EntityIdentifierBean;
import com.zalsavo.persistence.contextview.InformationAccessPolicyBean;
import com.zalsavo.persistence.contextview.RelationshipBean;
import com.zalsavo.persistence.contextview.RelationshipTypeBean;
import com.zalsavo.persistence.contextview.SubjectItemNameBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.user.UserBean;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class EntityImpl extends BaseImpl implements EntityBean {

	private String entityId;
	private ContextViewBean contextView;
	private EntityAccessPolicyBean entityAccessPolicy;
	private InformationAccessPolicyBean informationAccessPolicy;
	private Set entityIdentifiers = new HashSet();
	private Set relationships = new HashSet();

	/**
	 * No-argument form for Hibernate to build the object when loading. contextView and entityId
	 * stay null until they are populated.
	 */
	EntityImpl() {
	}

	EntityImpl(ContextViewBean contextView, String entityId) {
		this.contextView = contextView;
		this.entityId = entityId;
	}

	public String getEntityId() {
		return entityId;
	}

	public ContextViewBean getContextView() {
		return contextView;
	}

	public EntityAccessPolicyBean getEntityAccessPolicy() {
		return entityAccessPolicy;
	}

	public void setEntityAccessPolicy(EntityAccessPolicyBean entityAccessPolicy) {
		this.entityAccessPolicy = entityAccessPolicy;
	}

	public InformationAccessPolicyBean getInformationAccessPolicy() {
		return informationAccessPolicy;
	}

	public void setInformationAccessPolicy(InformationAccessPolicyBean informationAccessPolicy) {
		this.informationAccessPolicy = informationAccessPolicy;
	}

	public Collection getEntityIdentifiers() {
		return entityIdentifiers;
	}

	public Collection getRelationships() {
		return relationships;
	}

	public EntityIdentifierBean createEntityIdentifier(SubjectItemNameBean subjectItemName, String value) throws PersistenceException {
		// The set receives the instance returned by save, and the caller gets that same instance.
		final EntityIdentifierImpl identifier = save(new EntityIdentifierImpl(this, subjectItemName, value));
		entityIdentifiers.add(identifier);
		return identifier;
	}

	public void destroyEntityIdentifier(SubjectItemNameBean subjectItemName) throws PersistenceException {
		for(Iterator iterator = entityIdentifiers.iterator(); iterator.hasNext();) {
			final EntityIdentifierImpl identifier = (EntityIdentifierImpl) iterator.next();
			if(identifier.getSubjectItemName().equals(subjectItemName)) {
				// Returning right after delete keeps the iterator from advancing once delete has
				// been handed the set. At most one identifier goes per call.
				delete(entityIdentifiers, identifier);
				return;
			}
		}
	}

	public RelationshipBean createRelationship(UserBean user, RelationshipTypeBean relationshipType) throws PersistenceException {
		final RelationshipImpl relationship = save(new RelationshipImpl(this, user, relationshipType));
		relationships.add(relationship);
		return relationship;
	}

	public void destroyRelationship(UserBean user, RelationshipTypeBean relationshipType) throws PersistenceException {
		for(Iterator iterator = relationships.iterator(); iterator.hasNext();) {
			final RelationshipImpl relationship = (RelationshipImpl) iterator.next();
			// Both the user and the relationship type must be equal for a match. The same user
			// under another type is left alone.
			if(relationship.getUser().equals(user) && relationship.getRelationshipType().equals(relationshipType)) {
				delete(relationships, relationship);
				return;
			}
		}
	}

}
