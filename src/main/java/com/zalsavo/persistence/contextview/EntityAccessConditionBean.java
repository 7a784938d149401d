/*
 * Describes one condition of an entity access rule: a fixed condition id, an index, the
 * DataAppenderEntryBean it refers to, a raw map of input values, an integer operator and an
 * internal value. The map's setter takes a whole Map rather than single entries.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;
import java.util.Map;

public interface EntityAccessConditionBean extends BaseBean {

	String getConditionId();

	Integer getIndex();

	void setIndex(int index);

	DataAppenderEntryBean getDataAppenderEntry();

	void setDataAppenderEntry(DataAppenderEntryBean entry);

	Map getEntityAccessCondInputValues();

	void setEntityAccessCondInputValues(Map values);

	Integer getOperator();

	void setOperator(int operator);

	String getInternalValue();

	void setInternalValue(String value);

}
