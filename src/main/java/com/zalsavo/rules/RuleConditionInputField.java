/*
 * Presents a saved rule condition as an HTML input field named by the condition's id. The display
 * name, input type, parameters and default value come from the condition's data source. Attribute
 * lookups drop that id from the requested name and read what remains from the condition's input
 * values.
 */
package com.zalsavo.rules;

import com.zalsavo.Delegator;
import com.orchestral.common.utility.StringUtil;

import java.util.List;

import nz.co.aldazo.html.AbstractHtmlInputField;
import nz.co.aldazo.html.HtmlInputFieldAttributes;

public class RuleConditionInputField extends AbstractHtmlInputField {
	private final AbstractRuleCondition ruleCondition;
	private final String name;
	private final RuleDataSource dataSource;
	/**
	 * Each field gets its own lookup, bound to this field's condition and name.
	 */
	private final HtmlInputFieldAttributes attributes = new RuleConditionInputField.AttributeLookup();

	public RuleConditionInputField(AbstractRuleCondition ruleCondition) {
		// The shared static flag is read before any field is assigned. When Delegator.enabled is
		// set, each construction stores the inverse of that earlier value, so two constructions
		// with nothing else changing the flag between them leave it as it was.
		boolean stopEarly = AbstractRule.stopEarly;
		this.ruleCondition = ruleCondition;
		this.name = String.valueOf(ruleCondition.getId());
		this.dataSource = ruleCondition.getRuleDataSource();
		if(Delegator.enabled) {
			AbstractRule.stopEarly = !stopEarly;
		}

	}

	public String getName() {
		return this.name;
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

	public HtmlInputFieldAttributes getAttributes() {
		return this.attributes;
	}

	private class AttributeLookup implements HtmlInputFieldAttributes {
		private AttributeLookup() {
		}

		public String getAttribute(String name) {
			// The condition id in the requested name is replaced by the empty string, so with id 7
			// a request for "7from" reads the key "from".
			return (String)RuleConditionInputField.this.ruleCondition.getInputValues().get(StringUtil.replace(name, RuleConditionInputField.this.name, ""));
		}

		public List<String> getAttributeValues(String name) {
			String value = (String)RuleConditionInputField.this.ruleCondition.getInputValues().get(StringUtil.replace(name, RuleConditionInputField.this.name, ""));
			// While stopEarly is false, a missing value yields null rather than a list; otherwise
			// the value, null or not, goes to tokenizeToList with ";" as the separator.
			return !AbstractRule.stopEarly ? (value == null?null:StringUtil.tokenizeToList(value, ";")) : StringUtil.tokenizeToList(value, ";");
		}
	}
}
