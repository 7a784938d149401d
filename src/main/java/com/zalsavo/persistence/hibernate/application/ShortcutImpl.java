/*
 * Links one context view entry point to the search results that own it.
 * SearchResultsImpl.createShortcut sets both links before saving, and shortcuts order by unique
 * id.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.application.SearchResultsBean;
import com.zalsavo.persistence.application.ShortcutBean;
import com.zalsavo.persistence.contextview.ContextViewEntryPointBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class ShortcutImpl extends BaseImpl implements ShortcutBean {

	private ContextViewEntryPointBean contextViewEntryPoint;
	private SearchResultsBean searchResults;

	public ContextViewEntryPointBean getContextViewEntryPoint() {
		return contextViewEntryPoint;
	}

	public void setContextViewEntryPoint(ContextViewEntryPointBean contextViewEntryPoint) {
		this.contextViewEntryPoint = contextViewEntryPoint;
	}

	public SearchResultsBean getSearchResults() {
		return searchResults;
	}

	public void setSearchResults(SearchResultsBean searchResults) {
		this.searchResults = searchResults;
	}

	public int compareTo(Object object) {
		// Any BaseBean can be passed here; the order follows unique id through Copies.compare.
		return Copies.compare(getUniqueId(), ((BaseBean) object).getUniqueId());
	}

}
