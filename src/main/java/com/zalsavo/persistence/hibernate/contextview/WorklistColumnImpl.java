/*
 * A worklist column that points at a subject item name and has a position index.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.SubjectItemNameBean;
import com.zalsavo.persistence.contextview.WorklistColumnBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class WorklistColumnImpl extends BaseImpl implements WorklistColumnBean {

	private SubjectItemNameBean subjectItemName;
	/**
	 * Null until setIndex is called, which boxes the int argument.
	 */
	private Integer index;

	WorklistColumnImpl() {
	}

	/**
	 * The subject item name is fixed at construction, with no setter for it.
	 */
	WorklistColumnImpl(SubjectItemNameBean subjectItemName) {
		this.subjectItemName = subjectItemName;
	}

	public SubjectItemNameBean getSubjectItemName() {
		return subjectItemName;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = Integer.valueOf(index);
	}

}
