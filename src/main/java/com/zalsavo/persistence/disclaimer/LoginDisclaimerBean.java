package com.zalsavo.persistence.disclaimer;

import com.zalsavo.persistence.BaseBean;

/**
 * A disclaimer shown at login.
 */
public interface LoginDisclaimerBean extends BaseBean {

}
