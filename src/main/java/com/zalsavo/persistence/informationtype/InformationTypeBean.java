package com.zalsavo.persistence.informationtype;

import com.zalsavo.persistence.BaseBean;

/**
 * A type of information, known by its code.
 */
public interface InformationTypeBean extends BaseBean {

	String getCode();

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

}
