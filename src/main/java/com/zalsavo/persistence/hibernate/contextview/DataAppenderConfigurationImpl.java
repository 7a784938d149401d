/*
 * Holds a named data appender configuration with a class name and sets of parameters and entries,
 * and reports whether any of its entries is still referenced by an access condition. Its equality
 * follows the unique identifier once one is set.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.contextview.DataAppenderConfigurationBean;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DataAppenderConfigurationImpl extends AbstractConfigurationImpl implements DataAppenderConfigurationBean {

	private String className;
	private Set dataAppenderParameters = new HashSet();
	private Set dataAppenderEntries = new HashSet();

	DataAppenderConfigurationImpl() {
	}

	DataAppenderConfigurationImpl(String name) {
		super(name);
	}

	public String getClassName() {
		return className;
	}

	public void setVersion(int version) {
		setVersionNumber(version);
	}

	public Collection getDataAppenderParameters() {
		return dataAppenderParameters;
	}

	public boolean hasDependentReferences() throws PersistenceException {
		// Stops at the first entry that isReferenced reports under the dataAppenderEntry property,
		// for either condition class; with no entries the result is false.
		for(Iterator iterator = dataAppenderEntries.iterator(); iterator.hasNext();) {
			final DataAppenderEntryImpl entry = (DataAppenderEntryImpl) iterator.next();
			if(isReferenced(EntityAccessConditionImpl.class, "dataAppenderEntry", entry)
					|| isReferenced(InformationAccessConditionImpl.class, "dataAppenderEntry", entry)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The same row, also when loaded in another session.
	 */
	public boolean equals(Object other) {
		// For example, two objects of this class whose unique id is 7 are equal, while an object
		// whose id is null equals only itself.
		return other instanceof DataAppenderConfigurationImpl && getUniqueId() != null
				? getUniqueId().equals(((DataAppenderConfigurationImpl) other).getUniqueId()) : this == other;
	}

	public int hashCode() {
		// Matches equals: the id's hash once an id is set, and the identity hash before that.
		return getUniqueId() == null ? System.identityHashCode(this) : getUniqueId().hashCode();
	}

}
