package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.InvalidArgumentException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.RelationshipBean;
import com.zalsavo.user.User;

import java.util.Calendar;
import java.util.Date;

/**
 * A relationship between an entity of interest and a user of the system.
 * @see ContextView
 */
public class Relationship extends Delegator implements Comparable {

  //***** Instance variables

  /**
   * The relationship bean which is contained in this relationship.
   */
  private final RelationshipBean relationshipBean;

  //***** Constructors

  /**
   * Create a new relationship with the given relationship bean.
   * @param transaction       The transaction from which to obtain the relationship bean.
   * @param relationshipBean  The relationship bean for this relationship.
   */
  protected Relationship(Transaction transaction, RelationshipBean relationshipBean)
  {
    super(transaction, relationshipBean);
    this.relationshipBean = relationshipBean;
  }

  //***** Specified relationship attributes

  /**
   * Gets the entity in this relationship.
   * @return  The entity in this relationship.
   */
  public Entity getEntity()
  {
    return new Entity(getTransaction(), relationshipBean.getEntity());
  }

  /**
   * Gets the user in this relationship.
   * @return  The user in this relationship.
   */
  public User getUser()
  {
    return new User(getTransaction(), relationshipBean.getUser());
  }

  /**
   * Gets the relationship type for this relationship.
   * @return  The relationship type for this relationship
   */
  public RelationshipType getRelationshipType()
  {
    return new RelationshipType(getTransaction(), relationshipBean.getRelationshipType());
  }

  /**
   * Gets the end date for this relationship.
   * @return  The end date for this relationship. If null then this relationship has no end date.
   */
  public Date getEndDate()
  {
    return relationshipBean.getEndDate();
  }

  /**
   * Gets the start date for this relationship.
   * @return  The start date for this relationship. If null then this relationship has no start date.
   */
  public Date getStartDate()
  {
    return relationshipBean.getStartDate();
  }

  /**
   * Set the active period for this relationship. The <code>startDate</code> must not be after
   * the <code>endDate</code>.
   * @param startDate  The start date for this relationship's active period, null for any time.
   * @param endDate    The end date for this relationship's active period, null to indicate that the relationship is
   *                   on-going.
   * @throws InvalidArgumentException if and only if <code>startDate</code> is after <code>endDate</code>.
   */
  public void setActivePeriod(Date startDate, Date endDate) throws InvalidArgumentException
  {
    if ((startDate == null) || (endDate == null) || !startDate.after(endDate))
    {
      relationshipBean.setStartDate(startDate);
      relationshipBean.setEndDate(endDate);
    }
    else
    {
      throw new InvalidArgumentException("", getRelationshipType().getName(),
                                         getUser().getUserID());
    }
  }

  /**
   * Test to see if this relationship is active (right now).
   * @return  true if the relationship is active.
   */
  public boolean isActive() {
    Date now = new Date();
    Calendar endDate = null;
    if (getEndDate() != null)
    {
      // The end date is inclusive, so the relationship stays active until one day after it
      endDate = Calendar.getInstance();
      endDate.setTime(getEndDate());
      endDate.add(Calendar.DAY_OF_YEAR, 1);
    }
    return ((getStartDate() == null) || now.after(getStartDate())) && ((endDate == null) || now.before(endDate.getTime()));
  }


  //***** Comparison and hashing

  @Override
  public int hashCode()
  {
    return relationshipBean.hashCode();
  }

  public int compareTo(Object other) {
    return relationshipBean.compareTo(((Relationship)other).relationshipBean);
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof Relationship)
        return relationshipBean.equals(((Relationship)other).relationshipBean);
    return false;
  }
}
