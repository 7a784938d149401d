/*
 * Wraps a name that can only be read, and serves as the key for worklist columns, entity
 * identifiers and entity data.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;

public interface SubjectItemNameBean extends BaseBean {

	String getName();

}
