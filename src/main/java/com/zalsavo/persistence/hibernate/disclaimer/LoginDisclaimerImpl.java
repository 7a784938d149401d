/*
 * A login disclaimer entity with no fields of its own, so everything it holds comes from BaseImpl.
 */
package com.zalsavo.persistence.hibernate.disclaimer;

import com.zalsavo.persistence.disclaimer.LoginDisclaimerBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class LoginDisclaimerImpl extends BaseImpl implements LoginDisclaimerBean {

	public LoginDisclaimerImpl() {
	}

}
