package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.RelationshipTypeBean;

/**
 * A relationship type name between a user and an entity in the system.
 * @see ContextView
 */
public class RelationshipType extends Delegator implements Comparable {

    //***** Instance variables

    /**
     * The relationship type bean which is contained in this relationship type.
     */
    private final RelationshipTypeBean relationshipTypeBean;


    //***** Constructors

    /**
     * Create a new relationship type with the given relationship type bean.
     * @param transaction           The transaction from which to obtain the relationship type bean.
     * @param relationshipTypeBean  The relationship type bean for this relationship type.
     */
    public RelationshipType(Transaction transaction, RelationshipTypeBean relationshipTypeBean)
    {
        super(transaction, relationshipTypeBean);
        this.relationshipTypeBean = relationshipTypeBean;
    }


    //***** Specified relationship type attributes

    /**
     * The name for this relationship type.
     * @return  The name for this relationship type.
     */
    public String getName()
    {
        return relationshipTypeBean.getName();
    }

    /**
     * The name for this relationship type.
     * @param value  The name for this relationship type.
     */
    public void setName(final String value)
    {
        relationshipTypeBean.setName(value);
    }

    /**
     * The description for this relationship type.
     * @return  The description for this relationship type.
     */
    public String getDescription()
    {
        return relationshipTypeBean.getDescription();
    }

    /**
     * The description for this relationship type.
     * @param value  The description for this relationship type.
     */
    public void setDescription(final String value)
    {
        relationshipTypeBean.setDescription(value);
    }


    //***** Comparison and hashing

    @Override
    public int hashCode()
    {
        return relationshipTypeBean.hashCode();
    }

    public int compareTo(Object other) 
    {
        return relationshipTypeBean.compareTo(((RelationshipType)other).relationshipTypeBean);
    }

    @Override
    public boolean equals(Object other)
    {
        if (other instanceof RelationshipType)
            return relationshipTypeBean.equals(((RelationshipType)other).relationshipTypeBean);
        return false;
    }
}
