package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.application.AccessControllerBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

/**
 * A bean whose access controller is made when first asked for.
 */
abstract class AccessControlledImpl extends BaseImpl {

	private AccessControllerBean accessController;

	public AccessControllerBean getAccessController() {
		if(accessController == null) {
			accessController = Copies.create(getSession(), new AccessControllerImpl());
		}
		return accessController;
	}

}
