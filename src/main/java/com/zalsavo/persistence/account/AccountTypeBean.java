package com.zalsavo.persistence.account;

import com.zalsavo.persistence.BaseBean;

/**
 * An account type: how its users are authenticated and whose directory manages them.
 */
public interface AccountTypeBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	String getAuthenticationType();

	void setAuthenticationType(String authenticationType);

	String getIdentityManagementType();

	void setIdentityManagementType(String identityManagementType);

	Boolean getDefault();

	void setDefault(boolean isDefault);

}
