/*
 * Persistent portal page node: it wraps a persistence-layer node bean inside a transaction and
 * forwards every property read and write to that bean. Child nodes and windowlets come back as
 * fresh wrappers on the same transaction, so two calls return different objects that still compare
 * equal through the bean. Persistence failures while creating or destroying children become
 * AlreadyExistsException or NotFoundException, with texts taken from the MESSAGES table.
 */
package com.zalsavo.portalpage;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.Delegator;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.portalpage.PortalPageWindowletBean;

import java.util.Locale;

/**
 * This class represents a node within a Portal Page.
 */
public class Node extends Delegator implements INode {

  /**
   * Typed handle on the same bean that is given to Delegator; equals, hashCode and compareTo rely
   * on it.
   */
  private final com.zalsavo.persistence.portalpage.NodeBean nodeBean;

  /**
   * setLayout stores any string; nothing here checks it against these two values.
   */
  public static final String LAYOUT_HORIZONTAL = "horizontal";
  public static final String LAYOUT_VERTICAL = "vertical";

  /**
   * Slot 0 holds the second-child error text, slot 1 the first-child error text, and slot 2 the
   * prefix for assertion messages in destroyAllChildren.
   */
  private static final String[] MESSAGES;

  static {
    String[] messages = new String[3];
    messages[0] = decode("");
    messages[1] = decode("");
    messages[2] = decode("");
    MESSAGES = messages;
  }

  // Decodes a stored string with a repeating XOR key.
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 69;
          break;
        case 1:
          key = 13;
          break;
        case 2:
          key = 10;
          break;
        case 3:
          key = 82;
          break;
        default:
          key = 124;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * Constructs a <code>Node</code>.
   * 
   * @param transaction
   *                The transaction against which operations will be
   *                invoked.
   * @param nodeBean
   *                The entity bean.
   */
  public Node(Transaction transaction, com.zalsavo.persistence.portalpage.NodeBean nodeBean) {
    super(transaction, nodeBean);
    this.nodeBean = nodeBean;
  }

  /** {@inheritDoc} */
  public boolean isFirst() {
    return getPrimitive(nodeBean.getFirst());
  }

  /** {@inheritDoc} */
  public void setFirst(boolean isFirst) {
    nodeBean.setFirst(isFirst);
  }

  /** {@inheritDoc} */
  public INode createFirstNode() throws AlreadyExistsException {
    try {
      // Only the first child gets its first flag set here; createSecondNode leaves that flag as
      // the bean has it, and that flag is how the two children are told apart.
      Node firstNode = new Node(getTransaction(), nodeBean.createFirstNode());
      firstNode.setFirst(true);
      return firstNode;
    } catch (PersistenceException e) {
      // Any PersistenceException is reported as already existing, and the original cause is not
      // attached.
      throw new AlreadyExistsException(MESSAGES[1]);
    }
  }

  public void destroyFirstNode() throws NotFoundException {
    try {
      nodeBean.destroyFirstNode();
    } catch (PersistenceException e) {
      throw new NotFoundException(MESSAGES[1]);
    }
  }

  /** {@inheritDoc} */
  public boolean hasFirstNode() {
    return nodeBean.getFirstNode() != null;
  }

  /** {@inheritDoc} */
  public INode getFirstNode() throws NotFoundException {
    // A terminal node returns null even if a child is stored. A non-terminal node without a child
    // throws NotFoundException. A non-terminal node with a child returns a new wrapper.
    if (isTerminal() || !hasFirstNode()) {
      if (!isTerminal() && !hasFirstNode()) {
        throw new NotFoundException(MESSAGES[1]);
      }
      return null;
    }
    return new Node(getTransaction(), nodeBean.getFirstNode());
  }

  /** {@inheritDoc} */
  public String getLayout() {
    return nodeBean.getLayout();
  }

  /** {@inheritDoc} */
  public void setLayout(String layout) {
    nodeBean.setLayout(layout);
  }

  /** {@inheritDoc} */
  public INode createSecondNode() throws AlreadyExistsException {
    try {
      return new Node(getTransaction(), nodeBean.createSecondNode());
    } catch (PersistenceException e) {
      throw new AlreadyExistsException(MESSAGES[0]);
    }
  }

  public void destroySecondNode() throws NotFoundException {
    try {
      nodeBean.destroySecondNode();
    } catch (PersistenceException e) {
      throw new NotFoundException(MESSAGES[0]);
    }
  }

  /** {@inheritDoc} */
  public void destroyAllChildren() {
    // Terminal nodes are left as they are. Otherwise both children are destroyed, and a missing
    // child only fails an assertion when assertions are enabled. The node is then marked terminal,
    // so afterwards the child getters return null.
    if (!isTerminal()) {
      try {
        destroyFirstNode();
      } catch (NotFoundException e) {
        assert false : MESSAGES[2] + e.getLocalizedMessage(Locale.ENGLISH);
      }
      try {
        destroySecondNode();
      } catch (NotFoundException e) {
        assert false : MESSAGES[2] + e.getLocalizedMessage(Locale.ENGLISH);
      }
      setTerminal(true);
    }
  }

  /** {@inheritDoc} */
  public boolean hasSecondNode() {
    return nodeBean.getSecondNode() != null;
  }

  /** {@inheritDoc} */
  public INode getSecondNode() throws NotFoundException {
    // Mirrors getFirstNode for the second child.
    if (isTerminal() || !hasSecondNode()) {
      if (!isTerminal() && !hasSecondNode()) {
        throw new NotFoundException(MESSAGES[0]);
      }
      return null;
    }
    return new Node(getTransaction(), nodeBean.getSecondNode());
  }

  /** {@inheritDoc} */
  public boolean isTerminal() {
    return getPrimitive(nodeBean.getTerminal());
  }

  /** {@inheritDoc} */
  public void setTerminal(boolean isTerminal) {
    nodeBean.setTerminal(isTerminal);
  }

  /** {@inheritDoc} */
  public boolean hasPortalPageWindowlet() {
    return nodeBean.getPortalPageWindowlet() != null;
  }

  /** {@inheritDoc} */
  public PortalPageWindowlet getPortalPageWindowlet() {
    PortalPageWindowletBean portalPageWindowletBean = nodeBean.getPortalPageWindowlet();
    // Wraps the bean with this node's transaction; if there is no bean, it returns null.
    return portalPageWindowletBean == null ? null : new PortalPageWindowlet(
        getTransaction(), portalPageWindowletBean);
  }

  /** {@inheritDoc} */
  public void setPortalPageWindowlet(PortalPageWindowlet portalPageWindowlet) {
    // A null windowlet clears the link; otherwise its delegate, which must be a
    // PortalPageWindowletBean, is stored.
    nodeBean.setPortalPageWindowlet(portalPageWindowlet == null ? null : ((PortalPageWindowletBean) portalPageWindowlet
        .getDelegate()));
  }

  /** {@inheritDoc} */
  public boolean equals(Object obj) {
    return obj instanceof Node && nodeBean.equals(((Node) obj).nodeBean);
  }

  /**
   * Compares by bean order; an argument that is not a Node throws ClassCastException.
   */
  public int compareTo(Object object) {
    return nodeBean.compareTo(((Node) object).nodeBean);
  }

  /** {@inheritDoc} */
  public int hashCode() {
    return nodeBean.hashCode();
  }

}
