package com.zalsavo.ccow.specification;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.ccow.NameSuffixBean;
import com.zalsavo.persistence.util.Names;

/**
 * Wrapper for context subject field name suffixes.
 *
 */
public class NameSuffix extends Delegator implements Comparable<NameSuffix> {
  
  
  /**
   * 
   * @param transaction Transaction
   * @param itemSuffix NameSuffixBean
   */
  public NameSuffix(Transaction transaction, NameSuffixBean itemSuffix) {
    
    super(transaction, itemSuffix);
  }
  
  
  private NameSuffixBean getBean() {
    
    return (NameSuffixBean) getDelegate();
  }
  
  
  /**
   * Get the context subject item name suffix.
   */
  public String getSuffix() {
    
    return getBean().getValue();
  }
  
  
  public void setSuffix(String suffix) {
    
    getBean().setValue(suffix);
  }
  
  
  public int compareTo(NameSuffix suffix) {
    
    return Names.compare(getSuffix(), suffix.getSuffix());
  }
}
