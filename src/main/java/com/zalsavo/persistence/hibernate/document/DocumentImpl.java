/*
 * Holds a document's metadata and owns a set of pages. The metadata covers title, author, category
 * and subcategory, status, service, patient and encounter ids, path, submitter and last modifier,
 * three dates and an accessibility flag. Pages are created by index, saved through the inherited
 * save and added to the set. They are removed by index through the inherited delete, and a missing
 * index raises PersistenceException. Documents sort by unique id via Copies.compare.
 */
package com.zalsavo.persistence.hibernate.document;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.document.DocumentBean;
import com.zalsavo.persistence.document.DocumentPageBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.hibernate.application.Copies;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DocumentImpl extends BaseImpl implements DocumentBean {

	private String title;
	private String author;
	private String category;
	private String subcategory;
	private String status;
	private String service;
	private String patientId;
	private String encounterId;
	private String path;
	private String submitter;
	private String lastModifier;
	private Date creationDate;
	private Date submissionDate;
	private Date lastModifiedDate;
	/**
	 * Null until setAccessible is called, and the setter autoboxes its boolean.
	 */
	private Boolean accessible;
	/**
	 * Typed as DocumentPageImpl so the destroy loop can read each page's index without casting,
	 * though getDocumentPages returns it as a raw Set.
	 */
	private Set<DocumentPageImpl> documentPages = new HashSet<DocumentPageImpl>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSubcategory() {
		return subcategory;
	}

	public void setSubcategory(String subcategory) {
		this.subcategory = subcategory;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getEncounterId() {
		return encounterId;
	}

	public void setEncounterId(String encounterId) {
		this.encounterId = encounterId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSubmitter() {
		return submitter;
	}

	public void setSubmitter(String submitter) {
		this.submitter = submitter;
	}

	public String getLastModifier() {
		return lastModifier;
	}

	public void setLastModifier(String lastModifier) {
		this.lastModifier = lastModifier;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getSubmissionDate() {
		return submissionDate;
	}

	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

	public Date getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(Date lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public Boolean getAccessible() {
		return accessible;
	}

	public void setAccessible(boolean accessible) {
		this.accessible = accessible;
	}

	public Set getDocumentPages() {
		return documentPages;
	}

	public int compareTo(Object object) {
		// Casts only to BaseBean, so any bean with a unique id can be compared.
		return Copies.compare(getUniqueId(), ((BaseBean) object).getUniqueId());
	}

	public DocumentPageBean createDocumentPage(int index) throws PersistenceException {
		// No check is made for an existing page with the same index. If two pages share one,
		// destroyDocumentPage removes whichever the set iterates first.
		final DocumentPageImpl child = new DocumentPageImpl();
		child.setIndex(index);
		// The set receives the value save returns, while the caller receives the local child.
		documentPages.add(save(child));
		return child;
	}

	public void destroyDocumentPage(int index) throws PersistenceException {
		for(Iterator<DocumentPageImpl> iterator = documentPages.iterator(); iterator.hasNext();) {
			final DocumentPageImpl child = iterator.next();
			// Pages whose index is still null are skipped rather than unboxed.
			if(child.getIndex() != null && child.getIndex().intValue() == index) {
				// Returning straight after delete keeps the iterator from advancing once the set
				// has been handed over.
				delete(documentPages, child);
				return;
			}
		}
		// Reached only when no page matched. The message is the index itself, so a missing page 7
		// gives "7".
		throw new PersistenceException(String.valueOf(index));
	}

}
