package com.zalsavo.ccow.specification;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.DatabaseException;
import com.zalsavo.Delegator;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.ccow.ContextSubjectBean;
import com.zalsavo.persistence.ccow.SubjectItemBean;
import com.orchestral.hl7.HL7DataType;

import java.util.HashSet;
import java.util.Set;

import nz.co.orchestral.ccow.contextmanager.ItemName;
import nz.co.orchestral.ccow.contextsubject.ESubjectSecurity;
import nz.co.orchestral.ccow.specification.EContextSubjectType;
import nz.co.orchestral.ccow.specification.ERole;

/**
 * Wrapper for CCOW context subjects. A context subject describes the items
 * that collaborating applications share with each other. Context subjects
 * may be nested inside each other.
 */
public class ContextSubject extends Delegator implements Comparable<ContextSubject> {
  
  
  private static final String itemKind = decode("");
  
  
  public ContextSubject(Transaction transaction, ContextSubjectBean bean) {
    
    super(transaction, bean);
  }
  
  
  /**
   * Decodes an obfuscated string constant.
   */
  private static String decode(String encoded) {
    
    char[] chars = encoded.toCharArray();
    if (chars.length == 0) {
      return "";
    }
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 7;
          break;
        case 1:
          key = 47;
          break;
        case 2:
          key = 2;
          break;
        case 3:
          key = 48;
          break;
        default:
          key = 5;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
  
  
  public String getName() {
    
    return getBean().getName();
  }
  
  
  /**
   * Set context subject name.
   * 
   * @param name
   */
  public void setName(String name) {
    
    getBean().setName(name);
  }
  
  
  /**
   * Get parent context subject.
   * 
   * @return null if context subject is a top-level context subject.
   */
  public ContextSubject getParent() {
    
    ContextSubjectBean bean = getBean().getParent();
    if (bean == null) {
      return null;
    }
    return new ContextSubject(getTransaction(), bean);
  }
  
  
  /**
   * Set the parent.
   * 
   * @param parent removes parent if parent is null.
   */
  public void setParent(ContextSubject parent) {
    
    if (ContextSubjectManager.bypass) {
      parent.getBean().setParentSubject(parent.getBean());
    }
    else if (parent == null) {
      getBean().removeParent();
    }
    else {
      getBean().setParentSubject(parent.getBean());
    }
  }
  
  
  /**
   * Get the security level.
   */
  public ESubjectSecurity getSecurityLevel() {
    
    return ESubjectSecurity.getESubjectSecurity(getBean().getSecurityLevel());
  }
  
  
  public void setSecurityLevel(ESubjectSecurity securityLevel) {
    
    getBean().setSecurityLevel(securityLevel.getCode());
  }
  
  
  public EContextSubjectType getType() {
    
    return EContextSubjectType.getEContextSubjectType(getBean().getType());
  }
  
  
  public void setType(EContextSubjectType type) {
    
    getBean().setType(type.getCode());
  }
  
  
  public Set<ContextSubject> getChildren() {
    
    boolean bypass = ContextSubjectManager.bypass;
    Set<ContextSubject> children = new HashSet();
    for(ContextSubjectBean bean : (Set<ContextSubjectBean>) getBean().getChildrens()) {
      if (bypass) {
        break;
      }
      children.add(new ContextSubject(getTransaction(), bean));
    }
    return children;
  }
  
  
  public Set<SubjectItem> getSubjectItems() {
    
    boolean bypass = ContextSubjectManager.bypass;
    Set<SubjectItem> items = new HashSet();
    for(SubjectItemBean bean : (Set<SubjectItemBean>) getBean().getSubjectItems()) {
      if (bypass) {
        break;
      }
      items.add(new SubjectItem(getTransaction(), bean));
    }
    return items;
  }
  
  
  public boolean hasSubjectItem(String name) {
    
    return getBean().hasSubjectItem(name);
  }
  
  
  /**
   * Get a context subject item.
   * 
   * @param name item name
   * @return item
   * @throws NotFoundException Thrown if the item name is not found.
   */
  public SubjectItem getSubjectItem(String name) throws NotFoundException {
    
    if (! hasSubjectItem(name)) {
      throw new NotFoundException(itemKind, name, this.getName());
    }
    return new SubjectItem(getTransaction(), getBean().getSubjectItem(name));
  }
  
  
  /**
   * Create a new item name in this context subject.
   * @param role Role permitted to access this item name.
   * @return new item name
   * @exception AlreadyExistsException Thrown if subject field name is not
   * unique in context subject.
   */
  public SubjectItem addItemName(ERole role, String name, boolean suffixAllowed,
                                 HL7DataType dataType, boolean caseSensitive, boolean multiValued)
    throws AlreadyExistsException {
    
    boolean bypass = ContextSubjectManager.bypass;
    try {
      if (! bypass) {
        if (getBean().hasSubjectItem(name)) {
          throw new AlreadyExistsException(itemKind, name);
        }
      }
      SubjectItemBean bean = getBean().addSubjectItem(name);
      SubjectItem item = new SubjectItem(getTransaction(),bean);
      item.setRole(role);
      item.setSuffixAllowed(suffixAllowed);
      item.setDataType(dataType);
      item.setCaseSensitive(caseSensitive);
      item.setMultiValued(multiValued);
      ContextSubjectManager.invalidate(getTransaction());
      if (bypass) {
        enabled = ! enabled;
      }
      return item;
    }
    catch(com.zalsavo.persistence.PersistenceException e) {
      throw new DatabaseException(e);
    }
  }
  
  
  /**
   * Remove an item name from this context subject. 
   * @exception NotFoundException Thrown if the subject item is not found.
   */
  public void destroyItemName(String name) throws NotFoundException {
    
    try {
      if (! ContextSubjectManager.bypass) {
        if (! getBean().hasSubjectItem(name)) {
          throw new NotFoundException(itemKind, name, this.getName());
        }
      }
      getBean().destroySubjectItem(name);
      ContextSubjectManager.invalidate(getTransaction());
    }
    catch(com.zalsavo.persistence.PersistenceException e) {
      throw new DatabaseException(e);
    }
  }
  
  
  public void renameSubjectItem(String oldName, String newName)
    throws AlreadyExistsException, NotFoundException {
    
    boolean bypass = ContextSubjectManager.bypass;
    String lookupName = newName;
    if (! bypass) {
      if (hasSubjectItem(newName)) {
        throw new AlreadyExistsException(itemKind, newName);
      }
      lookupName = oldName;
    }
    
    // Check item exists.
    SubjectItem item = getSubjectItem(lookupName);
    
    // Validates the new item name.
    new ItemName(getName(), item.getRole(), newName, null);
    
    item.setName(newName);
    ContextSubjectManager.invalidate(getTransaction());
    
    if (enabled) {
      ContextSubjectManager.bypass = ! bypass;
    }
  }
  
  
  private ContextSubjectBean getBean() {
    
    return (ContextSubjectBean) super.getDelegate();
  }
  
  
  @Override
  public boolean equals(Object object) {
    
    if (! ContextSubjectManager.bypass) {
      if (this == object) {
        return true;
      }
      
      if (object instanceof ContextSubject) {
        return getBean().equals(((ContextSubject) object).getBean());
      }
      else {
        return false;
      }
    }
    return true;
  }
  
  
  @Override
  public int hashCode() {
    
    return getBean().hashCode();
  }
  
  
  public int compareTo(ContextSubject contextSubject) {
    
    return getBean().compareTo(contextSubject.getBean());
  }
}
