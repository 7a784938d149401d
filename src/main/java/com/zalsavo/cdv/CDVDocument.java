/*
 * Holds, in final fields, one document's repository, date, category names and attribute map for a
 * document view; the category getters turn null into an empty string.
 */
package com.zalsavo.cdv;

import com.orchestral.common.utility.StringUtil;

import java.util.Date;
import java.util.Map;

/**
 * A document as a document view shows it: its repository, date, categories and custom attributes.
 */
public class CDVDocument {

	private final CDVRepository repository;
	/**
	 * Kept by reference, so later changes to the caller's Date show through here.
	 */
	private final Date gmtDate;
	private final String primaryCategory;
	private final String secondaryCategory;
	private final Map<String, String> attributes;

	public CDVDocument(CDVRepository repository, Date gmtDate, String primaryCategory, String secondaryCategory,
			Map<String, String> attributes) {
		this.repository = repository;
		this.gmtDate = gmtDate;
		this.primaryCategory = primaryCategory;
		this.secondaryCategory = secondaryCategory;
		this.attributes = attributes;
	}

	public CDVRepository getRepository() {
		return repository;
	}

	public Date getGmtDate() {
		return gmtDate;
	}

	public String getAttribute(String name) {
		// A name missing from a standard Map yields null.
		return attributes.get(name);
	}

	public String getPrimaryCategoryFolderName() {
		return StringUtil.nullToEmpty(primaryCategory);
	}

	public boolean hasSecondaryCategoryFolderName() {
		// True exactly when the secondary name is non-empty once null has become empty, so a null
		// category reads as absent.
		return getSecondaryCategoryFolderName().length() > 0;
	}

	public String getSecondaryCategoryFolderName() {
		return StringUtil.nullToEmpty(secondaryCategory);
	}

}
