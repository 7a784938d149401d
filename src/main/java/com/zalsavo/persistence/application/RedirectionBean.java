/*
 * Persistent, sortable redirection: a URL and method, stylesheet and error message settings, an
 * encryption method and key, an index, and four name-keyed sets of content parameters, query
 * parameters, headers and parameter bindings, each with create, destroy and rename.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.security.RedirectionKeyBean;

import java.util.Set;

public interface RedirectionBean extends BaseBean, Comparable {

	/**
	 * Getters return wrappers such as Boolean and Integer while setters take primitives, so a
	 * getter's result may be null.
	 */
	Boolean getApplyXSLStylesheet();

	void setApplyXSLStylesheet(boolean applyXSLStylesheet);

	String getBindingErrorMessage();

	void setBindingErrorMessage(String bindingErrorMessage);

	String getCSSStylesheetURL();

	void setCSSStylesheetURL(String CSSStylesheetURL);

	String getDescription();

	void setDescription(String description);

	String getEncryptionMethod();

	void setEncryptionMethod(String encryptionMethod);

	String getMethod();

	void setMethod(String method);

	String getServerErrorMessage();

	void setServerErrorMessage(String serverErrorMessage);

	String getURL();

	void setURL(String URL);

	String getXSLStylesheetURL();

	void setXSLStylesheetURL(String XSLStylesheetURL);

	Integer getIndex();

	void setIndex(int index);

	/**
	 * The key is another persistent bean, set and read as an object rather than by name.
	 */
	RedirectionKeyBean getRedirectionKey();

	void setRedirectionKey(RedirectionKeyBean redirectionKey);

	Set getContentParameters();

	Set getQueryParameters();

	Set getHeaders();

	Set getParameterBindings();

	/**
	 * Content parameters, query parameters and headers are all ParameterBean values, so one
	 * parameter type serves three sets.
	 */
	ParameterBean createContentParameter(String name) throws PersistenceException;

	void destroyContentParameter(String name) throws PersistenceException;

	void renameContentParameter(String name, String newName) throws PersistenceException;

	ParameterBean createQueryParameter(String name) throws PersistenceException;

	void destroyQueryParameter(String name) throws PersistenceException;

	void renameQueryParameter(String name, String newName) throws PersistenceException;

	ParameterBean createHeader(String name) throws PersistenceException;

	void destroyHeader(String name) throws PersistenceException;

	void renameHeader(String name, String newName) throws PersistenceException;

	/**
	 * Bindings use ParameterBindingBean instead and are managed with the same create, destroy and
	 * rename by name.
	 */
	ParameterBindingBean createParameterBinding(String name) throws PersistenceException;

	void destroyParameterBinding(String name) throws PersistenceException;

	void renameParameterBinding(String name, String newName) throws PersistenceException;

}
