/*
 * Settings for rendering search results as PDF: a formatting-object stylesheet URL, a maximum
 * number of rows per page and a flag that selects a custom stylesheet.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.application.PDFSearchResultsBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class PDFSearchResultsImpl extends BaseImpl implements PDFSearchResultsBean {

	private String formattingObjectStylesheetURL;
	private Integer maximumRowsPerPage;
	private Boolean useCustomStylesheet;

	public String getFormattingObjectStylesheetURL() {
		return formattingObjectStylesheetURL;
	}

	public void setFormattingObjectStylesheetURL(String formattingObjectStylesheetURL) {
		this.formattingObjectStylesheetURL = formattingObjectStylesheetURL;
	}

	public Integer getMaximumRowsPerPage() {
		return maximumRowsPerPage;
	}

	/**
	 * Boxed, so getMaximumRowsPerPage returns null until set. No range is enforced here.
	 */
	public void setMaximumRowsPerPage(int maximumRowsPerPage) {
		this.maximumRowsPerPage = maximumRowsPerPage;
	}

	public Boolean getUseCustomStylesheet() {
		return useCustomStylesheet;
	}

	public void setUseCustomStylesheet(boolean useCustomStylesheet) {
		this.useCustomStylesheet = useCustomStylesheet;
	}

	/**
	 * Orders by unique id through Copies.compare. A missing id sorts first.
	 */
	public int compareTo(Object object) {
		return Copies.compare(getUniqueId(), ((BaseBean) object).getUniqueId());
	}

}
