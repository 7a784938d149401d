/*
 * A filter button with an action, a default flag, a CSS class, a style and an index. Buttons are
 * ordered by index through Copies.compare, so buttons with no index come first.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.application.FilterButtonBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class FilterButtonImpl extends BaseImpl implements FilterButtonBean, BaseImpl.Named {

	private String name;
	private String action;
	private Boolean defaultButton;
	private Integer index;
	private String cssClass;
	private String style;

	public String getName() {
		return name;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Boolean getDefault() {
		return defaultButton;
	}

	/**
	 * Boxed into a Boolean, so getDefault returns null until this is called.
	 */
	public void setDefault(boolean defaultButton) {
		this.defaultButton = defaultButton;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getCssClass() {
		return cssClass;
	}

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * For indexes 1 and 3 the result is negative, so the first button sorts earlier. Equal indexes
	 * compare as 0.
	 */
	public int compareTo(Object object) {
		return Copies.compare(index, ((FilterButtonImpl) object).index);
	}

}
