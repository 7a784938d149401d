/*
 * Persistent, sortable settings for PDF results: a formatting-object stylesheet URL, a maximum row
 * count per page and a custom stylesheet flag.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;

public interface PDFSearchResultsBean extends BaseBean, Comparable {

	String getFormattingObjectStylesheetURL();

	void setFormattingObjectStylesheetURL(String formattingObjectStylesheetURL);

	Integer getMaximumRowsPerPage();

	void setMaximumRowsPerPage(int maximumRowsPerPage);

	Boolean getUseCustomStylesheet();

	void setUseCustomStylesheet(boolean useCustomStylesheet);

}
