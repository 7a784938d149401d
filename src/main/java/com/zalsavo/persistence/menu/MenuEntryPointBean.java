/*
 * Describes one entry point placed in a menu: its position index and how it opens, either in place
 * or in a new window with an open type, height, width and feature text.
 */
package com.zalsavo.persistence.menu;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.application.EntryPointBean;

public interface MenuEntryPointBean extends BaseBean, Comparable {

	Integer getIndex();

	void setIndex(int index);

	Boolean getOpenInNewWindow();

	void setOpenInNewWindow(boolean openInNewWindow);

	String getOpenType();

	void setOpenType(String openType);

	Integer getHeight();

	void setHeight(int height);

	Integer getWidth();

	void setWidth(int width);

	String getFeatures();

	void setFeatures(String features);

	EntryPointBean getEntryPoint();

	void setEntryPoint(EntryPointBean entryPoint);

}
