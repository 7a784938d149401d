/*
 * Persistent, sortable action with an index, action string, style and CSS class, plus an expand
 * operation that takes the configuration root and a target action; the name has no setter here.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;

public interface ResultActionBean extends BaseBean, Comparable {

	String getName();

	Integer getIndex();

	void setIndex(int index);

	String getAction();

	void setAction(String action);

	String getStyle();

	void setStyle(String style);

	String getCssClass();

	void setCssClass(String cssClass);

	void expand(ConcertoBean concerto, ResultActionBean target) throws PersistenceException;

}
