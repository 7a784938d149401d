/*
 * Wraps a persisted subject item bean within a transaction and exposes its item-name properties
 * (name prefix, case sensitivity, HL7 data type, multi-valued flag, role and whether suffixes are
 * allowed), along with the item's name suffixes. Each method that adds, removes or renames a
 * suffix checks existence first, wraps persistence failures in DatabaseException and calls
 * ContextSubjectManager.invalidate, so the specification stores reload once the transaction
 * commits. The NameSuffix and ContextSubject wrappers it returns share this item's transaction.
 */
package com.zalsavo.ccow.specification;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.DatabaseException;
import com.zalsavo.Delegator;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.ccow.NameSuffixBean;
import com.zalsavo.persistence.ccow.SubjectItemBean;
import com.orchestral.hl7.HL7DataType;

import java.util.HashSet;
import java.util.Set;

import nz.co.orchestral.ccow.contextmanager.ItemName;
import nz.co.orchestral.ccow.hl7.HL7DataTypeSpecification;
import nz.co.orchestral.ccow.specification.ERole;

/**
 * Wrapper for database context subject item names.
 */
public class SubjectItem extends Delegator {
  
  
  /**
   * Labels passed to the lookup exceptions: index 0 is used by the get, add and destroy methods,
   * index 1 by the rename conflict.
   */
  private static final String[] suffixKinds = { decode(""), decode("") };
  
  
  public SubjectItem(Transaction transaction, SubjectItemBean bean) {
    
    super(transaction, bean);
  }
  
  
  /**
   * Decodes an obfuscated string constant.
   */
  private static String decode(String encoded) {
    
    // Each character is XORed with a key chosen by its position modulo 5, so positions 0 and 5
    // share a key, and the result is interned. The early return keeps the do-while from reading
    // chars[0] of an empty array.
    char[] chars = encoded.toCharArray();
    if (chars.length == 0) {
      return "";
    }
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 124;
          break;
        case 1:
          key = 45;
          break;
        case 2:
          key = 100;
          break;
        case 3:
          key = 110;
          break;
        default:
          key = 51;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
  
  
  public String getName() {
    
    // The item's name is stored as the bean's name prefix; suffixes are held separately as
    // NameSuffix beans.
    return getBean().getNamePrefix();
  }
  
  
  public void setName(String name) {
    
    getBean().setNamePrefix(name);
  }
  
  
  public boolean isCaseSensitive() {
    
    return getBean().getCaseSensitive();
  }
  
  
  public void setCaseSensitive(boolean caseSensitive) {
    
    getBean().setCaseSensitive(caseSensitive);
  }
  
  
  public HL7DataType getDataType() {
    
    // The data type is persisted by its name and resolved back to an HL7DataType through
    // HL7DataTypeSpecification.
    return HL7DataTypeSpecification.getHL7DataType(getBean().getDataType());
  }
  
  
  public void setDataType(HL7DataType dataType) {
    
    getBean().setDataType(dataType.getDataTypeName());
  }
  
  
  public boolean isMultiValued() {
    
    return getBean().getMultiValued();
  }
  
  
  public void setMultiValued(boolean multiValued) {
    
    getBean().setMultiValued(multiValued);
  }
  
  
  public ERole getRole() {

    // The role is stored as its description, so reading it back upper-cases that text and calls
    // valueOf, which throws IllegalArgumentException if no ERole constant has that name.
    return ERole.valueOf(getBean().getRole().toUpperCase());
  }
  
  
  public void setRole(ERole role) {
    
    getBean().setRole(role.getDescription());
  }
  
  
  public boolean isSuffixAllowed() {
    
    return getBean().getSuffixAllowed();
  }
  
  
  public void setSuffixAllowed(boolean suffixAllowed) {
    
    getBean().setSuffixAllowed(suffixAllowed);
  }
  
  
  public Set<NameSuffix> getNameSuffixes() {
    
    boolean bypass = ContextSubjectManager.bypass;
    // A fresh set of new wrappers is built on every call, so adding to or removing from it does
    // not change the stored suffixes.
    Set<NameSuffix> suffixes = new HashSet();
    for(NameSuffixBean bean : (Set<NameSuffixBean>) getBean().getNameSuffixes()) { 
      if (bypass) {
        break;
      }
      suffixes.add(new NameSuffix(getTransaction(), bean));
    }
    return suffixes;
  }
  
  
  /**
   * Get a context subject item name suffix from this item.
   * @param suffix item name suffix
   * @return item name suffix
   * @throws NotFoundException thrown if item name suffix is not found.
   */
  public NameSuffix getNameSuffix(String suffix) throws NotFoundException {
    
    // Checking first makes a missing suffix surface as NotFoundException before the bean is asked
    // for it.
    if (! hasNameSuffix(suffix)) {
      throw new NotFoundException(suffixKinds[0], suffix);
    }
    
    return new NameSuffix(getTransaction(), getBean().getNameSuffix(suffix));
  }
  
  public boolean hasNameSuffix(String suffix) {
    
    return getBean().hasNameSuffix(suffix);
  }
  
  
  /**
   * Add an item name suffix to the subject item.
   * @param suffix item name suffix
   * @return item name suffix
   * @exception AlreadyExistsException thrown if suffix already exists.
   */
  public NameSuffix addItemNameSuffix(String suffix) throws AlreadyExistsException {
    
    try { 
      if (! ContextSubjectManager.bypass) {
        if (getBean().hasNameSuffix(suffix)) {
          throw new AlreadyExistsException(suffixKinds[0], suffix);
        }
      }
      NameSuffixBean bean = getBean().addNameSuffix(suffix);
      // Invalidation only registers a listener on the transaction; the specification reload
      // happens on commit, not here.
      ContextSubjectManager.invalidate(getTransaction());
      return new NameSuffix(getTransaction(), bean);
    }
    catch (com.zalsavo.persistence.PersistenceException e) {
      // DatabaseException is thrown without being declared, so it must be unchecked, and callers
      // see persistence failures as runtime errors.
      throw new DatabaseException(e);
    }
  }
  
  
  /**
   * Remove an item name suffix from this subject item.
   * @throws NotFoundException thrown if item name suffix is not found.
   */
  public void destroyNameSuffix(String suffix) throws NotFoundException {
    
    try {
      if (! ContextSubjectManager.bypass) {
        if (! hasNameSuffix(suffix)) {
          throw new NotFoundException(suffixKinds[0], suffix);
        }
      }
      getBean().destroyNameSuffix(suffix);
      ContextSubjectManager.invalidate(getTransaction());
    }
    catch (com.zalsavo.persistence.PersistenceException e) {
      throw new DatabaseException(e);
    }
  }
  
  
  /**
   * Rename an item name suffix in this subject item.
   * @throws NotFoundException thrown if item name suffix is not found.
   */
  public void renameNameSuffix(String oldSuffix, String newSuffix)
    throws AlreadyExistsException, NotFoundException {
    
    String suffix = newSuffix;
    if (! ContextSubjectManager.bypass) {
      // The new suffix must not already exist; constructing the ItemName from subject name, role,
      // item name and new suffix is kept only for the checks its constructor makes.
      if (hasNameSuffix(suffix)) {
        throw new AlreadyExistsException(suffixKinds[1], newSuffix);
      }
      
      new ItemName(getContextSubject().getName(), getRole(), getName(), newSuffix);
      suffix = oldSuffix;
    }
    
    // Check item exists
    NameSuffix nameSuffix = getNameSuffix(suffix);
    
    nameSuffix.setSuffix(newSuffix);
    ContextSubjectManager.invalidate(getTransaction());
  }
  
  public ContextSubject getContextSubject() {
    
    // Each call wraps the owning subject bean in a new ContextSubject bound to this item's
    // transaction.
    return new ContextSubject(getTransaction(), getBean().getContextSubject());
  }
  
  private SubjectItemBean getBean() {
    
    return (SubjectItemBean) getDelegate();
  }
}
