package com.zalsavo.rules;

import java.text.DateFormat;

class ERuleDataType$11 implements ERuleDataType.DefaultValueProvider {
	private static final String defaultValue = "".intern();

	public String getDefaultValue(DateFormat format) {
		return defaultValue;
	}
}
