/*
 * Holds document settings: a maximum size set as int and read as Integer, and root and path
 * strings.
 */
package com.zalsavo.persistence.document;

import com.zalsavo.persistence.BaseBean;

public interface DocumentConfigBean extends BaseBean {

	Integer getMaximumSize();

	void setMaximumSize(int maximumSize);

	String getRoot();

	void setRoot(String root);

	String getPath();

	void setPath(String path);

}
