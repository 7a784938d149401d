/*
 * Wraps a stored document record: the metadata accessors read and write the bean directly, and the
 * document's pages are reached through an index-keyed map. That map is filled on demand by
 * wrapping each of the bean's page records as a DocumentPage in the current transaction, keyed by
 * page index. Creating or destroying a page first checks the map, then changes the bean, then
 * marks the map dirty. Persistence failures are rethrown as DatabaseException.
 */
package com.zalsavo.document;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.Identifier;
import com.zalsavo.IdentifierFactory;
import com.zalsavo.IdentifierMap;
import com.zalsavo.IteratorFactory;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.document.DocumentBean;
import com.zalsavo.persistence.document.DocumentPageBean;
import com.zalsavo.util.IndexComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Document extends Delegator {

	/**
	 * The persistent record behind every accessor; the same object is handed to the superclass as
	 * the delegate.
	 */
	private final DocumentBean bean;

	/**
	 * Page wrappers keyed by an Identifier built from the page index; index lookups must build the
	 * key the same way.
	 */
	private final IdentifierMap pageMap;

	public Document(Transaction transaction, final DocumentBean bean) {
		super(transaction, bean);
		this.bean = bean;
		pageMap = new IdentifierMap(
			new IteratorFactory() {
				// Called by the map each time it loads pages, so wrappers always get the
				// transaction current at that moment.
				public Iterator getIterator() {
					return new DelegateIterator(getTransaction(), bean.getDocumentPages(),
							DocumentPage.class);
				}
			},
			new IdentifierFactory() {
				public Object createIdentifier(Object object)
				{
					// This key form, Identifier of an Integer index, has to match the one built in
					// getDocumentPage and hasDocumentPage, or lookups miss.
					return new Identifier(Integer.valueOf(((DocumentPage)object).getIndex()));
				}
			}
		);
	}

	public boolean isAccessible() { return getPrimitive(bean.getAccessible()); }

	public void setAccessible(boolean accessible) { bean.setAccessible(accessible); }

	public String getAuthor() { return bean.getAuthor(); }

	public void setAuthor(String author) { bean.setAuthor(author); }

	public String getCategory() { return bean.getCategory(); }

	public void setCategory(String category) { bean.setCategory(category); }

	public Date getCreationDate() { return bean.getCreationDate(); }

	public void setCreationDate(Date creationDate) { bean.setCreationDate(creationDate); }

	public String getEncounterId() { return bean.getEncounterId(); }

	public void setEncounterId(String encounterId) { bean.setEncounterId(encounterId); }

	public Date getLastModifiedDate() { return bean.getLastModifiedDate(); }

	public void setLastModifiedDate(Date lastModifiedDate) {
		bean.setLastModifiedDate(lastModifiedDate);
	}

	public String getLastModifier() { return bean.getLastModifier(); }

	public void setLastModifier(String lastModifier) { bean.setLastModifier(lastModifier); }

	public String getPath() { return bean.getPath(); }

	public void setPath(String path) { bean.setPath(path); }

	public String getPatientId() { return bean.getPatientId(); }

	public void setPatientId(String patientId) { bean.setPatientId(patientId); }

	public String getService() { return bean.getService(); }

	public void setService(String service) { bean.setService(service); }

	public String getStatus() { return bean.getStatus(); }

	public void setStatus(String status) { bean.setStatus(status); }

	public String getSubcategory() { return bean.getSubcategory(); }

	public void setSubcategory(String subcategory) { bean.setSubcategory(subcategory); }

	public Date getSubmissionDate() { return bean.getSubmissionDate(); }

	public void setSubmissionDate(Date submissionDate) { bean.setSubmissionDate(submissionDate); }

	public String getSubmitter() { return bean.getSubmitter(); }

	public void setSubmitter(String submitter) { bean.setSubmitter(submitter); }

	public String getTitle() { return bean.getTitle(); }

	public void setTitle(String title) { bean.setTitle(title); }

	/**
	 * The document id is the bean's unique id.
	 */
	public Long getDocumentId() { return bean.getUniqueId(); }

	/**
	 * The existence check runs first, so a missing index raises NotFoundException carrying
	 * errorKey and the index.
	 */
	public DocumentPage getDocumentPage(int index) throws NotFoundException {
		if (!hasDocumentPage(index)) {
			throw new NotFoundException(errorKey, index);
		}
		return (DocumentPage)pageMap.get(new Identifier(Integer.valueOf(index)));
	}

	/**
	 * An index already present is rejected before the bean is touched, so no duplicate page record
	 * is created.
	 */
	public DocumentPage createDocumentPage(int index) throws AlreadyExistsException {
		if (hasDocumentPage(index)) {
			throw new AlreadyExistsException(errorKey, index);
		}
		try {
			DocumentPageBean pageBean = bean.createDocumentPage(index);
			DocumentPage page = new DocumentPage(getTransaction(), pageBean);
			// The returned wrapper is built here, apart from the wrappers the map makes the next
			// time it loads.
			pageMap.markDirty();
			return page;
		} catch (PersistenceException e) {
			// DatabaseException is not declared in the throws clause, so it must be unchecked and
			// reaches callers without a declaration.
			throw new DatabaseException(e);
		}
	}

	public void destroyDocumentPage(int index) throws NotFoundException {
		if (!hasDocumentPage(index)) {
			throw new NotFoundException(errorKey, index);
		}
		try {
			// The bean removes the record first; the map is marked dirty only if that succeeds.
			bean.destroyDocumentPage(index);
			pageMap.markDirty();
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	public Iterator getDocumentPages() {
		// Copying the values means sorting never changes the map, and the iterator runs over this
		// snapshot.
		List list = new ArrayList(pageMap.values());
		Collections.sort(list, IndexComparator.getInstance());
		return list.iterator();
	}

	public boolean hasDocumentPage(int index) {
		return pageMap.containsKey(new Identifier(Integer.valueOf(index)));
	}

	/**
	 * Counts distinct indexes present, not the highest index: pages 0, 2 and 5 give 3.
	 */
	public int getPageCount() { return pageMap.size(); }

	/**
	 * Ordering is taken from the beans; an argument that is not a Document fails the cast with
	 * ClassCastException.
	 */
	public int compareTo(Object obj) {
		return bean.compareTo(((Document)obj).getDelegate());
	}

	public boolean equals(Object obj) {
		boolean result = false;
		result = obj instanceof Document;
		// The instanceof test short-circuits, so the cast only runs on Documents; equality and
		// hashCode both rest on the bean.
		result = result && bean.equals(((Document)obj).getDelegate());
		return result;
	}

	public int hashCode() { return bean.hashCode(); }

	/**
	 * Key passed, together with the page index, to the not-found and already-exists exceptions; it
	 * is set once when the class loads.
	 */
	private static final String errorKey;

	// The key is stored encoded; each character is XORed with a rotating five-value key.
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 126;
					break;
				case 1:
					key = 83;
					break;
				case 2:
					key = 52;
					break;
				case 3:
					key = 107;
					break;
				default:
					key = 124;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		errorKey = new String(chars).intern();
	}
}
