/*
 * Stores a document view's configuration: name, description, default grouping, an image URL for
 * inaccessible documents, a timeout and display flags. It also holds the document repositories it
 * draws on and owned sets of summary entry points, categories and custom attributes. Repositories
 * are added to and removed from their set directly, with no save or delete. The other three kinds
 * are children: create methods build one, save it and add it to its set, and destroy methods hand
 * the chosen child and its set to the inherited delete. expand copies this view onto another
 * through Copies.copy, and views sort by name.
 */
package com.zalsavo.persistence.hibernate.documentview;

import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.DocumentRepositoryBean;
import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.documentview.CategoryBean;
import com.zalsavo.persistence.documentview.CustomAttributeBean;
import com.zalsavo.persistence.documentview.DocumentViewBean;
import com.zalsavo.persistence.documentview.SummaryEntryPointBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.hibernate.application.Copies;
import com.zalsavo.persistence.util.Names;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DocumentViewImpl extends BaseImpl implements DocumentViewBean, BaseImpl.Named {

	private String name;
	private String description;
	private String defaultGrouping;
	private String inaccessibleImageUrl;
	private Integer timeout;
	private Boolean trackReadDocuments;
	private Boolean displayDateFilter;
	private Boolean displayViewByCategory;
	private Boolean displayTextFilter;
	private Boolean displaySignOffFlag;
	private Boolean displayImportanceFlag;
	/**
	 * Membership only: the add and remove methods change this set without calling save or delete.
	 */
	private Set<DocumentRepositoryBean> documentRepositories = new HashSet<DocumentRepositoryBean>();
	private Set<SummaryEntryPointImpl> summaryEntryPoints = new HashSet<SummaryEntryPointImpl>();
	private Set<CategoryImpl> categories = new HashSet<CategoryImpl>();
	private Set<CustomAttributeImpl> customAttributes = new HashSet<CustomAttributeImpl>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDefaultGrouping() {
		return defaultGrouping;
	}

	public void setDefaultGrouping(String defaultGrouping) {
		this.defaultGrouping = defaultGrouping;
	}

	public String getInaccessibleImageUrl() {
		return inaccessibleImageUrl;
	}

	public void setInaccessibleImageUrl(String inaccessibleImageUrl) {
		this.inaccessibleImageUrl = inaccessibleImageUrl;
	}

	public Integer getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public Boolean getTrackReadDocuments() {
		return trackReadDocuments;
	}

	public void setTrackReadDocuments(boolean trackReadDocuments) {
		this.trackReadDocuments = trackReadDocuments;
	}

	public Boolean getDisplayDateFilter() {
		return displayDateFilter;
	}

	public void setDisplayDateFilter(boolean displayDateFilter) {
		this.displayDateFilter = displayDateFilter;
	}

	public Boolean getDisplayViewByCategory() {
		return displayViewByCategory;
	}

	public void setDisplayViewByCategory(boolean displayViewByCategory) {
		this.displayViewByCategory = displayViewByCategory;
	}

	public Boolean getDisplayTextFilter() {
		return displayTextFilter;
	}

	public void setDisplayTextFilter(boolean displayTextFilter) {
		this.displayTextFilter = displayTextFilter;
	}

	public Boolean getDisplaySignOffFlag() {
		return displaySignOffFlag;
	}

	public void setDisplaySignOffFlag(boolean displaySignOffFlag) {
		this.displaySignOffFlag = displaySignOffFlag;
	}

	public Boolean getDisplayImportanceFlag() {
		return displayImportanceFlag;
	}

	public void setDisplayImportanceFlag(boolean displayImportanceFlag) {
		this.displayImportanceFlag = displayImportanceFlag;
	}

	public Set getDocumentRepositories() {
		return documentRepositories;
	}

	public Set getSummaryEntryPoints() {
		return summaryEntryPoints;
	}

	public Set getCategories() {
		return categories;
	}

	public Set getCustomAttributes() {
		return customAttributes;
	}

	public void expand(ConcertoBean concerto, DocumentViewBean target) throws PersistenceException {
		// Passes the current session, this view and the target to Copies.copy. The target is cast
		// to BaseImpl, so it must be a BaseImpl subclass or a ClassCastException follows.
		Copies.copy(getSession(), this, (BaseImpl) target);
	}

	public int compareTo(Object object) {
		// Casts to DocumentViewImpl and compares names through Names.compare.
		return Names.compare(name, ((DocumentViewImpl) object).getName());
	}

	public boolean hasDocumentRepository(DocumentRepositoryBean repository) {
		// Relies on the repository's equals and hashCode, as HashSet does.
		return documentRepositories.contains(repository);
	}

	public void addDocumentRepository(DocumentRepositoryBean repository) throws PersistenceException {
		// HashSet ignores a repository that is already present, so adding it twice leaves one
		// entry.
		documentRepositories.add(repository);
	}

	public void removeDocumentRepository(DocumentRepositoryBean repository) throws PersistenceException {
		// Removing a repository that is not present leaves the set unchanged and raises nothing.
		documentRepositories.remove(repository);
	}

	public SummaryEntryPointBean createSummaryEntryPoint(EntryPointBean entryPoint) throws PersistenceException {
		final SummaryEntryPointImpl child = new SummaryEntryPointImpl();
		// Both the entry point and the back-reference to this view are set before save, so the
		// saved child carries both.
		child.setEntryPoint(entryPoint);
		child.setDocumentView(this);
		summaryEntryPoints.add(save(child));
		return child;
	}

	public void destroySummaryEntryPoint(EntryPointBean entryPoint) throws PersistenceException {
		for(Iterator<SummaryEntryPointImpl> iterator = summaryEntryPoints.iterator(); iterator.hasNext();) {
			final SummaryEntryPointImpl child = iterator.next();
			// Compares by reference (==), so the argument must be the very instance the child
			// holds. An equal but distinct object does not match, and the method ends in the
			// exception below.
			if(child.getEntryPoint() == entryPoint) {
				delete(summaryEntryPoints, child);
				return;
			}
		}
		// Reached only when no child matched, with the entry point's toString as the message.
		throw new PersistenceException(entryPoint.toString());
	}

	public CategoryBean createCategory(String name) throws PersistenceException {
		final CategoryImpl child = new CategoryImpl();
		// Only the name is set, so the new category's index, which drives its sort order, stays
		// null.
		child.setName(name);
		categories.add(save(child));
		return child;
	}

	public void destroyCategory(String name) throws PersistenceException {
		// The category is looked up with the inherited find on the categories set, and whatever
		// find returns goes to delete.
		delete(categories, find(categories, name));
	}

	public void renameCategory(String name, String newName) throws PersistenceException {
		// Changes the name of the found category in place, with no check that newName is not
		// already in use.
		find(categories, name).setName(newName);
	}

	public CustomAttributeBean createCustomAttribute(String name) throws PersistenceException {
		final CustomAttributeImpl child = new CustomAttributeImpl();
		child.setName(name);
		customAttributes.add(save(child));
		return child;
	}

	public void destroyCustomAttribute(CustomAttributeBean attribute) throws PersistenceException {
		// The cast requires a CustomAttributeImpl, so another CustomAttributeBean implementation
		// throws ClassCastException.
		delete(customAttributes, (CustomAttributeImpl) attribute);
	}

}
