package com.zalsavo.rules;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

/**
 * The operators of rule conditions: each compares the value in the context (first) with the
 * value of the condition (second). The evaluators are the classes ERuleOperator$N beside this one.
 */
public enum ERuleOperator {
	COLLECTION_CONTAINS(1, "contains", new ERuleOperator$0()),
	IS_ON_OR_BEFORE(2, "is on or before", new ERuleOperator$1()),
	IS_ON_OR_AFTER(3, "is on or after", new ERuleOperator$2()),
	STRING_NOT_CONTAINS(4, "does not contain", new ERuleOperator$3()),
	IS(5, "is", new ERuleOperator$4()),
	IS_NOT(6, "is not", new ERuleOperator$5()),
	GREATER_THAN(7, "is greater than", new ERuleOperator$6()),
	LESS_THAN(8, "is less than", new ERuleOperator$7()),
	IS_BEFORE(9, "is before", new ERuleOperator$8()),
	IS_AFTER(10, "is after", new ERuleOperator$9()),
	STRING_CONTAINS(11, "contains", new ERuleOperator$10());

	private final int code;
	private final String englishDescription;
	private final OperatorEvaluator evaluator;

	private ERuleOperator(int code, String englishDescription, OperatorEvaluator evaluator) {
		this.code = code;
		this.englishDescription = englishDescription;
		this.evaluator = evaluator;
	}

	/**
	 * The operator of a stored code, or null.
	 */
	public static ERuleOperator getRuleOperator(int code) {
		for(ERuleOperator operator : values()) {
			if(operator.code == code) {
				return operator;
			}
		}
		return null;
	}

	/**
	 * The day a number of days after the given date's day (before it when negative).
	 */
	public static Date getOffsetDate(Date date, Integer days) {
		return DateUtils.addDays(DateUtils.truncate(date, Calendar.DATE), days.intValue());
	}

	public int getCode() {
		return code;
	}

	public String getEnglishDescription() {
		return englishDescription;
	}

	public boolean evaluate(Object contextValue, Object conditionValue) {
		return evaluator.evaluate(contextValue, conditionValue);
	}

	/**
	 * Compares a context value with a condition value.
	 */
	interface OperatorEvaluator {
		boolean evaluate(Object a, Object b);
	}

}
