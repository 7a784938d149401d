/*
 * Wraps a RuleDataSource as an HTML input field for a new rule condition. The field name joins a
 * prefix, decoded once at class load, with the data source id. Every other property is read
 * straight from the data source on each call.
 */
package com.zalsavo.rules;

import nz.co.aldazo.html.AbstractHtmlInputField;

public class NewRuleConditionInputField extends AbstractHtmlInputField {
	private final RuleDataSource dataSource;
	private static final String namePrefix;

	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		// a one-character text is decoded before the bounds check
		boolean decodeNext = length == 1;

		// Alternates between a bounds check and a decode step, so each character is XORed once
		// before the loop exits.
		while(true) {
			if(decodeNext) {
				char c = chars[index];
				int key;
				// The key cycles with position: index 0, 5, 10 and so on use 64, index 1 uses 15,
				// and index 7 (7 % 5 = 2) uses 33.
				switch(index % 5) {
				case 0:
					key = 64;
					break;
				case 1:
					key = 15;
					break;
				case 2:
					key = 33;
					break;
				case 3:
					key = 21;
					break;
				default:
					key = 72;
				}

				chars[index] = (char)(c ^ key);
				++index;
				decodeNext = false;
				continue;
			}

			if(length <= index) {
				break;
			}

			decodeNext = true;
		}

		namePrefix = (new String(chars)).intern();
	}

	public NewRuleConditionInputField(RuleDataSource dataSource) {
		this.dataSource = dataSource;
	}

	public String getName() {
		// With a data source id of 42, the name is the prefix followed by "42".
		return namePrefix + String.valueOf(this.dataSource.getId());
	}

	public String getDisplayName() {
		return this.dataSource.getName();
	}

	public String getInputType() {
		return this.dataSource.getInputType().getCode();
	}

	public String getParameterString() {
		return this.dataSource.getInputTypeConfiguration();
	}

	public String getDefaultValue() {
		return this.dataSource.getDefaultValue();
	}
}
