/*
 * Holds one named value attached to an entity identifier, named by a SubjectItemNameBean, with a
 * link back to its EntityIdentifierBean that has no setter.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;

public interface EntityDataBean extends BaseBean {

	SubjectItemNameBean getSubjectItemName();

	String getValue();

	void setValue(String value);

	EntityIdentifierBean getEntityIdentifier();

}
