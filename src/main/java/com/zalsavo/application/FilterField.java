package com.zalsavo.application;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.FilterFieldBean;
import com.zalsavo.util.Indexable;

/**
 * Accessory object that describes a field of the filter view.
 */
public class FilterField extends Delegator implements
		Indexable {

	/**
	 * The bean that this object contains
	 */
	private final FilterFieldBean bean;

	/**
	 * Encoded string constant, decoded when the class is loaded.
	 */
	static final String TEXT;

	static {
		TEXT = decode("");
	}

	/**
	 * Reverses the XOR encoding of a stored string.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 17;
				break;
			case 1:
				key = 122;
				break;
			case 2:
				key = 65;
				break;
			case 3:
				key = 95;
				break;
			default:
				key = 90;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Primary constructor
	 * 
	 * @param transaction
	 *            The transaction
	 * @param bean
	 *            The bean to wrap
	 */
	public FilterField(Transaction transaction, FilterFieldBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	/**
	 * Returns the name of the field.
	 * 
	 * @return The name
	 */
	public String getName() {
		return bean.getName();
	}

	/**
	 * Returns the display name.
	 * 
	 * @return The display name.
	 */
	public String getDisplayName() {
		return bean.getDisplayName();
	}

	/**
	 * Sets the display name.
	 * 
	 * @param displayName The display name.
	 */
	public void setDisplayName(String displayName) {
		bean.setDisplayName(displayName);
	}

	/**
	 * Gets this filter field's column index.
	 * 
	 * @return The index
	 */
	public int getIndex() {
		return getPrimitive(bean.getIndex());
	}

	/**
	 * Sets this filter field's column index.
	 * 
	 * @param index The index
	 */
	public void setIndex(int index) {
		bean.setIndex(index);
	}

	/**
	 * Returns the default value for the field.
	 * 
	 * @return The default value.
	 */
	public String getDefaultValue() {
		return bean.getDefaultValue();
	}

	/**
	 * Gets this filter field's input type.
	 * 
	 * @return The input type.
	 */
	public String getInputType() {
		return bean.getInputType();
	}

	/**
	 * Returns this filter field's parameter string.
	 * 
	 * @return The parameter string.
	 */
	public String getParameterString() {
		return bean.getParameterString();
	}

	/**
	 * Sets this filter field's input type, parameter string and default value.
	 * 
	 * @param inputType The input type.
	 * @param parameterString The parameter string.
	 * @param defaultValue The default value.
	 */
	public void setInputType(String inputType, String parameterString,
	        String defaultValue) {
		bean.setInputType(inputType);
		bean.setParameterString(parameterString);
		bean.setDefaultValue(defaultValue);
	}

	// =-=-=-=-=-=-=-=-=-=-=-=-== Object-Oriented Essentials =--=-=-=-=-=-=-=

	@Override
	public boolean equals(Object obj) {
		return obj instanceof FilterField
				&& bean.equals(((FilterField) obj).bean);
	}

	/**
	 * Compares the wrapped beans.
	 * 
	 * @param obj The other object.
	 */
	public int compareTo(Object obj) {
		return bean.compareTo(((FilterField) obj).bean);
	}

	/**
	 * Uses the bean's hash code.
	 */
	@Override
	public int hashCode() {
		return bean.hashCode();
	}
}
