/*
 * A named configuration property with a set of string values; properties order by name.
 */
package com.zalsavo.persistence.hibernate.configuration;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.configuration.PropertyBean;
import com.zalsavo.persistence.configuration.PropertyValueBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class PropertyImpl extends BaseImpl implements PropertyBean, BaseImpl.Named {

	private String name;
	private Set propertyValues = new HashSet();

	PropertyImpl() {
	}

	public PropertyImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Collection getPropertyValues() {
		return propertyValues;
	}

	public PropertyValueBean createPropertyValue(String value) {
		final PropertyValueImpl propertyValue = new PropertyValueImpl(value);
		// The new value is only added to the set and this method makes no save call, whereas
		// removal below goes through delete.
		propertyValues.add(propertyValue);
		return propertyValue;
	}

	public void destroyPropertyValue(PropertyValueBean value) throws PersistenceException {
		// The value must be a BaseImpl or the cast throws ClassCastException.
		delete(propertyValues, (BaseImpl) value);
	}

	public int compareTo(Object object) {
		// Reads the other property's name field directly; comparing with a non-PropertyImpl throws
		// ClassCastException.
		return Names.compare(name, ((PropertyImpl) object).name);
	}

}
