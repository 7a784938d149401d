package com.zalsavo.contextview;

import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.DataAppenderEntryBean;
import com.zalsavo.persistence.contextview.InformationAccessConditionBean;
import com.zalsavo.rules.AbstractRuleCondition;
import com.zalsavo.rules.ERuleOperator;
import com.zalsavo.rules.RuleDataSource;
import com.zalsavo.util.Indexable;

import java.util.Map;

/**
 * This class represents a condition of a parent information access rule.
 * Each condition is composed of
 * the following elements: a {@link DataAppenderEntry} which records
 * the source of the condition data, an {@link ERuleOperator} instance
 * which determines how input values are matched to specific condition values,
 * and a condition value, which specifies which input values
 * should be accepted and which should be rejected by this condition.
 */
public class InformationAccessRuleCondition extends AbstractRuleCondition implements Indexable
{
    /**
     * The bean which represents this condition
     */
    private final InformationAccessConditionBean conditionBean;

    /**
     * This constructor obtains a new instance which wraps the
     * specified {@link InformationAccessConditionBean} delegate bean.
     *
     * @param transaction the {@link Transaction} for this instance
     * @param conditionBean the {@link InformationAccessConditionBean}
     *        which represents this new instance in persistent storage
     */
    public InformationAccessRuleCondition(Transaction transaction,
            InformationAccessConditionBean conditionBean)
    {
        super(transaction, conditionBean);
        this.conditionBean = conditionBean;
    }

    /**
     * This constructor creates a new instance which wraps the
     * specified {@link InformationAccessConditionBean} delegate bean.
     *
     * @param transaction the {@link Transaction} for this instance
     * @param conditionBean the {@link InformationAccessConditionBean} which
     *        represents this new instance in persistent storage
     * @param dataAppenderEntry the {@link DataAppenderEntry} which represents
     *        the data source for this rule condition
     */
    public InformationAccessRuleCondition(Transaction transaction,
            InformationAccessConditionBean conditionBean,
            DataAppenderEntry dataAppenderEntry)
    {
        this(transaction, conditionBean);

        // Attach the data appender entry bean to the condition bean
        conditionBean.setDataAppenderEntry((DataAppenderEntryBean)dataAppenderEntry.getDelegate());
    }

    /**
     * This method obtains the global identifier for this rule condition.
     *
     * @return the unique identifier for this rule condition
     */
    @Override
    public String getConditionId()
    {
        return conditionBean.getConditionId();
    }

	/**
     * This method obtains the persistent unique ID for the instance of this class.
     * This is used to implement the Indexable interface.
	 * 
	 * @return the long representation of the persistent unique Id
	 */
	@Override
	public long getId() {
		return getPrimitive(conditionBean.getUniqueId());
	}

    /**
     * The data source which provides inputs for this condition
     *
     * @return the RuleDataSource for this AbstractRuleCondition
     */
    @Override
    public RuleDataSource getRuleDataSource()
    {
        DataAppenderEntryBean dataAppenderEntryBean = conditionBean.getDataAppenderEntry();

        return (dataAppenderEntryBean != null ? new DataAppenderEntry(getTransaction(), dataAppenderEntryBean): null);
    }

    /**
     * Sets the condition index so that conditions can be sequenced.
     */
    public void setIndex(int index)
    {
        conditionBean.setIndex(index);
    }

    /**
     *
     * @return the order of this condition in its sequence
     */
    public int getIndex()
    {
        return getPrimitive(conditionBean.getIndex());
    }

    /**
     * Obtain the input values associated with this rule
     * condition.  This method is not part of the client interface.
     *
     * @return a map containing key-value pairs representing the
     *         inputs associated with this rule condition
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Map getInternalInputValues()
    {
        return conditionBean.getInfoAccessCondInputValues();
    }

    /**
     * Associate a set of input values with this condition.  This
     * method is not part of the client interface.
     *
     * @param inputValues a map containing key-value pairs
     * 		  representing the inputs to be associated with
     *        this rule condition
     */
    @Override
    protected void setInternalInputValues(Map inputValues)
    {
        conditionBean.setInfoAccessCondInputValues(inputValues);
    }

    /**
     * Determine the condition operator which is used to
     * determine the subset of input values which are accepted.
     *
     * @return the condition operator which is used to evaluate inputs
     *         against this condition
     */
    @Override
    public ERuleOperator getOperator()
    {
        return ERuleOperator.getRuleOperator(this.getPrimitive(
        		conditionBean.getOperator()));
    }

    /**
     * Update the operator for this condition.
     *
     * @param operator the new operator
     */
    @Override
    public void setOperator(ERuleOperator operator)
    {
        conditionBean.setOperator(operator.getCode());
    }

    /**
     * obtain the value which is compared against input arguments
     * in order to determine whether those inputs should be accepted.
     *
     * @return the stored condition value
     */
    @Override
    protected String getInternalValue()
    {
        return conditionBean.getInternalValue();
    }

    /**
     * Update the value which is compared against input arguments
     * in order to determine whether those inputs should be accepted.
     *
     * @param internalValue the new condition value
     */
    @Override
    protected void setInternalValue(String internalValue)
    {
        conditionBean.setInternalValue(internalValue);
    }

    /**
     * Determines whether this object is equal to another object.
     * Two instances of this class are equal if they compare as equal.
     *
     * @param object the object to test in order to determine whether
     *        it is equal to this instance
     * @return true if the object in question is equal to this instance,
     *         and false otherwise
     */
    @Override
    public boolean equals(Object object)
    {
        return (object instanceof InformationAccessRuleCondition ?
                compareTo( (InformationAccessRuleCondition) object) == 0: false);
    }
}
