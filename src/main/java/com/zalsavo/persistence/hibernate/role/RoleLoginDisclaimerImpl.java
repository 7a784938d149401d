/*
 * Ties a role to a login disclaimer, with a position index and a displayAlways flag. The role is
 * set once through the package-private constructor and has no setter; the disclaimer, index and
 * flag can change.
 */
package com.zalsavo.persistence.hibernate.role;

import com.zalsavo.persistence.disclaimer.LoginDisclaimerBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.role.RoleBean;
import com.zalsavo.persistence.role.RoleLoginDisclaimerBean;

public class RoleLoginDisclaimerImpl extends BaseImpl implements RoleLoginDisclaimerBean {

	private RoleBean role;
	private LoginDisclaimerBean loginDisclaimer;
	private Integer index;
	private Boolean displayAlways;

	public RoleLoginDisclaimerImpl() {
	}

	RoleLoginDisclaimerImpl(RoleBean role) {
		// Package-private and called from RoleImpl, so the back-reference to the role is in place
		// from creation.
		this.role = role;
	}

	public RoleBean getRole() {
		return role;
	}

	public LoginDisclaimerBean getLoginDisclaimer() {
		return loginDisclaimer;
	}

	public void setLoginDisclaimer(LoginDisclaimerBean loginDisclaimer) {
		this.loginDisclaimer = loginDisclaimer;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Boolean getDisplayAlways() {
		return displayAlways;
	}

	public void setDisplayAlways(boolean displayAlways) {
		this.displayAlways = displayAlways;
	}

}
