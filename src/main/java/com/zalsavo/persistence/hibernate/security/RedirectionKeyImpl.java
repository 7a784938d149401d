/*
 * A persistent redirection key that adds no state of its own to BaseImpl and only supplies the
 * bean interface.
 */
package com.zalsavo.persistence.hibernate.security;

import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.security.RedirectionKeyBean;

public class RedirectionKeyImpl extends BaseImpl implements RedirectionKeyBean {

	public RedirectionKeyImpl() {
	}

}
