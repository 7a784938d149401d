/*
 * Link between a portal page and one application windowlet. The page creates it and sets both
 * ends, and layout nodes refer to it by reference until the page releases it.
 */
package com.zalsavo.persistence.hibernate.portalpage;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.application.WindowletBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.hibernate.application.Copies;
import com.zalsavo.persistence.portalpage.PortalPageBean;
import com.zalsavo.persistence.portalpage.PortalPageWindowletBean;

public class PortalPageWindowletImpl extends BaseImpl implements PortalPageWindowletBean {

	private PortalPageBean portalPage;
	private WindowletBean windowlet;

	public PortalPageBean getPortalPage() {
		return portalPage;
	}

	public void setPortalPage(PortalPageBean portalPage) {
		this.portalPage = portalPage;
	}

	public WindowletBean getWindowlet() {
		return windowlet;
	}

	public void setWindowlet(WindowletBean windowlet) {
		this.windowlet = windowlet;
	}

	public int compareTo(Object object) {
		// Orders links by unique ID through Copies.compare; the argument only has to be a
		// BaseBean.
		return Copies.compare(getUniqueId(), ((BaseBean) object).getUniqueId());
	}

}
