/*
 * Links an entry point to a context view, together with its display settings: an index, an open
 * type, a width and a height.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.contextview.ContextViewEntryPointBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class ContextViewEntryPointImpl extends BaseImpl implements ContextViewEntryPointBean {

	private EntryPointBean entryPoint;
	/**
	 * The numeric settings stay null until their setter runs. The setters take primitive ints and
	 * box them, and ContextViewImpl.expand reads a null as 0 when it copies them.
	 */
	private Integer index;
	private String openType;
	private Integer width;
	private Integer height;

	ContextViewEntryPointImpl() {
	}

	ContextViewEntryPointImpl(EntryPointBean entryPoint) {
		this.entryPoint = entryPoint;
	}

	public EntryPointBean getEntryPoint() {
		return entryPoint;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = Integer.valueOf(index);
	}

	public String getOpenType() {
		return openType;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = Integer.valueOf(width);
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = Integer.valueOf(height);
	}

}
