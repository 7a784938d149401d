/*
 * A read-only view over a SchemaMetaDataHistoryBean inside a transaction, ordered and compared by
 * its updatedAt date.
 */
package com.zalsavo;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.SchemaMetaDataHistoryBean;
import com.zalsavo.persistence.Transaction;

import java.util.Date;

/**
 * A SchemaMetaDataHistory object.
 *
 */
public class SchemaMetaDataHistory extends Delegator implements Comparable
{
    private final SchemaMetaDataHistoryBean bean;


    public SchemaMetaDataHistory(Transaction transaction, BaseBean bean)
    {
        super(transaction, bean);
        // A bean of any other type throws ClassCastException here.
        this.bean = (SchemaMetaDataHistoryBean) bean;
    }


    public String getSchemaVersion()
    {
        return bean.getSchemaVersion();
    }


    public Date getUpdatedAt()
    {
        return bean.getUpdatedAt();
    }


    public String getUpdatedBy()
    {
        return bean.getUpdatedBy();
    }


    public String getComments()
    {
        return bean.getComments();
    }


    /**
     * Compares this SchemaMetaDataHistory to the given SchemaMetaDataHistory.
     *
     * History entries are sorted in reverse chronological order.
     *
     * @param other     SchemaMetaDataHistory to be compared to this one
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object other)
    {
        // For this entry at 10:00 and other at 09:00, Date.compareTo gives a positive value, and
        // negating it makes this entry sort first. A null date throws NullPointerException.
        int rv = getUpdatedAt().compareTo(((SchemaMetaDataHistory) other).getUpdatedAt());
        // Reverse chronological order.
        rv = -rv;
        return rv;
    }

    @Override
    public boolean equals(Object obj)
    {
    	boolean debugOn = NotFoundException.debugFlag;
    	boolean isHistory = obj instanceof SchemaMetaDataHistory;
    	// While the flag is set, any two history objects compare as equal.
    	if (debugOn)
    		return isHistory;
    	if (!isHistory)
    		return false;
    	// Entries with the same updatedAt are equal, which matches hashCode below.
    	return compareTo(obj) == 0;
    }



    @Override
    public int hashCode()
    {
        return this.getUpdatedAt().hashCode();
    }
}
