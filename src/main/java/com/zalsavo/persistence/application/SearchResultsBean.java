/*
 * Holds how a search's results are shown: page size, row selection, download and PDF options,
 * suppression settings, stylesheet and custom HTML, and links to a context view, entry points and
 * an information type ruleset. Its child actions, columns and shortcuts are read through raw sets.
 * They are changed through create, destroy and rename calls keyed by name, or for shortcuts by
 * context view entry point. Each of those calls declares PersistenceException.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.ContextViewEntryPointBean;
import com.zalsavo.persistence.informationtype.InformationTypeRulesetBean;

import java.util.Set;

public interface SearchResultsBean extends BaseBean, Comparable {

	String getRowSelectActionType();

	void setRowSelectActionType(String rowSelectActionType);

	/**
	 * Integer getters here pair with int setters, so a stored value is set without null but a
	 * caller reading it must still allow for a null Integer.
	 */
	Integer getMaximumResultsPerPage();

	void setMaximumResultsPerPage(int maximumResultsPerPage);

	String getSelectRowAction();

	void setSelectRowAction(String selectRowAction);

	Boolean getAutoSelectSingleRow();

	void setAutoSelectSingleRow(boolean autoSelectSingleRow);

	Boolean getAllowCSVDownload();

	void setAllowCSVDownload(boolean allowCSVDownload);

	Boolean getEnableWorkList();

	void setEnableWorkList(boolean enableWorkList);

	Boolean getEnablePDFResults();

	void setEnablePDFResults(boolean enablePDFResults);

	Boolean getAllowOrdering();

	void setAllowOrdering(boolean allowOrdering);

	void setAllowColumnSorting(boolean allowColumnSorting);

	Boolean getDisplayResultCounts();

	void setDisplayResultCounts(boolean displayResultCounts);

	Boolean getDisplayDisclaimer();

	void setDisplayDisclaimer(boolean displayDisclaimer);

	Boolean getUseDatabaseColumnName();

	void setUseDatabaseColumnName(boolean useDatabaseColumnName);

	Boolean getEnableSuppression();

	void setEnableSuppression(boolean enableSuppression);

	/**
	 * The suppression limit follows the same int-in, Integer-out pattern and sits beside a
	 * separate flag and message that are set on their own.
	 */
	Integer getSuppressionLimit();

	void setSuppressionLimit(int suppressionLimit);

	String getSuppressionMessage();

	void setSuppressionMessage(String suppressionMessage);

	String getStylesheetURL();

	void setStylesheetURL(String stylesheetURL);

	String getCustomHtml();

	void setCustomHtml(String customHtml);

	String getNoResultsMessage();

	void setNoResultsMessage(String noResultsMessage);

	/**
	 * The context view and its default entry point are set by separate calls, and nothing in this
	 * interface ties one value to the other.
	 */
	ContextViewBean getContextView();

	void setContextView(ContextViewBean contextView);

	ContextViewEntryPointBean getDefaultContextViewEntryPoint();

	void setDefaultContextViewEntryPoint(ContextViewEntryPointBean defaultContextViewEntryPoint);

	EntryPointBean getEntryPoint();

	void setEntryPoint(EntryPointBean entryPoint);

	PDFSearchResultsBean getPDFSearchResults();

	InformationTypeRulesetBean getInformationTypeRuleset();

	void setInformationTypeRuleset(InformationTypeRulesetBean informationTypeRuleset);

	Set getResultActions();

	Set getResultColumns();

	Set getShortcuts();

	/**
	 * Result actions are addressed by name: create returns the new ResultActionBean, destroy takes
	 * the current name, and rename takes the current and the new name. All three declare
	 * PersistenceException, which callers must catch or pass on.
	 */
	ResultActionBean createResultAction(String name) throws PersistenceException;

	void destroyResultAction(String name) throws PersistenceException;

	void renameResultAction(String name, String newName) throws PersistenceException;

	/**
	 * Columns follow the same name-keyed create, destroy and rename pattern as actions, and each
	 * created ResultColumnBean exposes its name without a setter, so renaming goes through this
	 * method.
	 */
	ResultColumnBean createResultColumn(String name) throws PersistenceException;

	void destroyResultColumn(String name) throws PersistenceException;

	void renameResultColumn(String name, String newName) throws PersistenceException;

	/**
	 * Shortcuts are keyed by a ContextViewEntryPointBean instead of a name and have no rename. The
	 * ShortcutBean returned exposes that entry point and this results bean.
	 */
	ShortcutBean createShortcut(ContextViewEntryPointBean contextViewEntryPoint) throws PersistenceException;

	void destroyShortcut(ContextViewEntryPointBean contextViewEntryPoint) throws PersistenceException;

}
