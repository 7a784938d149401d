/*
 * Wraps a persisted AccountTypeBean as a Delegator and exposes its name, default flag and two enum
 * settings. The enums are stored in the bean as constant names and parsed back with valueOf.
 * Ordering and hashing come from the bean. Equality does too, unless the static toggled flag is
 * set; that flag is shared by all instances and read by AccountTypeManager.
 */
package com.zalsavo.account;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.account.AccountTypeBean;

public class AccountType extends Delegator implements Comparable
{
	private final AccountTypeBean accountTypeBean;

	public AccountType(Transaction transaction, AccountTypeBean accountTypeBean)
	{
		super(transaction, accountTypeBean);
		this.accountTypeBean = accountTypeBean;
	}

	public String getName()
	{
		return accountTypeBean.getName();
	}

	public void setName(String name)
	{
		accountTypeBean.setName(name);
	}

	public EAuthenticationType getAuthenticationType()
	{
		// Enum.valueOf throws IllegalArgumentException if the stored string names no
		// EAuthenticationType constant.
		return EAuthenticationType.valueOf(accountTypeBean.getAuthenticationType());
	}

	public void setAuthenticationType(EAuthenticationType authenticationType)
	{
		accountTypeBean.setAuthenticationType(authenticationType.name());
	}

	public EIdentityManagementType getIdentityManagementType()
	{
		return EIdentityManagementType.valueOf(accountTypeBean.getIdentityManagementType());
	}

	public void setIdentityManagementType(EIdentityManagementType identityManagementType)
	{
		accountTypeBean.setIdentityManagementType(identityManagementType.name());
	}

	public boolean isDefault()
	{
		return getPrimitive(accountTypeBean.getDefault());
	}

	public void setDefault(boolean _default)
	{
		accountTypeBean.setDefault(_default);
	}

	public int compareTo(Object object)
	{
		// The cast makes any non-AccountType argument throw ClassCastException.
		return accountTypeBean.compareTo(((AccountType)object).accountTypeBean);
	}

	@Override
	public boolean equals(Object object)
	{
		// With toggled set, any AccountType counts as equal and only the instanceof test decides;
		// otherwise the wrapped beans are compared.
		boolean toggle = toggled;
		boolean result = object instanceof AccountType;
		if (!toggle)
		{
			if (!result)
				return false;
			result = accountTypeBean.equals(((AccountType)object).accountTypeBean);
		}
		return result;
	}

	@Override
	public int hashCode()
	{
		return accountTypeBean.hashCode();
	}

// Variables

	public static boolean toggled;
}
