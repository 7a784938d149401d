/*
 * Wraps a stored attribute definition (name, type, value, default value, required flag). It also
 * serves as an HtmlInputField by mapping display name, input type and parameter string onto the
 * name, type and value. The default value can hold several entries joined by a separator.
 */
package com.zalsavo.document;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.document.DocumentAttributeBean;
import com.orchestral.common.utility.StringUtil;

import java.util.List;

import nz.co.aldazo.html.HtmlInputField;

public class DocumentAttribute
	extends Delegator
	implements Comparable, HtmlInputField
{

	/**
	 * Separator between entries packed into the single default-value string.
	 */
	private static final String VALUE_SEPARATOR = ";";

	private final DocumentAttributeBean bean;

	public DocumentAttribute(Transaction transaction, DocumentAttributeBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public String getDefaultValue() { return bean.getDefaultValue(); }

	public void setDefaultValue(String defaultValue) { bean.setDefaultValue(defaultValue); }

	public String getName() { return bean.getName(); }

	public void setName(String name) { bean.setName(name); }

	public boolean isRequired() { return getPrimitive(bean.getRequired()); }

	public void setRequired(boolean required) { bean.setRequired(required); }

	public String getType() { return bean.getType(); }

	public void setType(String type) { bean.setType(type); }

	public String getValue() { return bean.getValue(); }

	public void setValue(String value) { bean.setValue(value); }

	/**
	 * These three HtmlInputField methods return the same stored fields as getName, getType and
	 * getValue.
	 */
	public String getDisplayName() { return getName(); }

	public String getInputType() { return getType(); }

	public String getParameterString() { return getValue(); }

	/**
	 * Splits the stored default value at each VALUE_SEPARATOR using StringUtil.tokenizeToList.
	 */
	public List<String> getDefaultValues() { 
		return StringUtil.tokenizeToList(getDefaultValue(), VALUE_SEPARATOR); 
	}

	public int compareTo(Object obj) {
		return bean.compareTo(((DocumentAttribute)obj).getDelegate());
	}

	public boolean equals(Object obj) {
		boolean result = false;
		result = obj instanceof DocumentAttribute;
		// Two attributes are equal when their beans compare as 0; hashCode uses the bean's hash.
		result = result && compareTo(obj) == 0;
		return result;
	}

	public int hashCode() { return bean.hashCode(); }
}
