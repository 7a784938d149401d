/*
 * Wraps a stored password reset question and a salted hash of its answer. setAnswer stores a fresh
 * nonce and hashes the normalized answer with it. validate normalizes a candidate answer the same
 * way and checks it against the stored hash and nonce through PasswordUtil.
 */
package com.zalsavo.user;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.user.PasswordResetInfoBean;
import com.zalsavo.security.util.PasswordUtil;

import nz.co.aldazo.util.KeyFactory;

/**
 * A <code>PasswordResetInfo</code> holds a password reset question and the
 * hash of its answer, against which a given answer can be validated.
 */
public class PasswordResetInfo extends Delegator 
{
	public PasswordResetInfo(Transaction transaction, PasswordResetInfoBean bean) 
	{
		super(transaction, bean);
	}
	
	private PasswordResetInfoBean getBean()
	{
		return (PasswordResetInfoBean)getDelegate();
	}

	public String getHashedAnswer() 
	{
		return getBean().getHashedAnswer();
	}
	
	private String getNonce() 
	{
		return getBean().getNonce();
	}
	
	public void setAnswer(String newAnswer)
	{
		// The new nonce must be stored first, because the hash on the next line reads it back
		// through getNonce; swapping the two lines would hash with the previous nonce.
		getBean().setNonce(KeyFactory.createKey());
		getBean().setHashedAnswer(PasswordUtil.hashPassword(normalizeAnswer(newAnswer), getNonce()));
	}
	
	public void setQuestion(String question)
	{
		getBean().setQuestion(question);
	}
	
	public String getQuestion()
	{
		return getBean().getQuestion();
	}

	public boolean validate(String answer) 
	{
		// Both sides go through normalizeAnswer, so an answer set as " Blue " validates against
		// "blue".
		return PasswordUtil.validatePassword(normalizeAnswer(answer),
				getHashedAnswer(), getNonce());
	}
	
	/*
	 * Trims the answer and converts it to lower case.
	 */
	private String normalizeAnswer(String originalAnswer)
	{
		// A null answer throws NullPointerException here, in both setAnswer and validate.
		return originalAnswer.trim().toLowerCase();
	}

	public boolean equals(Object instance) 
	{
		// Equality and ordering come from the underlying beans.
		return (instance instanceof PasswordResetInfo)
				&& getBean().equals(((PasswordResetInfo) instance).getDelegate());
	}

	public int compareTo(Object instance) 
	{
		return getBean().compareTo(((PasswordResetInfo) instance).getDelegate());
	}

	public int hashCode()
	{
		return getBean().hashCode();
	}
}
