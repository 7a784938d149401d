package com.zalsavo.rules;

import java.text.DateFormat;

class ERuleDataType$8 implements ERuleDataType.DefaultValueProvider {
	public String getDefaultValue(DateFormat format) {
		return "";
	}
}
