/*
 * Describes a redirection: its URL and method, the XSL and CSS stylesheets, error messages, an
 * encryption method, an index for ordering, a redirection key, and four owned child sets. Content
 * parameters, query parameters and headers are all ParameterImpl sets handled by one private
 * helper. Parameter bindings follow the same pattern with their own class. Each kind has create,
 * destroy and rename by name: create builds, saves and adds a child; destroy finds the child by
 * name in its own set and deletes it; rename finds it and changes its name. Each lookup searches
 * only its own set, so the same name can appear in several sets.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.ParameterBean;
import com.zalsavo.persistence.application.ParameterBindingBean;
import com.zalsavo.persistence.application.RedirectionBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.security.RedirectionKeyBean;

import java.util.HashSet;
import java.util.Set;

public class RedirectionImpl extends BaseImpl implements RedirectionBean {

	private Boolean applyXSLStylesheet;
	private String bindingErrorMessage;
	private String CSSStylesheetURL;
	private String description;
	private String encryptionMethod;
	private String method;
	private String serverErrorMessage;
	private String URL;
	private String XSLStylesheetURL;
	private Integer index;
	private RedirectionKeyBean redirectionKey;
	/**
	 * The three ParameterImpl sets hold separate children. A parameter is found only in the set it
	 * was created in.
	 */
	private Set<ParameterImpl> contentParameters = new HashSet<ParameterImpl>();
	private Set<ParameterImpl> queryParameters = new HashSet<ParameterImpl>();
	private Set<ParameterImpl> headers = new HashSet<ParameterImpl>();
	private Set<ParameterBindingImpl> parameterBindings = new HashSet<ParameterBindingImpl>();

	public Boolean getApplyXSLStylesheet() {
		return applyXSLStylesheet;
	}

	public void setApplyXSLStylesheet(boolean applyXSLStylesheet) {
		this.applyXSLStylesheet = applyXSLStylesheet;
	}

	public String getBindingErrorMessage() {
		return bindingErrorMessage;
	}

	public void setBindingErrorMessage(String bindingErrorMessage) {
		this.bindingErrorMessage = bindingErrorMessage;
	}

	public String getCSSStylesheetURL() {
		return CSSStylesheetURL;
	}

	public void setCSSStylesheetURL(String CSSStylesheetURL) {
		this.CSSStylesheetURL = CSSStylesheetURL;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEncryptionMethod() {
		return encryptionMethod;
	}

	public void setEncryptionMethod(String encryptionMethod) {
		this.encryptionMethod = encryptionMethod;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getServerErrorMessage() {
		return serverErrorMessage;
	}

	public void setServerErrorMessage(String serverErrorMessage) {
		this.serverErrorMessage = serverErrorMessage;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getXSLStylesheetURL() {
		return XSLStylesheetURL;
	}

	public void setXSLStylesheetURL(String XSLStylesheetURL) {
		this.XSLStylesheetURL = XSLStylesheetURL;
	}

	public Integer getIndex() {
		return index;
	}

	/**
	 * Boxed, so index is null until this is called.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	public RedirectionKeyBean getRedirectionKey() {
		return redirectionKey;
	}

	public void setRedirectionKey(RedirectionKeyBean redirectionKey) {
		this.redirectionKey = redirectionKey;
	}

	public Set getContentParameters() {
		return contentParameters;
	}

	public Set getQueryParameters() {
		return queryParameters;
	}

	public Set getHeaders() {
		return headers;
	}

	public Set getParameterBindings() {
		return parameterBindings;
	}

	/**
	 * Orders by index through Copies.compare. A redirection with no index comes before indexed
	 * ones, and for indexes 1 and 2 the result is negative.
	 */
	public int compareTo(Object object) {
		return Copies.compare(index, ((RedirectionImpl) object).index);
	}

	/**
	 * Shared by the three parameter kinds. The child gets its name, the given set receives what
	 * save returns, and the caller gets the child built here.
	 */
	private ParameterImpl addParameter(Set<ParameterImpl> parameters, String name) throws PersistenceException {
		final ParameterImpl child = new ParameterImpl();
		child.setName(name);
		parameters.add(save(child));
		return child;
	}

	public ParameterBean createContentParameter(String name) throws PersistenceException {
		return addParameter(contentParameters, name);
	}

	/**
	 * Only contentParameters is searched, so a query parameter or header with the same name is
	 * left alone.
	 */
	public void destroyContentParameter(String name) throws PersistenceException {
		delete(contentParameters, find(contentParameters, name));
	}

	public void renameContentParameter(String name, String newName) throws PersistenceException {
		// Only the name changes. The child stays in contentParameters.
		find(contentParameters, name).setName(newName);
	}

	public ParameterBean createQueryParameter(String name) throws PersistenceException {
		return addParameter(queryParameters, name);
	}

	public void destroyQueryParameter(String name) throws PersistenceException {
		delete(queryParameters, find(queryParameters, name));
	}

	public void renameQueryParameter(String name, String newName) throws PersistenceException {
		find(queryParameters, name).setName(newName);
	}

	public ParameterBean createHeader(String name) throws PersistenceException {
		return addParameter(headers, name);
	}

	public void destroyHeader(String name) throws PersistenceException {
		delete(headers, find(headers, name));
	}

	public void renameHeader(String name, String newName) throws PersistenceException {
		find(headers, name).setName(newName);
	}

	/**
	 * Follows the same steps as addParameter, but builds a ParameterBindingImpl for the bindings
	 * set.
	 */
	public ParameterBindingBean createParameterBinding(String name) throws PersistenceException {
		final ParameterBindingImpl child = new ParameterBindingImpl();
		child.setName(name);
		parameterBindings.add(save(child));
		return child;
	}

	public void destroyParameterBinding(String name) throws PersistenceException {
		delete(parameterBindings, find(parameterBindings, name));
	}

	public void renameParameterBinding(String name, String newName) throws PersistenceException {
		find(parameterBindings, name).setName(newName);
	}

}
