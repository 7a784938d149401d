/*
 * Wraps a document control bar button bean within a transaction, passing action, disable, display,
 * display name and name straight through to the bean. Equality, ordering and hashing are delegated
 * to the bean, and getIndex supplies the position required by Indexable.
 */
package com.zalsavo.application;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.DocumentControlBarButtonBean;
import com.zalsavo.util.Indexable;

/**
 * This class provides the means for manipulating information of a document
 * control bar button.
 */
public class DocumentControlBarButton extends Delegator implements Indexable
{
	private final DocumentControlBarButtonBean bean;
	
	public DocumentControlBarButton(Transaction transaction, DocumentControlBarButtonBean bean)
	{
		super(transaction, bean);
		this.bean = bean;
	}
	
	public String getAction()
	{
		return this.bean.getAction();
	}
	
	public void setAction(String value)
	{
		this.bean.setAction(value);
	}
	
	public String getDisable()
	{
		return this.bean.getDisable();
	}
	
	public void setDisable(String value)
	{
		this.bean.setDisable(value);
	}
	
	public String getDisplay()
	{
		return this.bean.getDisplay();
	}
	
	public void setDisplay(String value)
	{
		this.bean.setDisplay(value);
	}
	
	public String getDisplayName()
	{
		return this.bean.getDisplayName();
	}
	
	public void setDisplayName(String value)
	{
		this.bean.setDisplayName(value);
	}
	
	/**
	 * The bean's stored index goes through the inherited getPrimitive to yield an int; setIndex
	 * stores the int directly.
	 */
	public int getIndex()
	{
		return getPrimitive(this.bean.getIndex());
	}
	
	public void setIndex(int value)
	{
		this.bean.setIndex(value);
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
		if (object instanceof DocumentControlBarButton)
		{
			return this.bean.equals(((DocumentControlBarButton)object).bean);
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Casts without a check, so comparing with an object of another type throws
	 * ClassCastException.
	 */
	public int compareTo(Object object)
	{
		return this.bean.compareTo(((DocumentControlBarButton)object).bean);
	}
	
	public int hashCode()
	{
		return this.bean.hashCode();
	}
}
