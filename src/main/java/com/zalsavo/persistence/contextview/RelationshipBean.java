/*
 * Links one EntityBean to one UserBean under a RelationshipTypeBean, none of which can be changed
 * here. It also holds start and end dates with their own setters.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.user.UserBean;
import java.util.Date;

public interface RelationshipBean extends BaseBean, Comparable {

	EntityBean getEntity();

	UserBean getUser();

	RelationshipTypeBean getRelationshipType();

	Date getStartDate();

	void setStartDate(Date startDate);

	Date getEndDate();

	void setEndDate(Date endDate);

}
