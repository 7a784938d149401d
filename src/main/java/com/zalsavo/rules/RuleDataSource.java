/*
 * Describes a source of data that rule conditions test: its identity, data type, input
 * configuration, allowed operators and the conversion of input text to typed values.
 */
package com.zalsavo.rules;

import com.zalsavo.InvalidArgumentException;

import java.text.DateFormat;
import java.util.List;

public interface RuleDataSource {
	String getName();

	long getId();

	ERuleDataType getRuleDataType();

	EInputType getInputType();

	String getInputTypeConfiguration();

	String getDefaultValue();

	void setInputType(EInputType inputType, String inputTypeConfiguration, String defaultValue);

	List getAllowedOperators();

	DateFormat getDateFormat();

	Object getValue(String input) throws InvalidArgumentException;
}
