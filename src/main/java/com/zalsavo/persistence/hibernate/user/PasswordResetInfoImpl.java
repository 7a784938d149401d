/*
 * Holds a password reset question together with a hashed answer and its nonce.
 */
package com.zalsavo.persistence.hibernate.user;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.user.PasswordResetInfoBean;

public class PasswordResetInfoImpl extends BaseImpl implements PasswordResetInfoBean {

	private String hashedAnswer;
	private String nonce;
	private String question;

	public PasswordResetInfoImpl() {
	}

	public String getHashedAnswer() {
		return hashedAnswer;
	}

	public void setHashedAnswer(String hashedAnswer) {
		this.hashedAnswer = hashedAnswer;
	}

	public String getNonce() {
		return nonce;
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * Orders by the unique id from BaseBean, not by question, so two objects with the same
	 * question still compare as different when their ids differ.
	 */
	public int compareTo(Object object) {
		return getUniqueId().compareTo(((BaseBean) object).getUniqueId());
	}

}
