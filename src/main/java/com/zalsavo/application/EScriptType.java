/*
 * String-coded enumeration of script languages with one instance, JAVASCRIPT, looked up by code
 * through StringE.getE.
 */
package com.zalsavo.application;

import com.orchestral.common.enumeration.StringE;

/**
 * The language of a desktop application's script.
 */
public class EScriptType extends StringE {

	public static final EScriptType JAVASCRIPT = new EScriptType("JAVASCRIPT", "JavaScript");

	private EScriptType(String code, String description) {
		super(code, description);
	}

	public static EScriptType getEScriptType(String code) {
		return (EScriptType) getE(EScriptType.class, code);
	}

}
