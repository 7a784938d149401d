/*
 * String-coded enumeration of row-selection actions, with DO_NOTHING as its one instance; lookup
 * by code is strict.
 */
package com.zalsavo.application;

import com.orchestral.common.enumeration.StringE;
import com.orchestral.common.enumeration.UnknownEnumerationCodeException;

/**
 * What selecting a row of search results does.
 */
public class ERowSelectionAction extends StringE {

	public static final ERowSelectionAction DO_NOTHING = new ERowSelectionAction("DO_NOTHING", "Do nothing");

	private ERowSelectionAction(String code, String description) {
		super(code, description);
	}

	public static ERowSelectionAction getERowSelectionAction(String code) throws UnknownEnumerationCodeException {
		// An unknown code throws UnknownEnumerationCodeException carrying the code, so this method
		// never returns null.
		final ERowSelectionAction action = (ERowSelectionAction) getE(ERowSelectionAction.class, code);
		if(action == null) {
			throw new UnknownEnumerationCodeException(code);
		}
		return action;
	}

}
