/*
 * Stores an account type as a name, authentication and identity management type strings, and a
 * default flag. The root finds these types by name, and they sort by name through Names.compare.
 */
package com.zalsavo.persistence.hibernate.account;

import com.zalsavo.persistence.account.AccountTypeBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.util.Names;

public class AccountTypeImpl extends BaseImpl implements AccountTypeBean, BaseImpl.Named {

	private String name;
	private String authenticationType;
	private String identityManagementType;
	private Boolean isDefault;

	/**
	 * The no-argument constructor lets Hibernate build instances by reflection.
	 */
	public AccountTypeImpl() {
	}

	public AccountTypeImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthenticationType() {
		return authenticationType;
	}

	public void setAuthenticationType(String authenticationType) {
		this.authenticationType = authenticationType;
	}

	public String getIdentityManagementType() {
		return identityManagementType;
	}

	public void setIdentityManagementType(String identityManagementType) {
		this.identityManagementType = identityManagementType;
	}

	public Boolean getDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		// The primitive argument is boxed, so getDefault returns null only until a value has been
		// set.
		this.isDefault = isDefault;
	}

	public int compareTo(Object object) {
		// The argument is cast, so comparing with anything other than an AccountTypeImpl throws
		// ClassCastException.
		return Names.compare(name, ((AccountTypeImpl) object).name);
	}

}
