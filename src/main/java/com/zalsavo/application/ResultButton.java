package com.zalsavo.application;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.ResultActionBean;
import com.zalsavo.util.Indexable;

/**
 * A ResultButton represents a button that appears in the result view of an
 * application.
 * 
 */
public class ResultButton extends Delegator implements
		Indexable {

	/**
	 * The bean that this object contains
	 */
	private final ResultActionBean bean;

	/**
	 * Primary constructor
	 * 
	 * @param transaction The transaction
	 * @param bean The bean to wrap
	 */
	public ResultButton(Transaction transaction, ResultActionBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	/**
	 * Returns the name of this result button.
	 * 
	 * @return The name
	 */
	public String getName() {
		return bean.getName();
	}

	/**
	 * Returns the index of this button.
	 * 
	 * @return The index.
	 */
	public int getIndex() {
		return getPrimitive(bean.getIndex());
	}

	/**
	 * Sets the index of this button.
	 * 
	 * @param index The index.
	 */
	public void setIndex(int index) {
		bean.setIndex(index);
	}

	/**
	 * Gets the JavaScript action of this button.
	 * 
	 * @return The JavaScript.
	 */
	public String getJavaScript() {
		return bean.getAction();
	}

	/**
	 * Sets the JavaScript action of this button.
	 * 
	 * @param javaScript The JavaScript.
	 */
	public void setJavaScript(String javaScript) {
		bean.setAction(javaScript);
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


	// =-=-=-=-=-=-=-=-=-=-=-=-== Object-Oriented Essentials =--=-=-=-=-=-=-=

	public int compareTo(Object obj) {
		return bean.compareTo(((ResultButton) obj).bean);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ResultButton
				&& bean.equals(((ResultButton) obj).bean);
	}

	/**
	 * Uses the bean's hash code.
	 */
	@Override
	public int hashCode() {
		return bean.hashCode();
	}
}
