package com.zalsavo.persistence.configuration;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;

import java.util.Collection;

/**
 * A named configuration property holding one or more values.
 */
public interface PropertyBean extends BaseBean, Comparable {

	String getName();

	Collection getPropertyValues();

	PropertyValueBean createPropertyValue(String value);

	void destroyPropertyValue(PropertyValueBean value) throws PersistenceException;

}
