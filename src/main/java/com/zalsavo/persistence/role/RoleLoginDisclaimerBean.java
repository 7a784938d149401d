package com.zalsavo.persistence.role;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.disclaimer.LoginDisclaimerBean;

/**
 * The login disclaimer a role shows, its place and whether it is shown every time.
 */
public interface RoleLoginDisclaimerBean extends BaseBean {

	RoleBean getRole();

	LoginDisclaimerBean getLoginDisclaimer();

	void setLoginDisclaimer(LoginDisclaimerBean loginDisclaimer);

	Integer getIndex();

	void setIndex(int index);

	Boolean getDisplayAlways();

	void setDisplayAlways(boolean displayAlways);

}
