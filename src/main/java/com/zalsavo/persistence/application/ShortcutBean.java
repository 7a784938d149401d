/*
 * Links a search results bean to one context view entry point; neither link can be changed through
 * this interface.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.contextview.ContextViewEntryPointBean;

public interface ShortcutBean extends BaseBean, Comparable {

	ContextViewEntryPointBean getContextViewEntryPoint();

	SearchResultsBean getSearchResults();

}
