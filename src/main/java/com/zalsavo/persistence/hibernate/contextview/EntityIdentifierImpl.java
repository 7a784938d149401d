/*
 * Holds one identifier value of an entity for a subject item name, together with a set of entity
 * data entries that it creates and deletes. Identifiers sort first by the rank of the first
 * identifier type in the entity's context view that describes their item name, and then by name,
 * ignoring case.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.contextview.EntityDataBean;
import com.zalsavo.persistence.contextview.EntityIdentifierBean;
import com.zalsavo.persistence.contextview.SubjectItemNameBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class EntityIdentifierImpl extends BaseImpl implements EntityIdentifierBean {

	private SubjectItemNameBean subjectItemName;
	private String value;
	private EntityBean entity;
	private Set entityData = new HashSet();

	EntityIdentifierImpl() {
	}

	EntityIdentifierImpl(EntityBean entity, SubjectItemNameBean subjectItemName, String value) {
		this.entity = entity;
		this.subjectItemName = subjectItemName;
		this.value = value;
	}

	public SubjectItemNameBean getSubjectItemName() {
		return subjectItemName;
	}

	public void setSubjectItemName(SubjectItemNameBean subjectItemName) {
		this.subjectItemName = subjectItemName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public EntityBean getEntity() {
		return entity;
	}

	public void setEntity(EntityBean entity) {
		this.entity = entity;
	}

	public Collection getEntityData() {
		return entityData;
	}

	public EntityDataBean createEntityData(SubjectItemNameBean subjectItemName, String value) throws PersistenceException {
		// Saved before it is added, so a failed save leaves the set unchanged; no duplicate check
		// is made, so entries with the same item name can coexist.
		final EntityDataImpl data = save(new EntityDataImpl(this, subjectItemName, value));
		entityData.add(data);
		return data;
	}

	public void destroyEntityData(SubjectItemNameBean subjectItemName) throws PersistenceException {
		// Removes only the first entry with an equal item name, then stops; when nothing matches,
		// nothing changes.
		for(Iterator iterator = entityData.iterator(); iterator.hasNext();) {
			final EntityDataImpl data = (EntityDataImpl) iterator.next();
			if(data.getSubjectItemName().equals(subjectItemName)) {
				delete(entityData, data);
				return;
			}
		}
	}

	/**
	 * By the rank of the entity identifier type that describes the identifier (an identifier
	 * without a type comes last), then by name.
	 */
	public int compareTo(Object other) {
		final EntityIdentifierImpl identifier = (EntityIdentifierImpl) other;
		// Rank difference first: ranks 2 and 5 give -3, so this identifier sorts first. An
		// identifier with no describing type has rank Integer.MAX_VALUE and sorts after typed
		// ones, and equal ranks fall back to the case-insensitive name comparison.
		final int byRank = rank() - identifier.rank();
		return byRank != 0 ? byRank : subjectItemName.getName().compareToIgnoreCase(identifier.subjectItemName.getName());
	}

	private int rank() {
		// Walks the context view's identifier types and takes the first one that the iteration
		// meets whose describes returns true for the item name.
		for(Iterator iterator = entity.getContextView().getEntityIdentifierTypes().iterator(); iterator.hasNext();) {
			final EntityIdentifierTypeImpl type = (EntityIdentifierTypeImpl) iterator.next();
			if(type.describes(subjectItemName.getName())) {
				// A describing type with a null rank counts as rank 0.
				return type.getRank() == null ? 0 : type.getRank().intValue();
			}
		}
		return Integer.MAX_VALUE;
	}

}
