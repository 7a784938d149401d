/*
 * Holds one identifier value of an entity, named by a SubjectItemNameBean, with data values that
 * are created and destroyed one SubjectItemNameBean at a time. Both the name and the EntityBean
 * have setters, so an identifier can be renamed or moved to another entity.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import java.util.Collection;

public interface EntityIdentifierBean extends BaseBean, Comparable {

	SubjectItemNameBean getSubjectItemName();

	void setSubjectItemName(SubjectItemNameBean subjectItemName);

	String getValue();

	void setValue(String value);

	EntityBean getEntity();

	void setEntity(EntityBean entity);

	Collection getEntityData();

	EntityDataBean createEntityData(SubjectItemNameBean subjectItemName, String value) throws PersistenceException;

	void destroyEntityData(SubjectItemNameBean subjectItemName) throws PersistenceException;

}
