/*
 * Exposes the display name of a WorkList held from construction.
 */
package com.zalsavo.accessor;

import com.zalsavo.user.WorkList;

public class WorklistAccessor
{
	private final WorkList workList;

	public WorklistAccessor(WorkList workList)
	{
		this.workList = workList;
	}

	public String getDisplayName()
	{
		return workList.getDisplayName();
	}
}
