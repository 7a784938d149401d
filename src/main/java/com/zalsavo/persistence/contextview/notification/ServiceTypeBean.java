/*
 * Holds a service type that exposes only its name; ContextViewBean creates and destroys these.
 */
package com.zalsavo.persistence.contextview.notification;

import com.zalsavo.persistence.BaseBean;

public interface ServiceTypeBean extends BaseBean {

	String getName();

}
