/*
 * Stores one hashed password with its nonce and an index, and orders passwords by that index.
 */
package com.zalsavo.persistence.hibernate.user;

import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.user.PasswordBean;

public class PasswordImpl extends BaseImpl implements PasswordBean {

	private String hashedPassword;
	private Integer index;
	private String nonce;

	public PasswordImpl() {
	}

	public String getHashedPassword() {
		return hashedPassword;
	}

	public void setHashedPassword(String hashedPassword) {
		this.hashedPassword = hashedPassword;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getNonce() {
		return nonce;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	/**
	 * Ascending by index, so index 1 comes before 2; an index never set on either object throws
	 * NullPointerException.
	 */
	public int compareTo(Object object) {
		return index.compareTo(((PasswordImpl) object).index);
	}

}
