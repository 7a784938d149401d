package com.zalsavo.persistence.hibernate;

import com.zalsavo.persistence.ConcertoBean;

/**
 * The one row at the root of the configuration.
 */
public class ConcertoImpl extends BaseImpl implements ConcertoBean {

	// account, location, role, group, user, information type, messaging, security

	// application, menu, portal page, document view

	// context view

	// ccow

	// configuration

}
