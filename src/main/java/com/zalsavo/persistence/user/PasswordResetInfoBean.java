package com.zalsavo.persistence.user;

import com.zalsavo.persistence.BaseBean;

/**
 * A password reset question and the hash of its answer.
 */
public interface PasswordResetInfoBean extends BaseBean, Comparable {

	String getHashedAnswer();

	void setHashedAnswer(String hashedAnswer);

	String getNonce();

	void setNonce(String nonce);

	String getQuestion();

	void setQuestion(String question);

}
