/*
 * Exposes a worklist type's name, enabled flag and context view, none of which can be set through
 * this interface.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;

public interface WorkListTypeBean extends BaseBean {

	String getName();

	Boolean getEnabled();

	ContextViewBean getContextView();

}
