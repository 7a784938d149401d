package com.zalsavo.application;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.ResultColumnBean;
import com.zalsavo.util.Indexable;

/**
 * The result column contains meta-data for a column in the results page.
 */
public class ResultColumn extends Delegator implements
		Indexable {

	/**
	 * The bean that this object contains
	 */
	private final ResultColumnBean bean;

	/**
	 * Primary constructor
	 * 
	 * @param transaction The transaction
	 * @param bean The bean to wrap
	 */
	public ResultColumn(Transaction transaction, ResultColumnBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	/**
	 * Returns the name of this column.
	 * 
	 * @return The name.
	 */
	public String getName() {
		return bean.getName();
	}

	/**
	 * Returns the context transformation associated with this column.
	 * 
	 * @return The transform.
	 */
	public String getContextFormat() {
		return bean.getContextTransformation();
	}

	/**
	 * Sets the context transformation associated with this column.
	 * 
	 * @param contextFormat The name of the transform to use.
	 */
	public void setContextFormat(String contextFormat) {
		bean.setContextTransformation(contextFormat);
	}

	/**
	 * Returns the display format of this result column.
	 * 
	 * @return The display format.
	 */
	public String getDisplayFormat() {
		return bean.getDisplayFormat();
	}

	/**
	 * Sets the display format of this result column.
	 * 
	 * @param displayFormat
	 *            The display format.
	 */
	public void setDisplayFormat(String displayFormat) {
		bean.setDisplayFormat(displayFormat);
	}

	/**
	 * Returns true if this result column is hidden from the result-view of the
	 * application.
	 */
	public boolean isHidden() {
		return getPrimitive(bean.getHidden());
	}

	/**
	 * Sets whether this result column is hidden.
	 * 
	 * @param hidden
	 *            Hidden state.
	 */
	public void setHidden(boolean hidden) {
		bean.setHidden(hidden);
	}

	/**
	 * Gets the index of this column.
	 */
	public int getIndex() {
		return getPrimitive(bean.getIndex());
	}

	/**
	 * Sets the index of this column.
	 */
	public void setIndex(int index) {
		bean.setIndex(index);
	}

	/**
	 * Returns the style for this result column.
	 * 
	 * @return The style.
	 */
	public String getStyle() {
		return bean.getStyle();
	}

	/**
	 * Sets the style for this result column.
	 * 
	 * @param style
	 *            The style.
	 */
	public void setStyle(String style) {
		bean.setStyle(style);
	}

	/**
	 * Gets the subject item name for this result column.
	 * 
	 * @return The subject item name.
	 */
	public String getSubjectItemName() {
		return bean.getSubjectItemName();
	}

	/**
	 * Sets the subject item name for this result column.
	 * 
	 * @param subjectItemName
	 *            The subject item name.
	 */
	public void setSubjectItemName(String subjectItemName) {
		bean.setSubjectItemName(subjectItemName);
	}

	/**
	 * Gets true if this column allows the application to order on it.
	 * 
	 * @return The boolean value.
	 */
	public boolean isAllowOrdering() {
		return getPrimitive(bean.getAllowOrdering());
	}

	/**
	 * Set true if this column allows the application to order on it.
	 * 
	 * @param allowOrdering
	 *            The boolean value.
	 */
	public void setAllowOrdering(boolean allowOrdering) {
		bean.setAllowOrdering(allowOrdering);
	}

	// =-=-=-=-=-=-=-=-=-=-=-=-== Object-Oriented Essentials =--=-=-=-=-=-=-=

	public int compareTo(Object obj) {
		return bean.compareTo(((ResultColumn) obj).bean);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ResultColumn
				&& bean.equals(((ResultColumn) obj).bean);
	}

	/**
	 * Uses the bean's hash code.
	 */
	@Override
	public int hashCode() {
		return bean.hashCode();
	}
}
