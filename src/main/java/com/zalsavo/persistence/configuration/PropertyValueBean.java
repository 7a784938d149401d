package com.zalsavo.persistence.configuration;

import com.zalsavo.persistence.BaseBean;

/**
 * One value of a configuration property.
 */
public interface PropertyValueBean extends BaseBean {

	String getValue();

}
