/*
 * Wraps a stored view category that has a name and an index, and takes part in index-based
 * ordering through Indexable. Comparison and equality are both taken from the bean.
 */
package com.zalsavo.documentview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.documentview.CategoryBean;
import com.zalsavo.util.Indexable;

public class Category extends Delegator implements Indexable {
	private final CategoryBean bean;

	public Category
		(Transaction transaction, CategoryBean categoryBean)
	{
		super(transaction, categoryBean);
		bean = categoryBean;
	}

	public int getIndex() {
		return getPrimitive(bean.getIndex());
	}

	public String getName() { return bean.getName(); }

	public void setIndex(int index) { bean.setIndex(index); }

	public int compareTo(Object obj)
	{
		// Ordering comes from the beans; a non-Category argument fails the cast.
		return bean.compareTo(((Category)obj).getDelegate());
	}

	public boolean equals(Object obj)
	{
		boolean result = false;
		result = obj instanceof Category;
		// Calls the bean's compareTo directly, so equality means the beans compare as 0.
		result = result && bean.compareTo(((Category) obj).getDelegate()) == 0;
		return result;
	}

	public int hashCode()
	{
		return bean.hashCode();
	}
}
