package com.zalsavo.rules;

import java.text.DateFormat;
import java.util.Date;

class ERuleDataType$14 implements ERuleDataType.DefaultValueProvider {
	public String getDefaultValue(DateFormat format) {
		return format.format(new Date());
	}
}
