package com.zalsavo.application;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.PDFSearchResultsBean;

/**
 * Accessory object that holds the settings for PDF search results.
 */
public class PDFSearchResults extends Delegator {

	/**
	 * The bean that this object contains
	 */
	private final PDFSearchResultsBean bean;

	/**
	 * Primary constructor
	 * 
	 * @param transaction
	 *            The transaction
	 * @param bean
	 *            The bean to wrap
	 */
	public PDFSearchResults(Transaction transaction, PDFSearchResultsBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	/**
	 * Gets the URL of the formatting object stylesheet.
	 * 
	 * @return The URL.
	 */
	public String getFormattingObjectStylesheetUrl() {
		return bean.getFormattingObjectStylesheetURL();
	}

	/**
	 * Sets the URL of the formatting object stylesheet.
	 * 
	 * @param formattingObjectStylesheetUrl The URL.
	 */
	public void setFormattingObjectStylesheetUrl(
	        String formattingObjectStylesheetUrl) {
		bean.setFormattingObjectStylesheetURL(formattingObjectStylesheetUrl);
	}

	/**
	 * Gets the number of results per page.
	 * 
	 * @return The number of results.
	 */
	public int getResultsPerPage() {
		return getPrimitive(bean.getMaximumRowsPerPage());
	}

	/**
	 * Sets the number of results per page.
	 * 
	 * @param resultsPerPage The number of results per page
	 */
	public void setResultsPerPage(int resultsPerPage) {
		bean.setMaximumRowsPerPage(resultsPerPage);
	}

	/**
	 * Returns true if a custom stylesheet should be used.
	 * 
	 * @return <code>true</code> or <code>false</code>.
	 */
	public boolean isUseCustomStylesheet() {
		return getPrimitive(bean.getUseCustomStylesheet());
	}

	/**
	 * Sets whether to use a custom stylesheet.
	 * 
	 * @param useCustomStylesheet <code>true</code> or <code>false</code>.
	 */
	public void setUseCustomStylesheet(boolean useCustomStylesheet) {
		bean.setUseCustomStylesheet(useCustomStylesheet);
	}

	// =-=-=-=-=-=-=-=-=-=-=-=-== Object-Oriented Essentials =--=-=-=-=-=-=-=

	@Override
	public boolean equals(Object obj) {
		return obj instanceof PDFSearchResults
				&& bean.equals(((PDFSearchResults) obj).bean);
	}

	/**
	 * Compares the wrapped beans.
	 */
	public int compareTo(Object obj) {
		return bean.compareTo(((PDFSearchResults) obj).bean);
	}

	/**
	 * Uses the bean's hash code.
	 */
	@Override
	public int hashCode() {
		return bean.hashCode();
	}
}
