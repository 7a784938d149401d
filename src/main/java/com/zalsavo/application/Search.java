/*
 * Search wraps a SearchBean within a transaction and reads or writes its connection, query and
 * pooling settings directly on that bean, so changes go straight to the persisted state. Related
 * objects (application, filter, results) are wrapped in new delegators bound to the same
 * transaction on every call. Equality, hashing and ordering all defer to the bean. Column names
 * and subject item names are collected by walking the result columns in order. Information is
 * sealed and opened in envelopes tied to a component id that is looked up once from the registry
 * and then cached.
 */
package com.zalsavo.application;

import com.zalsavo.Delegator;
import com.zalsavo.informationtype.InformationTypeRuleset;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.SearchBean;
import com.zalsavo.security.information.Information;
import com.zalsavo.security.information.InformationListingComponent;
import com.zalsavo.security.information.InformationListingComponentId;
import com.zalsavo.security.information.InformationListingComponentRegistry;
import com.zalsavo.security.information.InformationToken;
import com.zalsavo.security.information.InvalidInformationFormat;
import com.zalsavo.security.information.ValidationException;
import com.zalsavo.security.information.sealed.SealedEnvelopeInformationToken;
import com.zalsavo.service.user.SecureInformationContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Search extends Delegator implements Comparable, InformationListingComponent {

	/**
	 * Set once at class load by the static block below and interned.
	 */
	static final String key;
	static {

		char[] ca = "".toCharArray();
		int i;
		int l;
		// Each char is XORed with one of five constants picked by its index modulo 5, so the
		// constants repeat every five characters.
		for (i = 0, l = ca.length; i < l; ++i)
			ca[i] = (char) (ca[i] ^ (i % 5 == 0 ? 53 : i % 5 == 1 ? 94
					: i % 5 == 2 ? 123 : i % 5 == 3 ? 83 : 47));
		key = new String(ca).intern();
	}

	private final SearchBean bean;

	/**
	 * Stays null until getComponentId first runs, then holds the registry's id for reuse.
	 */
	private InformationListingComponentId componentId = null;

	public Search(Transaction transaction, SearchBean component) {
		super(transaction, component);
		this.bean = component;
	}

	/**
	 * Throws ClassCastException when obj is not a Search; the order is whatever the bean's
	 * compareTo defines.
	 */
	public int compareTo(Object obj) {
		return bean.compareTo(((Search) obj).bean);
	}

	@Override
	public boolean equals(Object obj) {
		// Only the wrapped beans are compared, so two wrappers from different transactions around
		// equal beans are equal.
		if (obj instanceof Search)
			return bean.equals(((Search) obj).bean);
		else
			return false;
	}

	public Application getApplication() {
		// A new wrapper is built on every call, so compare results with equals rather than ==.
		return new Application(getTransaction(),
				this.bean.getApplication());
	}

	public String getConnectionString() {
		return bean.getConnectionString();
	}

	/**
	 * Returns a list of column names, if any, in the order in which they are
	 * specified by the SearchResultColumns.
	 */
	public List getColumnNames() {
		// Order follows the result-column iterator, and no columns gives an empty list; the list
		// is unmodifiable so callers cannot change it.
		List colNames = new ArrayList();
		for (Iterator iter = getSearchResults().getResultColumns(); iter
				.hasNext();) {
			ResultColumn col = (ResultColumn) iter.next();
			colNames.add(col.getName());
		}
		return Collections.unmodifiableList(colNames);
	}

	public String getDescription() {
		return bean.getDescription();
	}

	public String getEscapeQuoteAs() {
		return bean.getEscapeQuoteAs();
	}

	public String getName() {
		return bean.getName();
	}

	public String getOrderBy() {
		return bean.getOrderBy();
	}

	public String getPassword() {
		return bean.getPassword();
	}

	public String getQueryString() {
		return bean.getQueryString();
	}

	public SearchFilter getSearchFilter() {
		return new SearchFilter(getTransaction(), bean
				.getSearchFilter());
	}

	public SearchResults getSearchResults() {
		return new SearchResults(getTransaction(),
				bean.getSearchResults());
	}

	public String getTransactionIsolation() {
		return bean.getTransactionIsolation();
	}

	public String getTransactionMode() {
		return bean.getTransactionMode();
	}

	public String getUsername() {
		return bean.getUsername();
	}

	@Override
	public int hashCode() {
		return bean.hashCode();
	}

	public boolean isEnablePooling() {
		// The bean stores a Boolean, and getPrimitive turns it into the primitive returned here.
		return getPrimitive(bean.getEnablePooling());
	}

	public boolean isUseJdbc1() {
		return getPrimitive(bean.getUseJDBC1());
	}

	public void setConnectionString(String connectionString) {
		this.bean.setConnectionString(connectionString);
	}

	public void setDescription(String description) {
		this.bean.setDescription(description);
	}
	
	public void setEnablePooling(boolean enablePooling) {
		// Stored as the shared Boolean constants rather than new boxed values.
		this.bean.setEnablePooling(enablePooling ? Boolean.TRUE
				: Boolean.FALSE);
	}

	public void setEscapeQuoteAs(String escapeQuoteAs) {
		this.bean.setEscapeQuoteAs(escapeQuoteAs);
	}

	public void setName(String name) {
		this.bean.setName(name);
	}

	public void setOrderBy(String orderBy) {
		this.bean.setOrderBy(orderBy);
	}

	public void setPassword(String password) {
		this.bean.setPassword(password);
	}

	public void setQueryString(String queryString) {
		this.bean.setQueryString(queryString);
	}

	public void setTransactionIsolation(String transactionIsolation) {
		this.bean.setTransactionIsolation(transactionIsolation);
	}

	public void setTransactionMode(String transactionMode) {
		this.bean.setTransactionMode(transactionMode);
	}

	public void setUseJdbc1(boolean useJDBC1) {
		this.bean.setUseJDBC1(useJDBC1 ? Boolean.TRUE : Boolean.FALSE);
	}

	public void setUsername(String username) {
		this.bean.setUsername(username);
	}

	public InformationListingComponentRegistry.EInformationListingComponentType getComponentType() {
		return InformationListingComponentRegistry.EInformationListingComponentType.SEARCH;
	}

	public InformationToken storeInformation(Information information, SecureInformationContext context)
			throws InvalidInformationFormat {
		// The envelope is bound to this component's id, so retrieveInformation must run on a
		// Search with the same id to open it.
		return new SealedEnvelopeInformationToken(information, getComponentId(), context);
	}

	public Information retrieveInformation(InformationToken token, SecureInformationContext context)
			throws InvalidInformationFormat, ValidationException {
		return SealedEnvelopeInformationToken.openEnvelope(token, getComponentId(), context);
	}

	private InformationListingComponentId getComponentId() {
		// The registry singleton is consulted only on first use, and its answer is kept in
		// componentId.
		if (componentId == null) {
			InformationListingComponentRegistry registry = InformationListingComponentRegistry
					.getInstance();
			componentId = registry.getInformationListingComponentId(this);
		}
		return componentId;
	}

	public InformationTypeRuleset getInformationTypeRuleset() {
		// The ruleset belongs to the search results, not to the search itself.
		return getSearchResults().getInformationTypeRuleset();
	}

	/**
	 * @return a list of subject item names associated with this search
	 */
	public List getSubjectItemNames() {
		// Walks the same iterator as getColumnNames, so index i in both lists refers to the same
		// column.
		List subjectItemNames = new ArrayList();
		for (Iterator iter = getSearchResults().getResultColumns(); iter
				.hasNext();) {
			ResultColumn col = (ResultColumn) iter.next();
			subjectItemNames.add(col.getSubjectItemName());
		}
		return Collections.unmodifiableList(subjectItemNames);
	}
}
