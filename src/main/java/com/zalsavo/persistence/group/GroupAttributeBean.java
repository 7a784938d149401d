package com.zalsavo.persistence.group;

import com.zalsavo.persistence.BaseBean;

/**
 * An attribute that the members of a group carry.
 */
public interface GroupAttributeBean extends BaseBean {

	String getName();

	Boolean getEncrypted();

}
