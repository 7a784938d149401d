/*
 * Persistent account policy with a name, description, default and enabled flags, an account
 * timeout with its own enabled flag, and a set of per-day login timeframes. Timeframes are created
 * and destroyed by day of week through this policy. Policies sort by name through Names.compare.
 */
package com.zalsavo.persistence.hibernate.security;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.security.AccountPolicyBean;
import com.zalsavo.persistence.security.LoginTimeframeBean;
import com.zalsavo.persistence.util.Names;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AccountPolicyImpl extends BaseImpl implements AccountPolicyBean {

	private String name;
	private String description;
	/**
	 * Named isDefault because default is a Java keyword; getDefault and setDefault expose it.
	 */
	private Boolean isDefault;
	private Boolean enabled;
	private Boolean accountTimeoutEnabled;
	private Integer accountTimeout;
	private Boolean loginTimeframesEnabled;
	private Set loginTimeframes = new HashSet();

	public AccountPolicyImpl() {
	}

	public Boolean getAccountTimeoutEnabled() {
		return accountTimeoutEnabled;
	}

	public void setAccountTimeoutEnabled(boolean accountTimeoutEnabled) {
		this.accountTimeoutEnabled = accountTimeoutEnabled;
	}

	public Boolean getDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Integer getAccountTimeout() {
		return accountTimeout;
	}

	public void setAccountTimeout(int accountTimeout) {
		this.accountTimeout = accountTimeout;
	}

	public Set getLoginTimeframes() {
		return loginTimeframes;
	}

	public LoginTimeframeBean createLoginTimeframe(int dayOfWeek) throws PersistenceException {
		// No check is made for an existing timeframe on the same day or for the day's range, so
		// repeated calls with the same day add several timeframes.
		final LoginTimeframeImpl timeframe = new LoginTimeframeImpl();
		timeframe.setDayOfWeek(dayOfWeek);
		// The timeframe joins the set before save, and the caller gets back whatever save returns.
		loginTimeframes.add(timeframe);
		return save(timeframe);
	}

	public void destroyLoginTimeframe(int dayOfWeek) throws PersistenceException {
		for(Iterator iterator = loginTimeframes.iterator(); iterator.hasNext();) {
			final LoginTimeframeImpl timeframe = (LoginTimeframeImpl) iterator.next();
			// Only the first timeframe for that day is removed. The return stops the loop right
			// after delete is handed the set.
			if(timeframe.getDayOfWeek() == dayOfWeek) {
				delete(loginTimeframes, timeframe);
				return;
			}
		}
		// The message is the day number, so day 3 gives "3".
		throw new PersistenceException(String.valueOf(dayOfWeek));
	}

	public Boolean getLoginTimeframesEnabled() {
		return loginTimeframesEnabled;
	}

	public void setLoginTimeframesEnabled(boolean loginTimeframesEnabled) {
		this.loginTimeframesEnabled = loginTimeframesEnabled;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int compareTo(Object object) {
		// Casts to AccountPolicyImpl, so comparing with any other type throws ClassCastException.
		return Names.compare(name, ((AccountPolicyImpl) object).name);
	}

}
