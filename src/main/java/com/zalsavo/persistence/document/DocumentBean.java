/*
 * Holds a document's descriptive strings, three dates and an accessible flag, plus its pages. The
 * strings are title, author, category, subcategory, status, service, patient and encounter ids,
 * path, submitter and last modifier. Pages are created and destroyed by an int index, the same
 * index each DocumentPageBean exposes, and both calls can throw PersistenceException.
 */
package com.zalsavo.persistence.document;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;

import java.util.Date;
import java.util.Set;

public interface DocumentBean extends BaseBean, Comparable {

	String getTitle();

	void setTitle(String title);

	String getAuthor();

	void setAuthor(String author);

	String getCategory();

	void setCategory(String category);

	String getSubcategory();

	void setSubcategory(String subcategory);

	String getStatus();

	void setStatus(String status);

	String getService();

	void setService(String service);

	String getPatientId();

	void setPatientId(String patientId);

	String getEncounterId();

	void setEncounterId(String encounterId);

	String getPath();

	void setPath(String path);

	String getSubmitter();

	void setSubmitter(String submitter);

	String getLastModifier();

	void setLastModifier(String lastModifier);

	/**
	 * Each date is set and read on its own through java.util.Date, and nothing in this interface
	 * links one date to another.
	 */
	Date getCreationDate();

	void setCreationDate(Date creationDate);

	Date getSubmissionDate();

	void setSubmissionDate(Date submissionDate);

	Date getLastModifiedDate();

	void setLastModifiedDate(Date lastModifiedDate);

	Boolean getAccessible();

	void setAccessible(boolean accessible);

	Set getDocumentPages();

	/**
	 * Destroy takes an index rather than the page bean, and DocumentPageBean.setIndex lets a
	 * page's index change after creation.
	 */
	DocumentPageBean createDocumentPage(int index) throws PersistenceException;

	void destroyDocumentPage(int index) throws PersistenceException;

}
