/*
 * A named document category with a default image URL and a set of named subcategories.
 * Subcategories are created and removed only by name. Creating one names a new child, saves it and
 * adds it to the set. Destroying one looks up the name in the set and passes the match to delete.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.DocumentCategoryBean;
import com.zalsavo.persistence.application.DocumentSubcategoryBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

import java.util.HashSet;
import java.util.Set;

public class DocumentCategoryImpl extends BaseImpl implements DocumentCategoryBean, BaseImpl.Named {

	private String name;
	private String defaultImageURL;
	private Set<DocumentSubcategoryImpl> documentSubcategories = new HashSet<DocumentSubcategoryImpl>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefaultImageURL() {
		return defaultImageURL;
	}

	public void setDefaultImageURL(String defaultImageURL) {
		this.defaultImageURL = defaultImageURL;
	}

	public Set getDocumentSubcategories() {
		return documentSubcategories;
	}

	public int compareTo(Object object) {
		return Names.compare(name, ((DocumentCategoryImpl) object).getName());
	}

	public DocumentSubcategoryBean createDocumentSubcategory(String name) throws PersistenceException {
		final DocumentSubcategoryImpl child = new DocumentSubcategoryImpl();
		child.setName(name);
		// The set receives the result of save, while the caller gets the child object built here.
		documentSubcategories.add(save(child));
		return child;
	}

	public void destroyDocumentSubcategory(String name) throws PersistenceException {
		delete(documentSubcategories, find(documentSubcategories, name));
	}

}
