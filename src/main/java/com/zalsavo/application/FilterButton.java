package com.zalsavo.application;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.FilterButtonBean;
import com.zalsavo.util.Indexable;

/**
 * Accessory object that represents a button on the filter view page.
 */
public class FilterButton extends Delegator implements Indexable {

	/**
	 * The default style for a filter button.
	 */
	public static final String DEFAULT_FILTER_BUTTON_STYLE = "Button";

	/**
	 * The bean that this object contains
	 */
	private final FilterButtonBean bean;

	/**
	 * Primary constructor
	 * 
	 * @param transaction
	 *            The transaction
	 * @param bean
	 *            The bean to wrap
	 */
	public FilterButton(Transaction transaction, FilterButtonBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	/**
	 * getName Returns the name of the button.
	 * 
	 * @return The name
	 */
	public String getName() {
		return bean.getName();
	}

	/**
	 * Returns the javaScript that will appear on the onclick handler of the
	 * button.
	 * 
	 * @return The javaScript
	 */
	public String getJavaScript() {
		return bean.getAction();
	}

	/**
	 * Sets the javaScript that will appear on the onclick handler of the
	 * button.
	 * 
	 * @param javaScript The javaScript
	 */
	public void setJavaScript(String javaScript) {
		bean.setAction(javaScript);
	}

	/**
	 * Returns true if this button is the default action of the filter view.
	 * 
	 * @return <code>true</code> or <code>false</code>
	 */
	public boolean isDefault() {
		return getPrimitive(bean.getDefault());
	}

	/**
	 * Sets whether this button is the default action.
	 * 
	 * @param aDefault <code>true</code> or <code>false</code>
	 */
	public void setDefault(boolean aDefault) {
		bean.setDefault(aDefault);
	}

	/**
	 * Returns the index of this button.
	 * 
	 * @return The index
	 */
	public int getIndex() {
		return getPrimitive(bean.getIndex());
	}

	/**
	 * Sets the index of this button.
	 * 
	 * @param index The index
	 */
	public void setIndex(int index) {
		bean.setIndex(index);
	}
    
    /**
     * Returns the css class for this button.
     * @see #setCssClass(String)
     */
    public String getCssClass() {
        return bean.getCssClass();
    }
    
    /**
     * Sets the css class for this button.
     * 
     * @param  cssClass   The css class for this button.
     */
    public void setCssClass(String cssClass) {
        bean.setCssClass(cssClass);
    }
    
    /**
     * Returns the in-line style for this button.
     * @see #setStyle(String)
     */
    public String getStyle() {
        return bean.getStyle();
    }
    
    /**
     * Sets the in-line style for this button.
     * 
     * @param  style   The in-line style for this button.
     */
    public void setStyle(String style) {
        bean.setStyle(style);
    }

	// =-=-=-=-=-=-=-=-=-=-=-=-== Object-Oriented Essentials =--=-=-=-=-=-=-=

	public int compareTo(Object obj) {
		return bean.compareTo(((FilterButton) obj).bean);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof FilterButton
				&& bean.equals(((FilterButton) obj).bean);
	}

	/**
	 * Uses the bean's hash code.
	 */
	@Override
	public int hashCode() {
		return bean.hashCode();
	}

}
