/*
 * Stores a named schema's current version together with its set of history records. The history
 * set starts empty, and setSchemaMetaDataHistory replaces the whole set instead of merging into
 * it.
 */
package com.zalsavo.persistence.hibernate;

import com.zalsavo.persistence.SchemaMetaDataBean;

import java.util.HashSet;
import java.util.Set;

public class SchemaMetaDataImpl extends BaseImpl implements SchemaMetaDataBean {

	private String name;
	private String schemaVersion;
	private Set schemaMetaDataHistory = new HashSet();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSchemaVersion() {
		return schemaVersion;
	}

	public void setSchemaVersion(String schemaVersion) {
		this.schemaVersion = schemaVersion;
	}

	public Set getSchemaMetaDataHistory() {
		return schemaMetaDataHistory;
	}

	public void setSchemaMetaDataHistory(Set schemaMetaDataHistory) {
		this.schemaMetaDataHistory = schemaMetaDataHistory;
	}

}
