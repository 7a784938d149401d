/*
 * A named button on the document control bar, with a display name, an action, disable and display
 * strings, and a position index. Buttons are ordered by the index, not by the name.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.application.DocumentControlBarButtonBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class DocumentControlBarButtonImpl extends BaseImpl implements DocumentControlBarButtonBean, BaseImpl.Named {

	private String name;
	private String displayName;
	private String action;
	private String disable;
	private String display;
	private Integer index;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getDisable() {
		return disable;
	}

	public void setDisable(String disable) {
		this.disable = disable;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public Integer getIndex() {
		return index;
	}

	/**
	 * The int is boxed, so index stays null until this is called.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Uses Copies.compare, so buttons with no index sort before all others and two buttons with no
	 * index compare as equal. For indexes 2 and 5 the result is negative, which puts 2 first.
	 */
	public int compareTo(Object object) {
		return Copies.compare(index, ((DocumentControlBarButtonImpl) object).index);
	}

}
