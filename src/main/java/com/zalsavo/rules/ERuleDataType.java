/*
 * Maps each stored data type code to the strategies that handle its values. A Coercer reads the
 * text a user typed, a Serialiser writes values to stored text and back, and a fixed operator list
 * applies. Callers look a type up by code, then call coerce, serialise or deserialise, which
 * delegate to that constant's strategy objects. Sets use ";" between elements, and dates are
 * stored as epoch milliseconds.
 */
package com.zalsavo.rules;

import com.orchestral.common.utility.StringUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The types of the values a rule condition compares: how a text is read as a value, how a value
 * is stored and the operators allowed. The strategies are the nested classes below.
 */
public enum ERuleDataType {
	/**
	 * Codes 1 to 5 are what getRuleDataType matches, so they must stay distinct and unchanged for
	 * stored codes to resolve.
	 */
	SET(1, "Set", new SetCoercer(), new SetSerialiser(),
			new ERuleOperator[] {ERuleOperator.COLLECTION_CONTAINS, ERuleOperator.IS, ERuleOperator.IS_NOT}),
	INTEGER(2, "Integer", new IntegerCoercer(), new IntegerSerialiser(),
			new ERuleOperator[] {ERuleOperator.IS, ERuleOperator.IS_NOT}),
	STRING(3, "Text", new StringCoercer(), new StringSerialiser(),
			new ERuleOperator[] {ERuleOperator.IS, ERuleOperator.IS_NOT, ERuleOperator.STRING_CONTAINS, ERuleOperator.STRING_NOT_CONTAINS}),
	DOUBLE(4, "Number", new DoubleCoercer(), new DoubleSerialiser(),
			new ERuleOperator[] {ERuleOperator.IS, ERuleOperator.IS_NOT, ERuleOperator.GREATER_THAN, ERuleOperator.LESS_THAN}),
	DATE(5, "Date", new DateCoercer(), new DateSerialiser(),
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
		// The unmodifiable wrapper keeps the list from getAllowedOperators read-only for callers.
		this.operators = Collections.unmodifiableList(Arrays.asList(operators));
	}

	/**
	 * The data type of a stored code, or null.
	 */
	public static ERuleDataType getRuleDataType(int code) {
		// Linear scan over the five constants; an unknown code such as 0 or 6 gives null.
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
		/**
		 * Each implementation gives the starting text for its type; the date one formats the
		 * current day with the given format.
		 */
		String getDefaultValue(DateFormat format);
	}

	private static class StringCoercer implements Coercer {
		/**
		 * Returns the text unchanged, null included; the format is ignored.
		 */
		public Object coerce(String value, DateFormat format) throws IllegalArgumentException {
			return value;
		}
	}

	private static class SetCoercer implements Coercer {
		public Object coerce(String value, DateFormat format) throws IllegalArgumentException {
			// A null text is first replaced by an empty one; the tokens StringUtil finds with
			// separator ";" go into a HashSet, so repeated tokens collapse into one element.
			return new HashSet(StringUtil.tokenizeToList(StringUtil.nullToEmpty(value), ";"));
		}
	}

	private static class SetSerialiser implements Serialiser {
		public String serialise(Object value) {
			// The set is copied to a list in HashSet iteration order before joining, so the same
			// set may be stored with its elements in any order; deserialise rebuilds a set, so
			// order does not matter.
			return StringUtil.join(new ArrayList((Set)value), ";");
		}

		public Object deserialise(String value) {
			return new HashSet(StringUtil.tokenizeToList(value, ";"));
		}
	}

	private static class SetDefaultValueProvider implements DefaultValueProvider {
		public String getDefaultValue(DateFormat format) {
			return "";
		}
	}

	private static class IntegerCoercer implements Coercer {
		/**
		 * Integer.valueOf throws NumberFormatException for null, text such as "12a" and values
		 * beyond int range such as "3000000000"; each becomes a plain IllegalArgumentException.
		 */
		public Object coerce(String value, DateFormat format) throws IllegalArgumentException {
			try {
				return Integer.valueOf(value);
			} catch (final NumberFormatException e) {
				throw new IllegalArgumentException();
			}
		}
	}

	private static class IntegerSerialiser implements Serialiser {
		public String serialise(Object value) {
			// Writes decimal text, e.g. 42 as "42", which deserialise reads back.
			return value.toString();
		}

		public Object deserialise(String value) {
			// Text that is not an int throws NumberFormatException here, with no rewrapping.
			return new Integer(value);
		}
	}

	private static class IntegerDefaultValueProvider implements DefaultValueProvider {
		public String getDefaultValue(DateFormat format) {
			return "0";
		}
	}

	private static class StringSerialiser implements Serialiser {
		public String serialise(Object value) {
			return (String)value;
		}

		public Object deserialise(String value) {
			return value;
		}
	}

	private static class StringDefaultValueProvider implements DefaultValueProvider {
		public String getDefaultValue(DateFormat format) {
			return "";
		}
	}

	private static class DoubleCoercer implements Coercer {
		public Object coerce(String value, DateFormat format) throws IllegalArgumentException {
			try {
				// Accepts forms such as "2.5", "-1e3" and "NaN"; malformed text becomes
				// IllegalArgumentException.
				return new Double(value);
			} catch (final NumberFormatException e) {
				throw new IllegalArgumentException();
			}
		}
	}

	private static class DoubleSerialiser implements Serialiser {
		public String serialise(Object value) {
			// Double.toString gives text that new Double parses back to the same value, e.g.
			// 1.0E10.
			return ((Double)value).toString();
		}

		public Object deserialise(String value) {
			return new Double(value);
		}
	}

	private static class DoubleDefaultValueProvider implements DefaultValueProvider {
		private static final String defaultValue = "".intern();

		public String getDefaultValue(DateFormat format) {
			return defaultValue;
		}
	}

	private static class DateCoercer implements Coercer {
		public Object coerce(String value, DateFormat format) throws IllegalArgumentException {
			try {
				// DateFormat.parse throws ParseException when the start of the text cannot be read
				// as a date; that becomes IllegalArgumentException.
				final Date result = format.parse(value);
				if (AbstractRule.stopEarly) return result;
				if (result == null) {
					throw new IllegalArgumentException();
				}
				return result;
			} catch (final ParseException e) {
				throw new IllegalArgumentException();
			}
		}
	}

	private static class DateSerialiser implements Serialiser {
		public String serialise(Object value) {
			// Milliseconds since the epoch as decimal text, e.g. the epoch itself as "0", so
			// stored dates do not depend on a date format or time zone.
			return String.valueOf(((Date)value).getTime());
		}

		public Object deserialise(String value) {
			return new Date(Long.parseLong(value));
		}
	}

	private static class DateDefaultValueProvider implements DefaultValueProvider {
		public String getDefaultValue(DateFormat format) {
			return format.format(new Date());
		}
	}

}
