package com.zalsavo.persistence.user;

import com.zalsavo.persistence.BaseBean;

import java.util.Date;

/**
 * A request of a user to reset the password.
 */
public interface PasswordResetRequestBean extends BaseBean, Comparable {

	String getRequestId();

	void setRequestId(String requestId);

	UserBean getUser();

	void setUser(UserBean user);

	Date getRequestTime();

	void setRequestTime(Date requestTime);

}
