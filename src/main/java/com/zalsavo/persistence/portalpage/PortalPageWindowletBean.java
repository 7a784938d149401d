/*
 * Links one windowlet to one portal page; layout nodes refer to windowlets through this link.
 */
package com.zalsavo.persistence.portalpage;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.application.WindowletBean;

public interface PortalPageWindowletBean extends BaseBean, Comparable {

	PortalPageBean getPortalPage();

	WindowletBean getWindowlet();

}
