/*
 * A named result action with a position, action text, inline style and CSS class. Actions order by
 * index, and expand copies this action's fields into a target through Copies with the current
 * session.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.ResultActionBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class ResultActionImpl extends BaseImpl implements ResultActionBean, BaseImpl.Named {

	private String name;
	private Integer index;
	private String action;
	private String style;
	private String cssClass;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		// The int autoboxes, so getIndex returns null only until this is first called.
		this.index = index;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getCssClass() {
		return cssClass;
	}

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	public void expand(ConcertoBean concerto, ResultActionBean target) throws PersistenceException {
		// The target must be a BaseImpl or the cast throws ClassCastException.
		Copies.copy(getSession(), this, (BaseImpl) target);
	}

	public int compareTo(Object object) {
		return Copies.compare(index, ((ResultActionImpl) object).index);
	}

}
