package com.zalsavo.rules;

import com.orchestral.common.utility.StringUtil;

import java.text.DateFormat;
import java.util.HashSet;

class ERuleDataType$1 implements ERuleDataType.Coercer {
	public Object coerce(String value, DateFormat format) throws IllegalArgumentException {
		return new HashSet(StringUtil.tokenizeToList(StringUtil.nullToEmpty(value), ";"));
	}
}
