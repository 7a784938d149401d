package com.zalsavo.user;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.user.PasswordBean;
import com.zalsavo.util.Indexable;

/**
 * A <code>Password</code> stores the hash of a password together with its
 * nonce and index.
 */
public class Password extends Delegator implements Indexable {

  // Instance Variables ******************************************************
  private final PasswordBean bean;

  // Constructors ************************************************************
  
  /**
   * Creates a new Password corresponding to the given PasswordBean.
   *
   * @param bean the persistence entry backing this instance.
   * @param transaction the <code>Transaction</code> through which the 
   *        persistence occurs.
   */
  public Password(Transaction transaction, PasswordBean bean) {
    super(transaction, bean);
    this.bean = bean;
  }

  // Access Methods **********************************************************
  
  /**
   * Gets the hashed password.
   *
   * @return the hashed password.
   */
  public String getHashedPassword() {
    return bean.getHashedPassword();
  }

  /**
   * Sets the hashed password.
   *
   * @param hashedPassword the hashed password to set.
   */
  public void setHashedPassword(String hashedPassword) {
    bean.setHashedPassword(hashedPassword);
  }
  
  /**
   * Gets the index of the Password.
   *
   * @return the password's index.
   */
  public int getIndex() {
    return getPrimitive(bean.getIndex());
  }

  /**
   * Sets the index.
   *
   * @param index the index to set.
   */
  public void setIndex(int index) {
    bean.setIndex(index);
  }

  /**
   * Gets the nonce.
   */
  public String getNonce() {
    return bean.getNonce();
  }

  /**
   * Sets the nonce.
   */
  public void setNonce(String nonce) {
    bean.setNonce(nonce);
  }

  // Utility Methods *********************************************************

  /**
   * Returns a boolean value which indicates whether the underlying beans
   * are equal.
   *
   * @param instance The instance with which to compare.
   */
  public boolean equals(Object instance) {
    return (instance instanceof Password) &&
            bean.equals(((Password)instance).bean);
  }
  
  public int compareTo(Object instance) {
    return bean.compareTo(((Password)instance).bean);
  }
  
  public int hashCode() {
    return bean.hashCode();
  }
}
