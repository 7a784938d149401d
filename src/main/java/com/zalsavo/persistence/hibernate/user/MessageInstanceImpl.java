/*
 * Links a message to one user and tracks whether that user has read it and whether a receipt was
 * sent.
 */
package com.zalsavo.persistence.hibernate.user;

import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.messaging.MessageBean;
import com.zalsavo.persistence.user.MessageInstanceBean;
import com.zalsavo.persistence.user.UserBean;

public class MessageInstanceImpl extends BaseImpl implements MessageInstanceBean {

	private MessageBean message;
	private UserBean user;
	private Boolean read;
	private Boolean receiptSent;

	public MessageInstanceImpl() {
	}

	public MessageInstanceImpl(MessageBean message, UserBean user) {
		this.message = message;
		this.user = user;
	}

	public MessageBean getMessage() {
		return message;
	}

	public UserBean getUser() {
		return user;
	}

	public Boolean getRead() {
		return read;
	}

	/**
	 * read and receiptSent stay null until their setters run, because each setter boxes a
	 * primitive into a Boolean field.
	 */
	public void setRead(boolean read) {
		this.read = read;
	}

	public Boolean getReceiptSent() {
		return receiptSent;
	}

	public void setReceiptSent(boolean receiptSent) {
		this.receiptSent = receiptSent;
	}

	/**
	 * Orders the instances of a message by their users' own compareTo; when the user is a
	 * UserImpl, that order is by user ID through Names.compare.
	 */
	public int compareTo(Object object) {
		return user.compareTo(((MessageInstanceImpl) object).user);
	}

}
