package com.zalsavo;

import com.orchestral.common.enumeration.StringE;

public class ETimeoutCCOWAction extends StringE {

	private static final String[] strings = {
		"".intern(), "".intern(), "".intern(), ""
			.intern()
	};

	/**
	 * Timeout handled by Concerto only.
	 */
	public static final ETimeoutCCOWAction CONCERTO_ONLY =
		new ETimeoutCCOWAction(strings[2], strings[3]);

	/**
	 * Timeout handled by both Concerto and CCOW.
	 */
	public static final ETimeoutCCOWAction CONCERTO_AND_CCOW =
		new ETimeoutCCOWAction(strings[0], strings[1]);

	/**
	 * @param pValue the value.
	 * @param pDescription the description.
	 */
	protected ETimeoutCCOWAction(String pValue, String pDescription) {
		super(pValue, pDescription);
	}

	/**
	 * @param pValue the action value.
	 * @return the action.
	 */
	public static ETimeoutCCOWAction getETimeoutCCOWAction(String pValue) {
		return (ETimeoutCCOWAction) getE(ETimeoutCCOWAction.class, pValue);
	}

}
