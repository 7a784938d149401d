package com.zalsavo.persistence.location;

import com.zalsavo.persistence.BaseBean;

/**
 * An address pattern of a location, which includes or excludes the addresses it matches.
 */
public interface LocationSpecifierBean extends BaseBean {

	String getType();

	String getValue();

	Boolean getIncluded();

	void setIncluded(boolean included);

}
