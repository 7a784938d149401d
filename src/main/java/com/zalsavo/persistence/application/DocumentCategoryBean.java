/*
 * Persistent, sortable category with a default image URL; it owns a set of subcategories, created
 * and destroyed by name.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;

import java.util.Set;

public interface DocumentCategoryBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	String getDefaultImageURL();

	void setDefaultImageURL(String defaultImageURL);

	Set getDocumentSubcategories();

	DocumentSubcategoryBean createDocumentSubcategory(String name) throws PersistenceException;

	void destroyDocumentSubcategory(String name) throws PersistenceException;

}
