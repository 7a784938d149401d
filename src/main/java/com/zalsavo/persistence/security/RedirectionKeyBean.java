package com.zalsavo.persistence.security;

import com.zalsavo.persistence.BaseBean;

/**
 * A key that a redirection carries.
 */
public interface RedirectionKeyBean extends BaseBean {

}
