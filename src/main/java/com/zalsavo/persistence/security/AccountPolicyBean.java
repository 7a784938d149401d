/*
 * Describes an account policy: name, description, enabled and default flags, an account timeout
 * with its own enabling flag, and login timeframes per day of the week behind a second flag.
 */
package com.zalsavo.persistence.security;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;

import java.util.Set;

/**
 * An account policy: account timeout and the days and times its users may log in.
 */
public interface AccountPolicyBean extends BaseBean, Comparable {

	Boolean getAccountTimeoutEnabled();

	void setAccountTimeoutEnabled(boolean accountTimeoutEnabled);

	Boolean getDefault();

	void setDefault(boolean isDefault);

	String getDescription();

	void setDescription(String description);

	Boolean getEnabled();

	void setEnabled(boolean enabled);

	Integer getAccountTimeout();

	void setAccountTimeout(int accountTimeout);

	Set getLoginTimeframes();

	/**
	 * Timeframes are created and destroyed by the int day of the week, which keys each one;
	 * LoginTimeframeBean holds that day with a from and a to time.
	 */
	LoginTimeframeBean createLoginTimeframe(int dayOfWeek) throws PersistenceException;

	void destroyLoginTimeframe(int dayOfWeek) throws PersistenceException;

	Boolean getLoginTimeframesEnabled();

	void setLoginTimeframesEnabled(boolean loginTimeframesEnabled);

	String getName();

	void setName(String name);

}
