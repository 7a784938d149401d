package com.zalsavo.persistence.user;

import com.zalsavo.persistence.BaseBean;

/**
 * A user driver, known by its identifier.
 */
public interface UserDriverBean extends BaseBean {

}
