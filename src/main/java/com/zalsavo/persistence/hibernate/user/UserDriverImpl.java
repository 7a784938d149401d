/*
 * A persistent user driver identified only by its name, which it exposes through BaseImpl.Named.
 */
package com.zalsavo.persistence.hibernate.user;

import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.user.UserDriverBean;

public class UserDriverImpl extends BaseImpl implements UserDriverBean, BaseImpl.Named {

	private String name;

	public UserDriverImpl() {
	}

	public UserDriverImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
