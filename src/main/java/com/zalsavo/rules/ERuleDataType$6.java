package com.zalsavo.rules;

import java.text.DateFormat;

class ERuleDataType$6 implements ERuleDataType.DefaultValueProvider {
	public String getDefaultValue(DateFormat format) {
		return "0";
	}
}
