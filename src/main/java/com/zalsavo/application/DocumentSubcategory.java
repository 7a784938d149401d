package com.zalsavo.application;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.DocumentSubcategoryBean;

/**
 * This class provides the means for manipulating information of a document
 * subcategory. A subcategory has a unique name (in the context of the parent
 * category) and a URL for its image.
 */
public class DocumentSubcategory extends Delegator implements Comparable
{
	private final DocumentSubcategoryBean bean;
	
	public DocumentSubcategory(Transaction transaction, DocumentSubcategoryBean bean)
	{
		super(transaction, bean);
		this.bean = bean;
	}
	
	public String getImageURL()
	{
		return this.bean.getImageURL();
	}
	
	public void setImageURL(String value)
	{
		this.bean.setImageURL(value);
	}
	
	public String getName()
	{
		return this.bean.getName();
	}
	
	public void setName(String value)
	{
		this.bean.setName(value);
	}
	
	public boolean equals(Object object)
	{
		if (object instanceof DocumentSubcategory)
		{
			return this.bean.equals(((DocumentSubcategory)object).bean);
		}
		else
		{
			return false;
		}
	}
	
	public int compareTo(Object object)
	{
		return this.bean.compareTo(((DocumentSubcategory)object).bean);
	}
	
	public int hashCode()
	{
		return this.bean.hashCode();
	}
}
