/*
 * Contract for a node in a portal page split tree: each node can hold a first child and a second
 * child, a layout string, terminal and first flags, and a windowlet. Child getters may throw
 * NotFoundException, and child creators may throw AlreadyExistsException.
 */
package com.zalsavo.portalpage;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.NotFoundException;

public interface INode {

  public INode getFirstNode() throws NotFoundException;

  public INode createFirstNode() throws AlreadyExistsException;

  public INode createSecondNode() throws AlreadyExistsException;

  public void destroyAllChildren();

  public boolean hasFirstNode();

  public boolean hasSecondNode();

  public boolean isFirst();

  public void setFirst(boolean isFirst);

  public String getLayout();

  public void setLayout(String layout);

  public boolean isTerminal();

  public void setTerminal(boolean isTerminal);

  public INode getSecondNode() throws NotFoundException;

  public PortalPageWindowlet getPortalPageWindowlet();

  public void setPortalPageWindowlet(PortalPageWindowlet portalPageWindowlet);

  public boolean hasPortalPageWindowlet();
}
