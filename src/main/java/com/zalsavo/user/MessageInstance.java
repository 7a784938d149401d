package com.zalsavo.user;

import com.zalsavo.Delegator;
import com.zalsavo.messaging.EImportance;
import com.zalsavo.messaging.Message;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.user.MessageInstanceBean;

import java.util.Date;

/**
 * MessageInstance corresponds to a Message sent to a user.
 * 
 */
public class MessageInstance extends Delegator implements Comparable {
  private final MessageInstanceBean bean;

  public MessageInstance(Transaction transaction, MessageInstanceBean bean) {
    super(transaction, bean);
    this.bean = bean;
  }
  
  public Message getMessage() {
    return new Message(getTransaction(), bean.getMessage());
  }

  public User getUser() {
    return new User(getTransaction(), bean.getUser());
  }

  public boolean isRead() {
    return getPrimitive(bean.getRead());
  }
  
  public void setRead(boolean read) {
    bean.setRead(read);
  }
  
  public boolean isReceiptSent() {
    return getPrimitive(bean.getReceiptSent());
  }   

  public void setReceiptSent(boolean receiptSent) {
    bean.setReceiptSent(receiptSent);
  }   
  
  public EImportance getImportance() {
    // an unset importance defaults to normal
    return EImportance.getEImportance(getPrimitive(bean.getMessage().getImportance(), EImportance.NORMAL.getCode()));
  }
	
  public Date getDateSent() {
    return bean.getMessage().getSent();
  }
  
  /**
   * Compares the underlying MessageInstanceBean to another one.
   * 
   * @param instance The instance which to compare to.
   */
  public int compareTo(Object instance) {
    return bean.compareTo(((MessageInstance)instance).bean);
  }

  /**
   * Returns a boolean value which indicates whether the underlying beans
   * are equal.
   *
   * @param instance The instance with which to compare.
   */
  public boolean equals(Object instance) {
    return (instance instanceof MessageInstance) &&
            bean.equals(((MessageInstance)instance).bean);
  }
  
  public int hashCode() {
    return bean.hashCode();
  }
}
