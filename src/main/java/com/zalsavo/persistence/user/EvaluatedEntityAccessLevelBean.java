package com.zalsavo.persistence.user;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.contextview.EntityBean;

/**
 * The access level evaluated for a user on an entity from an address.
 */
public interface EvaluatedEntityAccessLevelBean extends BaseBean {

	EntityBean getEntity();

	String getAddress();

	Integer getAccessLevel();

	void setAccessLevel(int accessLevel);

	Boolean getPrivacySealOpen();

}
