/*
 * Places a worklist column, keyed by its SubjectItemNameBean, at an index set as int and read as
 * Integer.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;

public interface WorklistColumnBean extends BaseBean {

	SubjectItemNameBean getSubjectItemName();

	Integer getIndex();

	void setIndex(int index);

}
