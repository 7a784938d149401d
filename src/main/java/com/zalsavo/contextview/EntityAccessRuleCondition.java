package com.zalsavo.contextview;

import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.DataAppenderEntryBean;
import com.zalsavo.persistence.contextview.EntityAccessConditionBean;
import com.zalsavo.rules.AbstractRuleCondition;
import com.zalsavo.rules.ERuleOperator;
import com.zalsavo.rules.RuleDataSource;
import com.zalsavo.util.Indexable;

import java.util.Map;

/**
 * <p>Condition on an {@link com.zalsavo.contextview.EntityAccessRule entity access rule}, composed of
 * a {@link com.zalsavo.contextview.DataAppenderEntry data appender entry}, an {@link com.zalsavo.rules.ERuleOperator
 * operator} and a value.
 *
 * @see #getOperator()
 * @see #getRuleDataSource()
 * @see com.zalsavo.contextview.EntityAccessRule#getRuleConditions()
 */
public class EntityAccessRuleCondition extends AbstractRuleCondition implements Indexable {

    /** condition bean */
    private final EntityAccessConditionBean conditionBean;

    /**
     * Internal constructor, using persistence data.
     * 
     * @param transaction
     *            the transaction context to link this object to
     * @param bean
     *            the condition bean interface
     */
    public EntityAccessRuleCondition(Transaction transaction,
                                     EntityAccessConditionBean bean) {
        super(transaction, bean);

        conditionBean = bean;
    }

    /**
     * Internal constructor.
     * 
     * @param transaction
     *            the transaction context to link this object to
     * @param conditionBean
     *            the condition bean interface
     * @param dataAppenderEntry
     *            the data appender entry
     */
    public EntityAccessRuleCondition(Transaction transaction,
                                     EntityAccessConditionBean conditionBean,
                                     DataAppenderEntry dataAppenderEntry) {
        this(transaction, conditionBean);
        
        conditionBean.setDataAppenderEntry((DataAppenderEntryBean)dataAppenderEntry.getDelegate());
    }

    /**
     * Gets the unique identifier of the entity access rule condition.
     * 
     * @return the unique identifier of the condition
     */
    @Override
    public String getConditionId() {
        return conditionBean.getConditionId();
    }

    @Override
    public long getId() {
        return getPrimitive(conditionBean.getUniqueId());
    }

    /**
     * Gets the data source that applies to this rule condition.
     * @return the data source that applies to this rule condition, or null if
     *         there is none
     */
    @Override
    public RuleDataSource getRuleDataSource() {
        DataAppenderEntryBean dataAppenderEntryBean = conditionBean.getDataAppenderEntry();
        if (dataAppenderEntryBean != null) {
            return new DataAppenderEntry(getTransaction(), dataAppenderEntryBean);
        }

        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.zalsavo.util.Indexable#setIndex(int)
     */
    public void setIndex(int index) {
        conditionBean.setIndex(index);
    }

    /*
     * (non-Javadoc)
     * @see com.zalsavo.util.Indexable#getIndex()
     */
    public int getIndex() {
        return getPrimitive(conditionBean.getIndex());
    }

    @Override
    @SuppressWarnings("unchecked")
     protected Map getInternalInputValues() {
         return conditionBean.getEntityAccessCondInputValues();
    }

     @Override
     @SuppressWarnings("unchecked")
    protected void setInternalInputValues(Map values) {
        conditionBean.setEntityAccessCondInputValues(values);
    }

    @Override
    public ERuleOperator getOperator() {
        return ERuleOperator.getRuleOperator(getPrimitive(conditionBean.getOperator()));
    }

    @Override
    public void setOperator(ERuleOperator operator) {
        conditionBean.setOperator(operator.getCode());
    }

    @Override
    protected String getInternalValue() {
        return conditionBean.getInternalValue();
    }

    @Override
    protected void setInternalValue(String value) {
        conditionBean.setInternalValue(value);
    }

    /**
     * Does this condition have a data appender that uses InetAddresses?
     * 
     * @return true if the condition's data appender uses InetAddresses.
     */
    boolean usesInetAddressAppender() {
        final DataAppenderEntry dae = (DataAppenderEntry)getRuleDataSource();
        final DataAppenderConfiguration dac = dae.getDataAppenderConfiguration();
        return getDataAppender(dac).usesInetAddress();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        
        boolean equal = object instanceof EntityAccessRuleCondition;
        
        if (equal) {
            equal = compareTo((EntityAccessRuleCondition)object) == 0;
        }
        
        return equal;
    }
}
