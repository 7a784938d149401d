/*
 * Links a document view to an entry point at a settable index, and makes these links comparable.
 */
package com.zalsavo.persistence.documentview;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.application.EntryPointBean;

public interface SummaryEntryPointBean extends BaseBean, Comparable {

	Integer getIndex();

	void setIndex(int index);

	DocumentViewBean getDocumentView();

	EntryPointBean getEntryPoint();

}
