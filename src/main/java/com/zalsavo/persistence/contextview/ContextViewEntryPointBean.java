/*
 * Places one EntryPointBean within a context view, with an index, an open type and a width and
 * height. The entry point has no setter, so it cannot be swapped through this interface.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.application.EntryPointBean;

public interface ContextViewEntryPointBean extends BaseBean {

	EntryPointBean getEntryPoint();

	Integer getIndex();

	void setIndex(int index);

	String getOpenType();

	void setOpenType(String openType);

	Integer getWidth();

	void setWidth(int width);

	Integer getHeight();

	void setHeight(int height);

}
