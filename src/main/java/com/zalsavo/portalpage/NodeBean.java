/*
 * Plain in-memory INode whose state sits in public fields that the accessors read and write
 * directly. Child presence is judged from the child references. The windowlet getter reloads the
 * stored windowlet from the current Hibernate session on each call instead of returning the stored
 * object.
 */
package com.zalsavo.portalpage;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.hibernate.TransactionImpl;
import com.zalsavo.persistence.hibernate.portalpage.PortalPageWindowletImpl;
import com.zalsavo.persistence.portalpage.PortalPageWindowletBean;

import java.io.Serializable;

import net.sf.hibernate.HibernateException;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This bean represents a node in a Portal Page.
 */
public class NodeBean implements INode, Serializable {

  public boolean isFirst;

  public boolean isTerminal;

  public String layout;

  public PortalPageWindowlet portalPageWindowlet;

  /**
   * hasFirstNode() answers from firstNode, not from this field; hasSecondNode() likewise answers
   * from secondNode.
   */
  public boolean hasFirstNode;

  public INode firstNode;

  public INode secondNode;

  public boolean hasSecondNode;

  /** {@inheritDoc} */
  public INode createFirstNode() throws AlreadyExistsException {
    return null;
  }

  /** {@inheritDoc} */
  public INode createSecondNode() throws AlreadyExistsException {
    return null;
  }

  /** {@inheritDoc} */
  public void destroyAllChildren() {

  }

  /** {@inheritDoc} */
  public boolean isFirst() {
    return isFirst;
  }

  /** {@inheritDoc} */
  public void setFirst(boolean isFirst) {
    this.isFirst = isFirst;
  }

  /** {@inheritDoc} */
  public boolean isTerminal() {
    return isTerminal;
  }

  /** {@inheritDoc} */
  public void setTerminal(boolean isTerminal) {
    this.isTerminal = isTerminal;
  }

  /** {@inheritDoc} */
  public String getLayout() {
    return layout;
  }

  /** {@inheritDoc} */
  public void setLayout(String layout) {
    this.layout = layout;
  }

  /** {@inheritDoc} */
  public INode getFirstNode()
      throws NotFoundException {
    return firstNode;
  }

  /** {@inheritDoc} */
  public INode getSecondNode()
      throws NotFoundException {
    return secondNode;
  }

  /** {@inheritDoc} */
  public PortalPageWindowlet getPortalPageWindowlet() {
    // With no stored windowlet, it returns null without touching the session.
    if (portalPageWindowlet == null) {
      return null;
    }

    try {
      // Looks the row up in the current transaction's session by the unique id of the stored
      // delegate. The transaction must be a TransactionImpl or the cast fails, and a missing row
      // gives null.
      PortalPageWindowletBean portalPageWindowletBean = (PortalPageWindowletBean) ((TransactionImpl) ConcertoTransactionManager.getTransaction()).getSession().get(PortalPageWindowletImpl.class,
          ((PortalPageWindowletBean) portalPageWindowlet.getDelegate()).getUniqueId());

      return portalPageWindowletBean == null ? null : new PortalPageWindowlet(
          ConcertoTransactionManager.getTransaction(), portalPageWindowletBean);

    } catch (HibernateException e) {
      // Hibernate failures surface as a DatabaseException that wraps the cause.
      throw new DatabaseException(e);
    }

  }

  /** {@inheritDoc} */
  public void setPortalPageWindowlet(PortalPageWindowlet portalPageWindowlet) {
    this.portalPageWindowlet = portalPageWindowlet;
  }

  /** {@inheritDoc} */
  public boolean hasPortalPageWindowlet() {
    // Goes through the session lookup, so it is false when the stored windowlet's row is gone.
    return getPortalPageWindowlet() != null;
  }

  /** {@inheritDoc} */
  public boolean hasFirstNode() {
    return firstNode != null;
  }

  public void setFirstNode(INode firstNode) {
    this.firstNode = firstNode;
  }

  /** {@inheritDoc} */
  public boolean hasSecondNode() {
    return secondNode != null;
  }

  public void setSecondNode(INode secondNode) {
    this.secondNode = secondNode;

  }

  public String toString() {
    // Prints every field by reflection; child nodes print through their own toString, so a tree of
    // NodeBeans prints nested.
    return ToStringBuilder.reflectionToString(this);

  }
}
