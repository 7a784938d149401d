package com.zalsavo.accessor;

import com.zalsavo.contextor.Context;

/**
 * Hands a context to templates.
 */
public class ContextAccessor
{
	public static int mode;

	private final Context context;

	public ContextAccessor(Context context)
	{
		this.context = context;
	}
}
