/*
 * Offers two fixed work list kinds, user and group, each with a code and a description;
 * getEWorkListType finds the one with a given code.
 */
package com.zalsavo.contextview;

import com.orchestral.common.enumeration.StringE;

/**
 * The kinds of work list.
 */
public class EWorkListType extends StringE {

	public static final EWorkListType USER = new EWorkListType("user", "User work list");
	public static final EWorkListType GROUP = new EWorkListType("group", "Group work list");

	protected EWorkListType(String code, String description) {
		super(code, description);
	}

	public static EWorkListType getEWorkListType(String code) {
		return (EWorkListType) getE(EWorkListType.class, code);
	}

}
