package com.zalsavo.rules;

import com.orchestral.common.utility.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

class ERuleDataType$2 implements ERuleDataType.Serialiser {
	public String serialise(Object value) {
		return StringUtil.join(new ArrayList((Set)value), ";");
	}

	public Object deserialise(String value) {
		return new HashSet(StringUtil.tokenizeToList(value, ";"));
	}
}
