/*
 * A named subcategory with an image URL, ordered by name. expand copies its settings into target
 * through Copies.copy, which leaves a top-level property called name untouched, so the target
 * keeps its own name and takes the other mapped values.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.DocumentSubcategoryBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

public class DocumentSubcategoryImpl extends BaseImpl implements DocumentSubcategoryBean, BaseImpl.Named {

	private String name;
	private String imageURL;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public void expand(ConcertoBean concerto, DocumentSubcategoryBean target) throws PersistenceException {
		Copies.copy(getSession(), this, (BaseImpl) target);
	}

	public int compareTo(Object object) {
		return Names.compare(name, ((DocumentSubcategoryImpl) object).getName());
	}

}
