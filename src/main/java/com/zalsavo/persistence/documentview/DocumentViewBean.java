/*
 * Configures a document view: name, description, default grouping, an image URL for inaccessible
 * documents, a timeout and display flags, plus four raw sets of children. Repositories are
 * existing beans that are added and removed. Summary entry points are created and destroyed by
 * EntryPointBean. Categories are handled by name, with a rename, and custom attributes are created
 * by name but destroyed by bean. expand takes a ConcertoBean and another view as its target.
 */
package com.zalsavo.persistence.documentview;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.DocumentRepositoryBean;
import com.zalsavo.persistence.application.EntryPointBean;

import java.util.Set;

public interface DocumentViewBean extends BaseBean, Comparable {

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

	String getDefaultGrouping();

	void setDefaultGrouping(String defaultGrouping);

	String getInaccessibleImageUrl();

	void setInaccessibleImageUrl(String inaccessibleImageUrl);

	/**
	 * The timeout is set as int and read as Integer, and this interface fixes no unit for it.
	 */
	Integer getTimeout();

	void setTimeout(int timeout);

	Boolean getTrackReadDocuments();

	void setTrackReadDocuments(boolean trackReadDocuments);

	Boolean getDisplayDateFilter();

	void setDisplayDateFilter(boolean displayDateFilter);

	Boolean getDisplayViewByCategory();

	void setDisplayViewByCategory(boolean displayViewByCategory);

	Boolean getDisplayTextFilter();

	void setDisplayTextFilter(boolean displayTextFilter);

	Boolean getDisplaySignOffFlag();

	void setDisplaySignOffFlag(boolean displaySignOffFlag);

	Boolean getDisplayImportanceFlag();

	void setDisplayImportanceFlag(boolean displayImportanceFlag);

	Set getDocumentRepositories();

	Set getSummaryEntryPoints();

	Set getCategories();

	Set getCustomAttributes();

	void expand(ConcertoBean concerto, DocumentViewBean target) throws PersistenceException;

	/**
	 * This membership check does not throw, while adding and removing a repository both declare
	 * PersistenceException.
	 */
	boolean hasDocumentRepository(DocumentRepositoryBean repository);

	void addDocumentRepository(DocumentRepositoryBean repository) throws PersistenceException;

	void removeDocumentRepository(DocumentRepositoryBean repository) throws PersistenceException;

	SummaryEntryPointBean createSummaryEntryPoint(EntryPointBean entryPoint) throws PersistenceException;

	void destroySummaryEntryPoint(EntryPointBean entryPoint) throws PersistenceException;

	CategoryBean createCategory(String name) throws PersistenceException;

	void destroyCategory(String name) throws PersistenceException;

	/**
	 * Rename takes the current name and the new one, because categories are addressed only by name
	 * in these three calls.
	 */
	void renameCategory(String name, String newName) throws PersistenceException;

	CustomAttributeBean createCustomAttribute(String name) throws PersistenceException;

	void destroyCustomAttribute(CustomAttributeBean attribute) throws PersistenceException;

}
