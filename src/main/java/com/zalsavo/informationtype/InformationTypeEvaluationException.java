package com.zalsavo.informationtype;

import com.zalsavo.AbstractRuntimeException;

/**
 * Exception thrown to indicate a problem when evaluating an {@link
 * InformationTypeRuleset information type ruleset}.
 */
@SuppressWarnings("serial")
public class InformationTypeEvaluationException extends AbstractRuntimeException {
	/**
	 * Error occurs when the rule cannot be parsed. See
	 * {@link InformationTypeRule#getRule()}.
	 */
	public static final String COULD_NOT_PARSE_RULE = "COULD_NOT_PARSE_RULE";
	/**
	 * Constructor.
	 * 
	 * @param key The key that identifies the exception.
	 * @param source The source identifier of the object that caused the error.
	 * @param cause The cause or source of the error.
	 */
	public InformationTypeEvaluationException(String key, Object source, Throwable cause) {
		super(key, source, cause);
	}
}
