/*
 * Wraps a SummaryEntryPointBean under a transaction, exposing its document view and entry point as
 * newly built wrappers and its position through Indexable. Ordering, equality and hashing all come
 * from the bean, so two wrappers are equal exactly when their beans compare as 0.
 */
package com.zalsavo.documentview;

import com.zalsavo.Delegator;
import com.zalsavo.application.EntryPoint;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.documentview.SummaryEntryPointBean;
import com.zalsavo.util.Indexable;

public class SummaryEntryPoint
extends Delegator
implements Indexable,
           Comparable
{
  
  
  

// OBJECT FIELDS

  private final SummaryEntryPointBean bean;



// CONSTRUCTION

  public SummaryEntryPoint(Transaction tx, SummaryEntryPointBean bean)
  {
    super(tx, bean);
    this.bean = bean;
  }



// PUBLIC INTERFACE

  public DocumentView getDocumentView()
  {
    // Each call builds a new DocumentView on this object's transaction, so repeated calls return
    // distinct wrapper instances.
    return new DocumentView(getTransaction(), bean.getDocumentView());
  }

  public EntryPoint getEntryPoint()
  {
    return new EntryPoint(getTransaction(), bean.getEntryPoint());
  }

  public int getIndex()
  {
    return getPrimitive(bean.getIndex());
  }

  public void setIndex(int index)
  {
    bean.setIndex(index);
  }

  public int compareTo(Object o)
  {
    // Any argument that is not a SummaryEntryPoint makes the cast throw ClassCastException.
    return bean.compareTo(((SummaryEntryPoint) o).getDelegate());
  }

  @Override
  public boolean equals(Object o)
  {
    if (o instanceof SummaryEntryPoint)
    {
      return (bean.compareTo(((SummaryEntryPoint) o).getDelegate()) == 0);
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    return bean.hashCode();
  }

}
