/*
 * Exposes the entries of an Information object's data map by key; getAttribute is a deprecated
 * alias that forwards to get.
 */
package com.zalsavo.accessor;

import com.zalsavo.security.information.Information;

public class InformationAccessor
{
	private final Information information;

	public InformationAccessor(Information information)
	{
		this.information = information;
	}

	public Object get(String key)
	{
		return information.getData().get(key);
	}

	@Deprecated
	public Object getAttribute(String key)
	{
		return get(key);
	}
}
