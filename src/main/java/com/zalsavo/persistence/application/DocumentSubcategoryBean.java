/*
 * Persistent, sortable subcategory with an editable name and image URL, and an expand operation
 * that takes the configuration root and a target subcategory.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;

public interface DocumentSubcategoryBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	String getImageURL();

	void setImageURL(String imageURL);

	void expand(ConcertoBean concerto, DocumentSubcategoryBean target) throws PersistenceException;

}
