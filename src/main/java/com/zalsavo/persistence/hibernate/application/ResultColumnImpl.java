/*
 * Describes one result column: its name, transformation, display format, visibility, position,
 * style, subject item and ordering flag. Columns order by index, and expand copies this column
 * into a target through Copies with the current session.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.ResultColumnBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class ResultColumnImpl extends BaseImpl implements ResultColumnBean, BaseImpl.Named {

	private String name;
	private String contextTransformation;
	private String displayFormat;
	/**
	 * The boxed flags and the index read null until their int or boolean setters run, so callers
	 * of the getters must allow for null.
	 */
	private Boolean hidden;
	private Integer index;
	private String style;
	private String subjectItemName;
	private Boolean allowOrdering;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContextTransformation() {
		return contextTransformation;
	}

	public void setContextTransformation(String contextTransformation) {
		this.contextTransformation = contextTransformation;
	}

	public String getDisplayFormat() {
		return displayFormat;
	}

	public void setDisplayFormat(String displayFormat) {
		this.displayFormat = displayFormat;
	}

	public Boolean getHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getSubjectItemName() {
		return subjectItemName;
	}

	public void setSubjectItemName(String subjectItemName) {
		this.subjectItemName = subjectItemName;
	}

	public Boolean getAllowOrdering() {
		return allowOrdering;
	}

	public void setAllowOrdering(boolean allowOrdering) {
		this.allowOrdering = allowOrdering;
	}

	public void expand(ConcertoBean concerto, ResultColumnBean target) throws PersistenceException {
		// The target must be a BaseImpl subclass or the cast throws ClassCastException.
		Copies.copy(getSession(), this, (BaseImpl) target);
	}

	public int compareTo(Object object) {
		// Compares the Integer index values of both columns, so a null index reaches
		// Copies.compare as it is.
		return Copies.compare(index, ((ResultColumnImpl) object).index);
	}

}
