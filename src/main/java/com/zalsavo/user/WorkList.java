package com.zalsavo.user;

import com.zalsavo.contextview.WorkListType;

/**
 * A work list of a user: the entities of a work list type.
 */
public class WorkList {

	private final WorkListType workListType;
	private final User user;
	private final String displayName;

	public WorkList(WorkListType workListType, User user, String displayName) {
		this.workListType = workListType;
		this.user = user;
		this.displayName = displayName;
	}

	public WorkListType getWorkListType() {
		return workListType;
	}

	public User getUser() {
		return user;
	}

	public String getDisplayName() {
		return displayName;
	}

}
