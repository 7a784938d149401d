/*
 * Records a password reset request for a user, under a request id and with the time it was made;
 * every field is set through a setter.
 */
package com.zalsavo.persistence.hibernate.user;

import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.user.PasswordResetRequestBean;
import com.zalsavo.persistence.user.UserBean;

import java.util.Date;

public class PasswordResetRequestImpl extends BaseImpl implements PasswordResetRequestBean {

	private String requestId;
	private UserBean user;
	private Date requestTime;

	public PasswordResetRequestImpl() {
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public Date getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(Date requestTime) {
		this.requestTime = requestTime;
	}

	/**
	 * Orders by request id with String.compareTo, which is case-sensitive, so "B1" sorts before
	 * "a1"; a null request id on either side throws NullPointerException.
	 */
	public int compareTo(Object object) {
		return requestId.compareTo(((PasswordResetRequestImpl) object).requestId);
	}

}
