/*
 * Holds how a search's results are shown: paging, row selection, download, PDF, ordering,
 * suppression and message settings. It also links to a context view, an entry point and a ruleset,
 * and owns three child sets of actions, columns and shortcuts. Actions and columns are created,
 * renamed and removed by name, and shortcuts by context view entry point, each through the
 * inherited save, find and delete. The PDF settings are made on first read, and results order by
 * unique id.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.application.PDFSearchResultsBean;
import com.zalsavo.persistence.application.ResultActionBean;
import com.zalsavo.persistence.application.ResultColumnBean;
import com.zalsavo.persistence.application.SearchResultsBean;
import com.zalsavo.persistence.application.ShortcutBean;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.ContextViewEntryPointBean;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.informationtype.InformationTypeRulesetBean;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SearchResultsImpl extends BaseImpl implements SearchResultsBean {

	private String rowSelectActionType;
	/**
	 * This is the only field with a starting value; a new results object pages at 15 rows until
	 * setMaximumResultsPerPage changes it.
	 */
	private Integer maximumResultsPerPage = Integer.valueOf(15); // SearchResults.DEFAULT_RESULTS_PER_PAGE
	private String selectRowAction;
	/**
	 * The other Boolean and Integer fields stay null until their primitive setters run, so a
	 * getter can return null on a fresh object.
	 */
	private Boolean autoSelectSingleRow;
	private Boolean allowCSVDownload;
	private Boolean enableWorkList;
	private Boolean enablePDFResults;
	private Boolean allowOrdering;
	private Boolean allowColumnSorting;
	private Boolean displayResultCounts;
	private Boolean displayDisclaimer;
	private Boolean useDatabaseColumnName;
	private Boolean enableSuppression;
	private Integer suppressionLimit;
	private String suppressionMessage;
	private String stylesheetURL;
	private String customHtml;
	private String noResultsMessage;
	private ContextViewBean contextView;
	private ContextViewEntryPointBean defaultContextViewEntryPoint;
	private EntryPointBean entryPoint;
	private PDFSearchResultsBean PDFSearchResults;
	private InformationTypeRulesetBean informationTypeRuleset;
	/**
	 * These sets hold the concrete types; the raw Set getters below expose them without generics.
	 */
	private Set<ResultActionImpl> resultActions = new HashSet<ResultActionImpl>();
	private Set<ResultColumnImpl> resultColumns = new HashSet<ResultColumnImpl>();
	private Set<ShortcutImpl> shortcuts = new HashSet<ShortcutImpl>();

	public String getRowSelectActionType() {
		return rowSelectActionType;
	}

	public void setRowSelectActionType(String rowSelectActionType) {
		this.rowSelectActionType = rowSelectActionType;
	}

	public Integer getMaximumResultsPerPage() {
		return maximumResultsPerPage;
	}

	public void setMaximumResultsPerPage(int maximumResultsPerPage) {
		this.maximumResultsPerPage = maximumResultsPerPage;
	}

	public String getSelectRowAction() {
		return selectRowAction;
	}

	public void setSelectRowAction(String selectRowAction) {
		this.selectRowAction = selectRowAction;
	}

	public Boolean getAutoSelectSingleRow() {
		return autoSelectSingleRow;
	}

	public void setAutoSelectSingleRow(boolean autoSelectSingleRow) {
		this.autoSelectSingleRow = autoSelectSingleRow;
	}

	public Boolean getAllowCSVDownload() {
		return allowCSVDownload;
	}

	public void setAllowCSVDownload(boolean allowCSVDownload) {
		this.allowCSVDownload = allowCSVDownload;
	}

	public Boolean getEnableWorkList() {
		return enableWorkList;
	}

	public void setEnableWorkList(boolean enableWorkList) {
		this.enableWorkList = enableWorkList;
	}

	public Boolean getEnablePDFResults() {
		return enablePDFResults;
	}

	public void setEnablePDFResults(boolean enablePDFResults) {
		this.enablePDFResults = enablePDFResults;
	}

	public Boolean getAllowOrdering() {
		return allowOrdering;
	}

	public void setAllowOrdering(boolean allowOrdering) {
		this.allowOrdering = allowOrdering;
	}

	public void setAllowColumnSorting(boolean allowColumnSorting) {
		this.allowColumnSorting = allowColumnSorting;
	}

	public Boolean getDisplayResultCounts() {
		return displayResultCounts;
	}

	public void setDisplayResultCounts(boolean displayResultCounts) {
		this.displayResultCounts = displayResultCounts;
	}

	public Boolean getDisplayDisclaimer() {
		return displayDisclaimer;
	}

	public void setDisplayDisclaimer(boolean displayDisclaimer) {
		this.displayDisclaimer = displayDisclaimer;
	}

	public Boolean getUseDatabaseColumnName() {
		return useDatabaseColumnName;
	}

	public void setUseDatabaseColumnName(boolean useDatabaseColumnName) {
		this.useDatabaseColumnName = useDatabaseColumnName;
	}

	public Boolean getEnableSuppression() {
		return enableSuppression;
	}

	public void setEnableSuppression(boolean enableSuppression) {
		this.enableSuppression = enableSuppression;
	}

	public Integer getSuppressionLimit() {
		return suppressionLimit;
	}

	public void setSuppressionLimit(int suppressionLimit) {
		this.suppressionLimit = suppressionLimit;
	}

	public String getSuppressionMessage() {
		return suppressionMessage;
	}

	public void setSuppressionMessage(String suppressionMessage) {
		this.suppressionMessage = suppressionMessage;
	}

	public String getStylesheetURL() {
		return stylesheetURL;
	}

	public void setStylesheetURL(String stylesheetURL) {
		this.stylesheetURL = stylesheetURL;
	}

	public String getCustomHtml() {
		return customHtml;
	}

	public void setCustomHtml(String customHtml) {
		this.customHtml = customHtml;
	}

	public String getNoResultsMessage() {
		return noResultsMessage;
	}

	public void setNoResultsMessage(String noResultsMessage) {
		this.noResultsMessage = noResultsMessage;
	}

	public ContextViewBean getContextView() {
		return contextView;
	}

	public void setContextView(ContextViewBean contextView) {
		this.contextView = contextView;
	}

	public ContextViewEntryPointBean getDefaultContextViewEntryPoint() {
		return defaultContextViewEntryPoint;
	}

	public void setDefaultContextViewEntryPoint(ContextViewEntryPointBean defaultContextViewEntryPoint) {
		this.defaultContextViewEntryPoint = defaultContextViewEntryPoint;
	}

	public EntryPointBean getEntryPoint() {
		return entryPoint;
	}

	public void setEntryPoint(EntryPointBean entryPoint) {
		this.entryPoint = entryPoint;
	}

	public PDFSearchResultsBean getPDFSearchResults() {
		// The first read creates and stores the PDF settings through Copies.create with the
		// current session; later reads return the same object.
		if(PDFSearchResults == null) {
			PDFSearchResults = Copies.create(getSession(), new PDFSearchResultsImpl());
		}
		return PDFSearchResults;
	}

	public InformationTypeRulesetBean getInformationTypeRuleset() {
		return informationTypeRuleset;
	}

	public void setInformationTypeRuleset(InformationTypeRulesetBean informationTypeRuleset) {
		this.informationTypeRuleset = informationTypeRuleset;
	}

	/**
	 * These getters return the live sets, which callers share with the create, destroy and rename
	 * methods.
	 */
	public Set getResultActions() {
		return resultActions;
	}

	public Set getResultColumns() {
		return resultColumns;
	}

	public Set getShortcuts() {
		return shortcuts;
	}

	public int compareTo(Object object) {
		// Any BaseBean can be passed here; the order follows unique id through Copies.compare.
		return Copies.compare(getUniqueId(), ((BaseBean) object).getUniqueId());
	}

	public ResultActionBean createResultAction(String name) throws PersistenceException {
		final ResultActionImpl child = new ResultActionImpl();
		child.setName(name);
		// The name is set before save, and no check stops a second action with the same name; in
		// that case find decides which one destroy or rename reaches.
		resultActions.add(save(child));
		return child;
	}

	public void destroyResultAction(String name) throws PersistenceException {
		// find picks the action by name, and its result goes straight to delete.
		delete(resultActions, find(resultActions, name));
	}

	public void renameResultAction(String name, String newName) throws PersistenceException {
		// Changes the name on the object that find returns; that object stays in the set.
		find(resultActions, name).setName(newName);
	}

	public ResultColumnBean createResultColumn(String name) throws PersistenceException {
		final ResultColumnImpl child = new ResultColumnImpl();
		child.setName(name);
		// Same pattern as createResultAction, applied to columns.
		resultColumns.add(save(child));
		return child;
	}

	public void destroyResultColumn(String name) throws PersistenceException {
		delete(resultColumns, find(resultColumns, name));
	}

	public void renameResultColumn(String name, String newName) throws PersistenceException {
		find(resultColumns, name).setName(newName);
	}

	public ShortcutBean createShortcut(ContextViewEntryPointBean contextViewEntryPoint) throws PersistenceException {
		final ShortcutImpl child = new ShortcutImpl();
		child.setContextViewEntryPoint(contextViewEntryPoint);
		// The back link to this results object is set before save, so the shortcut is stored
		// already pointing to its owner.
		child.setSearchResults(this);
		shortcuts.add(save(child));
		return child;
	}

	public void destroyShortcut(ContextViewEntryPointBean contextViewEntryPoint) throws PersistenceException {
		for(Iterator<ShortcutImpl> iterator = shortcuts.iterator(); iterator.hasNext();) {
			final ShortcutImpl child = iterator.next();
			// Matches by reference identity, so only the same instance that was passed to
			// createShortcut finds its shortcut; an equal but separate object does not.
			if(child.getContextViewEntryPoint() == contextViewEntryPoint) {
				delete(shortcuts, child);
				// Returning right after delete keeps the iterator from moving on over a set that
				// delete may have changed. Only the first match is removed.
				return;
			}
		}
		// Reached only when no shortcut holds that entry point; the message is the entry point's
		// toString.
		throw new PersistenceException(contextViewEntryPoint.toString());
	}

}
