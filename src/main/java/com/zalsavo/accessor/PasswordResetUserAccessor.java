package com.zalsavo.accessor;

import com.zalsavo.user.User;

public class PasswordResetUserAccessor extends UserAccessor
{	
	public PasswordResetUserAccessor(User user, boolean overriddenUser)
	{
		super(user, overriddenUser);
	}

	@Override
	public String getUserID()
	{
		// No user ID is exposed for a password reset
		return "";
	}
}
