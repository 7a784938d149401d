package com.zalsavo.rules;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The types of the values a rule condition compares: how a text is read as a value, how a value
 * is stored and the operators allowed. The strategies are the classes ERuleDataType$N beside
 * this one.
 */
public enum ERuleDataType {
	SET(1, "Set", new ERuleDataType$1(), new ERuleDataType$2(),
			new ERuleOperator[] {ERuleOperator.COLLECTION_CONTAINS, ERuleOperator.IS, ERuleOperator.IS_NOT}),
	INTEGER(2, "Integer", new ERuleDataType$4(), new ERuleDataType$5(),
			new ERuleOperator[] {ERuleOperator.IS, ERuleOperator.IS_NOT}),
	STRING(3, "Text", new ERuleDataType$0(), new ERuleDataType$7(),
			new ERuleOperator[] {ERuleOperator.IS, ERuleOperator.IS_NOT, ERuleOperator.STRING_CONTAINS, ERuleOperator.STRING_NOT_CONTAINS}),
	DOUBLE(4, "Number", new ERuleDataType$9(), new ERuleDataType$10(),
			new ERuleOperator[] {ERuleOperator.IS, ERuleOperator.IS_NOT, ERuleOperator.GREATER_THAN, ERuleOperator.LESS_THAN}),
	DATE(5, "Date", new ERuleDataType$12(), new ERuleDataType$13(),
			new ERuleOperator[] {ERuleOperator.IS, ERuleOperator.IS_NOT, ERuleOperator.IS_BEFORE, ERuleOperator.IS_AFTER,
				ERuleOperator.IS_ON_OR_BEFORE, ERuleOperator.IS_ON_OR_AFTER});

	private final int code;
	private final String description;
	private final Coercer coercer;
	private final Serialiser serialiser;
	private final List<ERuleOperator> operators;

	private ERuleDataType(int code, String description, Coercer coercer, Serialiser serialiser,
			ERuleOperator[] operators) {
		this.code = code;
		this.description = description;
		this.coercer = coercer;
		this.serialiser = serialiser;
		this.operators = Collections.unmodifiableList(Arrays.asList(operators));
	}

	/**
	 * The data type of a stored code, or null.
	 */
	public static ERuleDataType getRuleDataType(int code) {
		for(ERuleDataType type : values()) {
			if(type.code == code) {
				return type;
			}
		}
		return null;
	}

	public int getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The operators that compare values of this type; the input type does not narrow them.
	 */
	public List<ERuleOperator> getAllowedOperators(EInputType inputType) {
		return operators;
	}

	/**
	 * Reads a value of this type from its text; IllegalArgumentException when it is not one.
	 */
	public Object coerce(String value, DateFormat format) throws IllegalArgumentException {
		return coercer.coerce(value, format);
	}

	public String serialise(Object value) {
		return serialiser.serialise(value);
	}

	public Object deserialise(String value) {
		return serialiser.deserialise(value);
	}

	/**
	 * Reads a value from the text a user entered.
	 */
	interface Coercer {
		Object coerce(String value, DateFormat format) throws IllegalArgumentException;
	}

	/**
	 * Stores a value as text and reads it back.
	 */
	interface Serialiser {
		String serialise(Object value);

		Object deserialise(String value);
	}

	/**
	 * The text a new condition starts with.
	 */
	interface DefaultValueProvider {
		String getDefaultValue(DateFormat format);
	}

}
