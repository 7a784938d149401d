/*
 * String-coded enumeration of opening modes with one instance, NORMAL; getEOpeningMode looks an
 * instance up by code through StringE.getE.
 */
package com.zalsavo;

import com.orchestral.common.enumeration.StringE;

/**
 * How an entry point is opened.
 */
public class EOpeningMode extends StringE {

	public static final EOpeningMode NORMAL = new EOpeningMode("NORMAL", "Normal");

	protected EOpeningMode(String code, String description) {
		super(code, description);
	}

	public static EOpeningMode getEOpeningMode(String code) {
		return (EOpeningMode) getE(EOpeningMode.class, code);
	}

}
