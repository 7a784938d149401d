package com.zalsavo.persistence.location;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.user.UserBean;

import java.util.Set;

/**
 * A location: the client addresses its specifiers include or exclude, and its settings.
 */
public interface LocationBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

	Integer getInactivityTimeout();

	void setInactivityTimeout(int inactivityTimeout);

	UserBean getDefaultUser();

	void setDefaultUser(UserBean defaultUser);

	Boolean getSystemObject();

	void setSystemObject(boolean systemObject);

	Boolean getUseFullScreenMode();

	void setUseFullScreenMode(boolean useFullScreenMode);

	Set getLocationSpecifiers();

	LocationSpecifierBean createLocationSpecifier(String type, String value) throws PersistenceException;

	void destroyLocationSpecifier(String type, String value) throws PersistenceException;

	/**
	 * Copies the settings and specifiers of this location into another.
	 */
	void expand(ConcertoBean concerto, LocationBean location) throws PersistenceException;

}
