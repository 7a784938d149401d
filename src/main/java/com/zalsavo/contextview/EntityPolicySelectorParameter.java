/*
 * Wraps a persisted parameter bean holding a name and value; each setter writes the bean and then
 * tells the owning configuration that its parameters changed, while equality, ordering and hashing
 * come from the bean.
 */
package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.EntityPolicySelectorParameterBean;

public class EntityPolicySelectorParameter extends Delegator implements Comparable
{
	private final EntityPolicySelectorParameterBean bean;
	private EntityPolicySelectorConfiguration configuration;

	protected EntityPolicySelectorParameter( Transaction transaction, EntityPolicySelectorParameterBean bean)
	{
		super( transaction, bean);
		this.bean = bean;
	}

	public String getName()
	{
		return bean.getName();
	}

	public EntityPolicySelectorConfiguration getEntityPolicySelectorConfiguration()
	{
		// The configuration wrapper is built on first use and cached, so repeated setter calls
		// notify the same object.
		if ( configuration == null)
			configuration = new EntityPolicySelectorConfiguration( getTransaction(), bean.getEntityPolicySelectorConfiguration());
		return configuration;
	}

	public void setName( String name)
	{
		bean.setName( name);
		// The bean is updated first, so the configuration already sees the new name when notified.
		getEntityPolicySelectorConfiguration().parametersChanged();
	}

	public String getValue()
	{
		return bean.getValue();
	}

	public void setValue( String value)
	{
		bean.setValue( value);
		getEntityPolicySelectorConfiguration().parametersChanged();
	}

	public int compareTo( Object ref)
	{
		return bean.compareTo( ((EntityPolicySelectorParameter)ref).bean);
	}

	@Override
	public boolean equals( Object o)
	{
		return o instanceof EntityPolicySelectorParameter && bean.equals( ((EntityPolicySelectorParameter)o).bean);
	}

	@Override
	public int hashCode()
	{
		return bean.hashCode();
	}
}
