/*
 * Domain wrapper over a DocumentRepositoryBean. It reaches back to its application, exposes its
 * entry points, buttons, parameters and ruleset as domain objects, and compares, hashes and tests
 * equality through the bean.
 */
package com.zalsavo.application;

import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.informationtype.InformationTypeRuleset;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.DocumentRepositoryBean;
import com.zalsavo.persistence.informationtype.InformationTypeRulesetBean;
import com.zalsavo.util.IndexComparator;
import com.zalsavo.util.IteratorList;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A document repository of an application.
 */
public class DocumentRepository extends Delegator implements Comparable {

	private final DocumentRepositoryBean bean;

	public DocumentRepository(Transaction transaction, DocumentRepositoryBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public String getName() {
		return bean.getName();
	}

	public Application getApplication() {
		return new Application(getTransaction(), bean.getApplication());
	}

	/**
	 * The access control of the repository; its application's is consulted first.
	 */
	public DefaultAccessController getAccessController() {
		// The application's controller becomes the parent, so access is evaluated against the
		// application as well as the repository; getApplication builds a fresh wrapper each time.
		return new DefaultAccessController(getTransaction(), bean.getAccessController(), getApplication().getAccessController());
	}

	public Iterator getAddDocumentEntryPoints() {
		return new DelegateIterator(getTransaction(), bean.getAddDocumentEntryPoints(), AddDocumentEntryPoint.class);
	}

	/**
	 * The buttons of the document control bar, in index order.
	 */
	public Iterator getDocumentControlBarButtons() {
		// The beans are wrapped, copied into a list and sorted with IndexComparator before
		// iterating, so the order comes from the buttons' index and not from the bean collection.
		List list = new IteratorList(new DelegateIterator(getTransaction(), bean.getDocumentControlBarButtons(), DocumentControlBarButton.class));
		Collections.sort(list, IndexComparator.getInstance());
		return list.iterator();
	}

	public Iterator getRepositoryParameters() {
		return new DelegateIterator(getTransaction(), bean.getRepositoryParameters(), RepositoryParameter.class);
	}

	public InformationTypeRuleset getInformationTypeRuleset() {
		final InformationTypeRulesetBean ruleset = bean.getInformationTypeRuleset();
		// Returns null when no ruleset is set; no wrapper is built around a null bean.
		return ruleset == null ? null : new InformationTypeRuleset(getTransaction(), ruleset);
	}

	public boolean equals(Object object) {
		return object instanceof DocumentRepository && bean.equals(((DocumentRepository) object).bean);
	}

	public int hashCode() {
		return bean.hashCode();
	}

	public int compareTo(Object object) {
		// Casts without checking, so comparing with any other type throws ClassCastException.
		return bean.compareTo(((DocumentRepository) object).bean);
	}

}
