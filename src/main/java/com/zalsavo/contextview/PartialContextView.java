package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.PartialContextViewBean;
import com.zalsavo.persistence.contextview.SubjectOfInterestBean;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A  view which represents a part of the context view hierarchical structure.
 * <p>
 * This class represents a part of a <code>ContextView</code>.
 * </p>
 * @see ContextView
 */
public class PartialContextView extends Delegator implements Comparable {

    //***** Instance variables

    /**
     * The view bean in the persistence layer for this partial context view.
     */
    private final PartialContextViewBean viewBean;

    /**
     * The set of subjects of interest which are required in this partial context view.
     */
    private final Set requiredSubjectsOfInterest = new HashSet();

    //***** Constructors

    /**
     * Create a new partial context view which will read from the given view bean.
     * @param transaction  The transaction from which to obtain the view bean.
     * @param viewBean     The view bean for the partial context view.
     */
    public PartialContextView(Transaction transaction, PartialContextViewBean viewBean)
    {
        super(transaction, viewBean);
        // cache relevant field(s)
        this.viewBean = viewBean;
        // Add any required subjects of interest
        for (Iterator it = viewBean.getSubjectsOfInterest().iterator(); it.hasNext();)
          {
            SubjectOfInterestBean subject = (SubjectOfInterestBean) it.next();
            if (subject.getRequired())
            {
              requiredSubjectsOfInterest.add(new SubjectOfInterest(transaction, subject));
            }
          }
    }

    /**
     * Gets the name for this group of views.
     * @return  The name for this view.
     */
    public String getName()
    {
        return viewBean.getName();
    }

    /**
     * Get the set of required subjects of interest.
     * @return  The set of required subjects of interest (if any) in this partial context view:
     *          SubjectOfInterest.
     */
    public Set getRequiredSubjectsOfInterest()
    {
        return requiredSubjectsOfInterest;
    }

    public int compareTo(Object other)
    {
        return viewBean.compareTo(((PartialContextView) other).viewBean);
    }

    @Override
    public boolean equals(Object other)
    {
        if (other instanceof PartialContextView)
        {
            return viewBean.equals(((PartialContextView) other).viewBean);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return viewBean.hashCode();
    }

}
