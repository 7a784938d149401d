/*
 * A named document repository that belongs to an application and is tied to an information type
 * ruleset, with access control from AccessControlledImpl. It owns sets of add-document entry
 * points, document categories, control bar buttons and repository parameters, each empty at first.
 * The set getters return the live sets, so callers add and remove members through them.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.application.ApplicationBean;
import com.zalsavo.persistence.application.DocumentRepositoryBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.informationtype.InformationTypeRulesetBean;
import com.zalsavo.persistence.util.Names;

import java.util.HashSet;
import java.util.Set;

public class DocumentRepositoryImpl extends AccessControlledImpl implements DocumentRepositoryBean, BaseImpl.Named {

	private String name;
	private ApplicationBean application;
	private InformationTypeRulesetBean informationTypeRuleset;
	private Set<AddDocumentEntryPointImpl> addDocumentEntryPoints = new HashSet<AddDocumentEntryPointImpl>();
	private Set<DocumentCategoryImpl> documentCategories = new HashSet<DocumentCategoryImpl>();
	private Set<DocumentControlBarButtonImpl> documentControlBarButtons = new HashSet<DocumentControlBarButtonImpl>();
	private Set<RepositoryParameterImpl> repositoryParameters = new HashSet<RepositoryParameterImpl>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ApplicationBean getApplication() {
		return application;
	}

	/**
	 * Only the reference is stored. This repository is not added to any collection on the
	 * application here.
	 */
	public void setApplication(ApplicationBean application) {
		this.application = application;
	}

	public InformationTypeRulesetBean getInformationTypeRuleset() {
		return informationTypeRuleset;
	}

	public Set getAddDocumentEntryPoints() {
		return addDocumentEntryPoints;
	}

	public Set getDocumentControlBarButtons() {
		return documentControlBarButtons;
	}

	public Set getRepositoryParameters() {
		return repositoryParameters;
	}

	/**
	 * Orders by name through Names.compare. The cast requires another DocumentRepositoryImpl.
	 */
	public int compareTo(Object object) {
		return Names.compare(name, ((DocumentRepositoryImpl) object).getName());
	}

}
