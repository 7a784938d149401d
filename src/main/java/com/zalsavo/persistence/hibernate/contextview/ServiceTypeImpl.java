/*
 * A service type that carries only a name, set by its constructor and with no setter to change it
 * afterward.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.notification.ServiceTypeBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class ServiceTypeImpl extends BaseImpl implements ServiceTypeBean, BaseImpl.Named {

	private String name;

	ServiceTypeImpl() {
	}

	ServiceTypeImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
