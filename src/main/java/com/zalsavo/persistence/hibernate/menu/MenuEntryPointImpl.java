/*
 * Persistent placement of an application entry point in a menu. It holds the entry's position and
 * how it opens: whether in a new window, an open type, a height, a width and a features string.
 * Each setter stores its value as given, and entries order by index through Copies.compare.
 */
package com.zalsavo.persistence.hibernate.menu;

import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.hibernate.application.Copies;
import com.zalsavo.persistence.menu.MenuEntryPointBean;

public class MenuEntryPointImpl extends BaseImpl implements MenuEntryPointBean {

	/**
	 * The boxed fields stay null until their setters run; the int and boolean setters never store
	 * null.
	 */
	private Integer index;
	private Boolean openInNewWindow;
	private String openType;
	private Integer height;
	private Integer width;
	private String features;
	private EntryPointBean entryPoint;

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Boolean getOpenInNewWindow() {
		return openInNewWindow;
	}

	public void setOpenInNewWindow(boolean openInNewWindow) {
		this.openInNewWindow = openInNewWindow;
	}

	public String getOpenType() {
		return openType;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getFeatures() {
		return features;
	}

	public void setFeatures(String features) {
		this.features = features;
	}

	public EntryPointBean getEntryPoint() {
		return entryPoint;
	}

	public void setEntryPoint(EntryPointBean entryPoint) {
		this.entryPoint = entryPoint;
	}

	/**
	 * Casts to MenuEntryPointImpl, so comparing with any other type throws ClassCastException.
	 */
	public int compareTo(Object object) {
		return Copies.compare(index, ((MenuEntryPointImpl) object).index);
	}

}
