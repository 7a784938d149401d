/*
 * Holds one named search: its description, connection settings, query and order, quoting and
 * transaction options, pooling flags and owning application. Its filter and results parts are made
 * on first access through Copies.create with the current session, so callers get them without
 * creating them first. Searches order by name.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.application.ApplicationBean;
import com.zalsavo.persistence.application.SearchBean;
import com.zalsavo.persistence.application.SearchFilterBean;
import com.zalsavo.persistence.application.SearchResultsBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

public class SearchImpl extends BaseImpl implements SearchBean, BaseImpl.Named {

	private String name;
	private String description;
	private String connectionString;
	private String username;
	private String password;
	private String queryString;
	private String orderBy;
	private String escapeQuoteAs;
	private String transactionIsolation;
	private String transactionMode;
	/**
	 * The setters for these flags take Boolean rather than boolean, so null can be stored and read
	 * back.
	 */
	private Boolean enablePooling;
	private Boolean useJDBC1;
	/**
	 * This class defines only a getter for the owning application.
	 */
	private ApplicationBean application;
	private SearchFilterBean searchFilter;
	private SearchResultsBean searchResults;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getConnectionString() {
		return connectionString;
	}

	public void setConnectionString(String connectionString) {
		this.connectionString = connectionString;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getQueryString() {
		return queryString;
	}

	public void setQueryString(String queryString) {
		this.queryString = queryString;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getEscapeQuoteAs() {
		return escapeQuoteAs;
	}

	public void setEscapeQuoteAs(String escapeQuoteAs) {
		this.escapeQuoteAs = escapeQuoteAs;
	}

	public String getTransactionIsolation() {
		return transactionIsolation;
	}

	public void setTransactionIsolation(String transactionIsolation) {
		this.transactionIsolation = transactionIsolation;
	}

	public String getTransactionMode() {
		return transactionMode;
	}

	public void setTransactionMode(String transactionMode) {
		this.transactionMode = transactionMode;
	}

	public Boolean getEnablePooling() {
		return enablePooling;
	}

	public void setEnablePooling(Boolean enablePooling) {
		this.enablePooling = enablePooling;
	}

	public Boolean getUseJDBC1() {
		return useJDBC1;
	}

	public void setUseJDBC1(Boolean useJDBC1) {
		this.useJDBC1 = useJDBC1;
	}

	public ApplicationBean getApplication() {
		return application;
	}

	public SearchFilterBean getSearchFilter() {
		// The first call builds and stores the filter; later calls return the same object, so any
		// state put on it stays with this search.
		if(searchFilter == null) {
			searchFilter = Copies.create(getSession(), new SearchFilterImpl());
		}
		return searchFilter;
	}

	public SearchResultsBean getSearchResults() {
		// Same lazy creation as the filter, here for the results settings.
		if(searchResults == null) {
			searchResults = Copies.create(getSession(), new SearchResultsImpl());
		}
		return searchResults;
	}

	public int compareTo(Object object) {
		// Casts to SearchImpl, so comparing with another type throws ClassCastException.
		return Names.compare(name, ((SearchImpl) object).getName());
	}

}
