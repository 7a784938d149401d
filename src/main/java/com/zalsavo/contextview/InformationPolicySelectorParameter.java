package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.InformationPolicySelectorParameterBean;

/**
 * Represents a name-value pair belonging to an
 * {@link InformationPolicySelectorConfiguration}.
 */
public class InformationPolicySelectorParameter extends Delegator implements Comparable
{
    /**
     * The bean which represents this policy selector parameter
     */
    private final InformationPolicySelectorParameterBean parameterBean;
	
	/**
	 * The <code>InformationPolicySelectorConfiguration</code> instance which 
	 * defines the parameter represented by this instance.
	 */
	private InformationPolicySelectorConfiguration selectorConfiguration;
	
	/**
	 * This constructor creates a new instance which represents the specified
	 * attribute of the specified policy selector instance.
	 * 
	 * @param transaction the {@link Transaction} for this instance
	 * @param parameterBean the {@link InformationPolicySelectorParameterBean} which
	 *        provides persistent storage for this encapsulator
	 */
	protected InformationPolicySelectorParameter(Transaction transaction, 
			InformationPolicySelectorParameterBean parameterBean)
	{
		super(transaction, parameterBean);
        this.parameterBean = parameterBean;
	}
	
	/**
	 * This method obtains the policy selector configuration instance with which this
	 * parameter is associated.
	 * 
	 * @return the parent policy selector configuration
	 */
	public InformationPolicySelectorConfiguration getInformationPolicySelectorConfiguration()
	{
		if (selectorConfiguration == null) {
			selectorConfiguration = new InformationPolicySelectorConfiguration(this.getTransaction(), parameterBean.getInformationPolicySelectorConfiguration());
		}
		
		return selectorConfiguration;
	}
	
	/**
	 * This method obtains the name of this parameter.
	 * 
	 * @return the name of this parameter
	 */
	public String getName()
	{
		return parameterBean.getName();
	}
	
	/**
	 * This method sets the name of this parameter.
	 * 
	 * @param name the name of this parameter
	 */
	public void setName(String name)
	{
		parameterBean.setName(name);
		getInformationPolicySelectorConfiguration().notifyChanged();
	}
	
	/**
	 * This method obtains the value associated with this parameter.
	 * 
	 * @return the value which is to be assigned to this parameter
	 */
	public String getValue()
	{
		return parameterBean.getValue();
	}
	
	/**
	 * This method sets the value to be associated with this parameter.
	 * 
	 * @param value the value which is to be assigned to this parameter
	 */
	public void setValue(String value)
	{
		parameterBean.setValue(value);
		getInformationPolicySelectorConfiguration().notifyChanged();}

	/**
	 * This method compares a privacy selector parameter with another one,
	 * using the underlying bean objects.
	 * 
	 * @param object the instance to compare to this one
	 * @return the result of comparing the underlying beans
	 */
	public int compareTo(Object object)
	{
		return parameterBean.compareTo(((InformationPolicySelectorParameter)object).parameterBean);
	}
	
	/**
	 * Compares this instance with the specified object, using the
	 * underlying bean object.
	 *
	 * @param object the object to be compared for equality with this
	 * instance
	 * @return true if this instance has the same Bean as the specified object
	 */	
	@Override
    public boolean equals(Object object)
	{
		return (object instanceof InformationPolicySelectorParameter ?
                    parameterBean.equals(((InformationPolicySelectorParameter)object).parameterBean): false);
	}
	
	/**
	 * The hashCode of this instance is based on the hashCode of the
	 * underlying bean object.
	 *
	 * @return an integer consistent with the object's equals method
	 */
	@Override
    public int hashCode()
	{
		return parameterBean.hashCode();
	}
}
