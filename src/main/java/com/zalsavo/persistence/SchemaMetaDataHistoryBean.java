/*
 * Persistent history record: a schema version with when it was updated, by whom, and comments.
 */
package com.zalsavo.persistence;

import java.util.Date;

public interface SchemaMetaDataHistoryBean extends BaseBean {

	String getSchemaVersion();

	Date getUpdatedAt();

	String getUpdatedBy();

	String getComments();

}
