package com.zalsavo.persistence.user;

import com.zalsavo.persistence.BaseBean;

/**
 * A hashed password with its nonce and its place in the user's password history.
 */
public interface PasswordBean extends BaseBean, Comparable {

	String getHashedPassword();

	void setHashedPassword(String hashedPassword);

	Integer getIndex();

	void setIndex(int index);

	String getNonce();

	void setNonce(String nonce);

}
