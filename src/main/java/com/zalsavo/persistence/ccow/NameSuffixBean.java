/*
 * Holds a single string value that SubjectItemBean adds, looks up and destroys as one of its name
 * suffixes.
 */
package com.zalsavo.persistence.ccow;

import com.zalsavo.persistence.BaseBean;

public interface NameSuffixBean extends BaseBean {

	String getValue();

	void setValue(String value);

}
