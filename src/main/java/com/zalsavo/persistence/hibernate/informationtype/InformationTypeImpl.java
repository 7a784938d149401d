/*
 * Persistent information type keyed by a code that is fixed at construction, with a name and
 * description that stay editable. getName returns the name field, not the code, so it is null
 * until setName runs.
 */
package com.zalsavo.persistence.hibernate.informationtype;

import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.informationtype.InformationTypeBean;

public class InformationTypeImpl extends BaseImpl implements InformationTypeBean, BaseImpl.Named {

	private String code;
	private String name;
	private String description;

	public InformationTypeImpl() {
	}

	public InformationTypeImpl(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
