/*
 * Persistent record of a name and a schema version, with a set of history records.
 */
package com.zalsavo.persistence;

import java.util.Set;

public interface SchemaMetaDataBean extends BaseBean {

	String getName();

	String getSchemaVersion();

	Set getSchemaMetaDataHistory();

}
