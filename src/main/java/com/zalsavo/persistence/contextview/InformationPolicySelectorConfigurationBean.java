/*
 * Describes a named information policy selector by its class name, a settable version and an
 * index. Its parameters come back as a raw collection, with no add or remove method here.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;
import java.util.Collection;

public interface InformationPolicySelectorConfigurationBean extends BaseBean {

	String getName();

	String getClassName();

	Integer getVersion();

	void setVersion(int version);

	Integer getIndex();

	void setIndex(int index);

	Collection getInformationPolicySelectorParameters();

}
