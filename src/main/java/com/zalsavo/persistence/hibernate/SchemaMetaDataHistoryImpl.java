/*
 * Records one schema change: the version it reached, when and by whom it was applied, and
 * free-text comments. It is persisted through BaseImpl like the other beans.
 */
package com.zalsavo.persistence.hibernate;

import com.zalsavo.persistence.SchemaMetaDataHistoryBean;

import java.util.Date;

public class SchemaMetaDataHistoryImpl extends BaseImpl implements SchemaMetaDataHistoryBean {

	private String schemaVersion;
	private Date updatedAt;
	private String updatedBy;
	private String comments;

	public String getSchemaVersion() {
		return schemaVersion;
	}

	public void setSchemaVersion(String schemaVersion) {
		this.schemaVersion = schemaVersion;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

}
