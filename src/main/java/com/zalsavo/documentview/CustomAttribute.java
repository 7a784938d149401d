/*
 * Wraps a stored custom attribute with a name and a flag that allows or forbids grouping. Ordering
 * and equality come from the beans' compareTo, and hashCode from the bean's hash.
 */
package com.zalsavo.documentview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.documentview.CustomAttributeBean;

public class CustomAttribute
   extends Delegator
   implements Comparable
{
	private final CustomAttributeBean bean;

	public CustomAttribute (Transaction transaction, CustomAttributeBean customAttributeBean)
	{
		super(transaction, customAttributeBean);
		bean = customAttributeBean;
	}

	public String getName() { return bean.getName(); }

	public boolean isGroupingAllowed() {
		// The bean's stored flag is turned into a primitive boolean by the inherited getPrimitive.
		return getPrimitive(bean.getGroupingAllowed());
	}

	public void setGroupingAllowed(boolean groupingAllowed) {
		bean.setGroupingAllowed(groupingAllowed);
	}

	public int compareTo(Object obj)
	{
		return bean.compareTo(((CustomAttribute)obj).getDelegate());
	}

	public boolean equals(Object obj) {
		boolean result = false;
		result = obj instanceof CustomAttribute;
		// The instanceof check short-circuits, so compareTo only casts CustomAttribute arguments.
		result = result && compareTo(obj) == 0;
		return result;
	}

	public int hashCode()
	{
		return bean.hashCode();
	}

}
