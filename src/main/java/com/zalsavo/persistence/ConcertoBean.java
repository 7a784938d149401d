package com.zalsavo.persistence;

/**
 * The root of the configuration: it holds the sets of the top-level objects.
 */
public interface ConcertoBean extends BaseBean {

	// account, location, role, group, user, information type, messaging, security

	// application, menu, portal page, document view

	// context view

	// ccow

	// configuration

}
