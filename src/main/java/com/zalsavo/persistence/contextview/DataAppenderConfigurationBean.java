package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import java.util.Collection;

public interface DataAppenderConfigurationBean extends BaseBean {

	String getName();

	String getClassName();

	Integer getVersion();

	void setVersion(int version);

	Collection getDataAppenderParameters();

	/**
	 * Whether a rule condition uses one of the entries of this configuration.
	 */
	boolean hasDependentReferences() throws PersistenceException;

}
