/*
 * Describes a saved search in four groups. The first is its name and description. The second is
 * the connection string, credentials, transaction and pooling options used to reach a data source.
 * The third is the query and ordering text. The fourth is links to its ApplicationBean, its filter
 * and its results settings. Those three links have getters only, so this interface cannot replace
 * them.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;

public interface SearchBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

	String getConnectionString();

	void setConnectionString(String connectionString);

	String getUsername();

	void setUsername(String username);

	String getPassword();

	void setPassword(String password);

	String getQueryString();

	void setQueryString(String queryString);

	String getOrderBy();

	void setOrderBy(String orderBy);

	String getEscapeQuoteAs();

	void setEscapeQuoteAs(String escapeQuoteAs);

	String getTransactionIsolation();

	void setTransactionIsolation(String transactionIsolation);

	String getTransactionMode();

	void setTransactionMode(String transactionMode);

	/**
	 * These two setters take a boxed Boolean, so null can be passed as well as true or false, and
	 * the getters return Boolean as well.
	 */
	Boolean getEnablePooling();

	void setEnablePooling(Boolean enablePooling);

	Boolean getUseJDBC1();

	void setUseJDBC1(Boolean useJDBC1);

	ApplicationBean getApplication();

	SearchFilterBean getSearchFilter();

	SearchResultsBean getSearchResults();

}
