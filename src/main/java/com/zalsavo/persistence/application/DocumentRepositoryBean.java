/*
 * Persistent, sortable repository with a read-only name, its owning application, access controller
 * and ruleset, and sets of add-document entry points, control bar buttons and parameters.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.informationtype.InformationTypeRulesetBean;

import java.util.Set;

public interface DocumentRepositoryBean extends BaseBean, Comparable {

	String getName();

	ApplicationBean getApplication();

	AccessControllerBean getAccessController();

	InformationTypeRulesetBean getInformationTypeRuleset();

	Set getAddDocumentEntryPoints();

	Set getDocumentControlBarButtons();

	Set getRepositoryParameters();

}
