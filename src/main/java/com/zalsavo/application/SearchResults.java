/*
 * Wraps a persisted search-results bean in a transaction-bound object that exposes its display
 * settings and manages three child collections: result buttons, result columns and shortcuts.
 * Simple settings pass straight through to the bean. Related beans are wrapped in their delegator
 * classes on read and unwrapped through getDelegate on write, and null maps to null in both
 * directions. Each collection is read through an IdentifierMap built from the bean's current list.
 * Every create, destroy or rename checks that map first, changes the bean, then marks the map
 * dirty. Buttons and columns carry indexes that Indexes.reIndex renumbers around those changes,
 * and persistence failures are rethrown as DatabaseException.
 */
package com.zalsavo.application;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.Identifier;
import com.zalsavo.IdentifierFactory;
import com.zalsavo.IdentifierMap;
import com.zalsavo.IteratorFactory;
import com.zalsavo.NotFoundException;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.ContextViewEntryPoint;
import com.zalsavo.informationtype.InformationTypeRuleset;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.application.ResultActionBean;
import com.zalsavo.persistence.application.ResultColumnBean;
import com.zalsavo.persistence.application.SearchResultsBean;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.ContextViewEntryPointBean;
import com.zalsavo.persistence.informationtype.InformationTypeRulesetBean;
import com.zalsavo.persistence.util.Names;
import com.zalsavo.util.IndexComparator;
import com.zalsavo.util.Indexes;
import com.orchestral.common.enumeration.UnknownEnumerationCodeException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SearchResults extends Delegator
{
    /**
     * Returned by getSuppressionLimit when the bean holds no limit.
     */
    public static final int DEFAULT_SUPPRESSION_LIMIT = 20;
    /**
     * Returned by getSuppressionMessage when the bean holds a null message.
     */
    public static final String DEFAULT_SUPPRESSION_MESSAGE = "";
    
    /**
     * The single backing bean: every setting and child collection below is read from or written to
     * it, and equals, hashCode and compareTo all delegate to it.
     */
    private final SearchResultsBean searchResultsBean;
    
    /**
     * Result buttons keyed by an Identifier of each button's name; hasResultButton and
     * getResultButton look up through this map, so it must be marked dirty after every change to
     * the bean's result actions.
     */
    private final IdentifierMap resultButtons;
    
    /**
     * Result columns keyed by an Identifier of each column's name, with the same dirty-marking
     * rule as resultButtons.
     */
    private final IdentifierMap resultColumns;
    
    /**
     * Shortcuts keyed by an Identifier of the ContextViewEntryPoint object itself rather than a
     * name, so lookups depend on how Identifier compares that object.
     */
    private final IdentifierMap shortcuts;
    
    /**
     * Package-visible page-size values; getResultsPerPage and setResultsPerPage pass values to the
     * bean without applying either of these.
     */
    final static int DEFAULT_RESULTS_PER_PAGE = 15;
    
    final static int MAX_RESULTS_PER_PAGE = 50;

    public SearchResults(
            Transaction transaction, 
            final SearchResultsBean searchResultsBean)
    {
        // The delegator base keeps the transaction, and getTransaction is read later inside each
        // iterator factory, so the iterators are bound to whatever transaction the object reports
        // when a map is rebuilt.
        super(transaction, searchResultsBean);
        
        this.searchResultsBean = searchResultsBean;
        
        // Each factory wraps the bean's live collection in a DelegateIterator that yields
        // ResultButton wrappers, so the map is built from the bean's current result actions rather
        // than from a copy taken here.
        this.resultButtons = new IdentifierMap (
                new IteratorFactory ()
                {
                    public Iterator getIterator ()
                    {
                        return new DelegateIterator (
                                SearchResults.this.getTransaction (),
                                searchResultsBean.getResultActions (),
                                ResultButton.class);
                    }
                },
                new IdentifierFactory ()
                {
                    public Object createIdentifier (Object object)
                    {
                        return new Identifier (((ResultButton) object).getName ());
                    }
                }); 
        
        // Same construction as resultButtons, over the bean's result columns and yielding
        // ResultColumn wrappers keyed by name.
        this.resultColumns = new IdentifierMap (
                new IteratorFactory ()
                {
                    public Iterator getIterator ()
                    {
                        return new DelegateIterator (
                                SearchResults.this.getTransaction (),
                                searchResultsBean.getResultColumns (),
                                ResultColumn.class);
                    }
                },
                new IdentifierFactory ()
                {
                    public Object createIdentifier (Object object)
                    {
                        return new Identifier (((ResultColumn) object).getName ());
                    }
                });
                
        // Shortcuts are keyed by their context view entry point, matching the key that hasShortcut
        // builds from its argument.
        this.shortcuts = new IdentifierMap (
                new IteratorFactory ()
                {
                    public Iterator getIterator ()
                    {
                        return new DelegateIterator (
                                SearchResults.this.getTransaction (),
                                searchResultsBean.getShortcuts (),
                                Shortcut.class);
                    }
                },
                new IdentifierFactory ()
                {
                    public Object createIdentifier (Object object)
                    {
                        return new Identifier (((Shortcut) object).getContextViewEntryPoint ());
                    }
                });
    }

    /**
     * Wraps the stored context view bean in a new ContextView on every call, so two calls return
     * distinct wrapper objects for the same bean.
     */
    public ContextView getContextView ()
    {
        return (this.searchResultsBean.getContextView () == null) ? null
                : new ContextView (
                        getTransaction (), 
                        this.searchResultsBean.getContextView ());
    }

    /**
     * Stores the wrapper's delegate bean; passing null clears the bean's reference.
     */
    public void setContextView (ContextView contextView)
    {
        this.searchResultsBean.setContextView (
                (contextView == null) ? null : (ContextViewBean) contextView.getDelegate ());
    }
    
    public ContextViewEntryPoint getDefaultContextViewEntryPoint ()
    {
        ContextViewEntryPointBean contextViewEntryPoint = this.searchResultsBean
                .getDefaultContextViewEntryPoint ();
        
        return (contextViewEntryPoint == null) ? null : new ContextViewEntryPoint (getTransaction (),
                                contextViewEntryPoint);
    }
    
    public void setDefaultContextViewEntryPoint (
            ContextViewEntryPoint contextViewEntryPoint)
    {
        this.searchResultsBean.setDefaultContextViewEntryPoint (
                (contextViewEntryPoint == null) ? null
                        : (ContextViewEntryPointBean) contextViewEntryPoint.getDelegate ());
    }

    public EntryPoint getEntryPoint ()
    {
        EntryPointBean entryPoint = this.searchResultsBean.getEntryPoint ();

        return (entryPoint == null) ? null : new EntryPoint (
                getTransaction (), 
                entryPoint);
    }

    public void setEntryPoint (EntryPoint entryPoint)
    {
        this.searchResultsBean.setEntryPoint (
                (entryPoint == null) ? null
                        : (EntryPointBean) entryPoint.getDelegate ());
    }
    
    /**
     * getPrimitive comes from the delegator base and turns the bean's stored value into the
     * boolean returned here; the other boolean getters in this class follow the same pattern.
     */
    public boolean isEnablePDFResults ()
    {
        return getPrimitive (this.searchResultsBean.getEnablePDFResults ());
    }
    
    public void setEnablePDFResults (boolean enablePDFResults)
    {
        this.searchResultsBean.setEnablePDFResults (enablePDFResults);
    }
    
    /**
     * Unlike the other related-object getters, there is no null check here, so the wrapper is
     * built even when the bean returns null.
     */
    public PDFSearchResults getPDFSearchResults ()
    {
        return new PDFSearchResults (getTransaction (), this.searchResultsBean.getPDFSearchResults ());
    }
    
    /**
     * The argument must be non-null, since its code is read before anything is stored.
     */
    public void setRowSelectionAction (ERowSelectionAction rowSelectionAction)
    {
        this.searchResultsBean.setRowSelectActionType (rowSelectionAction.getCode ());
    }
    
    /**
     * Maps the stored code back to an enumeration value.
     */
    public ERowSelectionAction getRowSelectionAction ()
    {
        try
        {
            return ERowSelectionAction.getERowSelectionAction (
                    this.searchResultsBean.getRowSelectActionType ());
        }
        catch (UnknownEnumerationCodeException exception)
        {
            // A stored code that the enumeration does not recognise is read as DO_NOTHING instead
            // of failing the caller.
            return ERowSelectionAction.DO_NOTHING;
        }
    }
    
    /**
     * Reads the bean's maximum-results-per-page value unchanged; neither default nor maximum page
     * size is applied.
     */
    public int getResultsPerPage ()
    {
        return this.searchResultsBean.getMaximumResultsPerPage ();
    }
    
    public void setResultsPerPage (int resultsPerPage)
    {
        this.searchResultsBean.setMaximumResultsPerPage (resultsPerPage);
    }
    
    public String getSelectResultJavaScript ()
    {
        return this.searchResultsBean.getSelectRowAction ();
    }
    
    public void setSelectResultJavaScript (String selectResultJavaScript)
    {
        this.searchResultsBean.setSelectRowAction (selectResultJavaScript);
    }
    
    public boolean isAutoSingleRowSelection ()
    {
        return getPrimitive (this.searchResultsBean.getAutoSelectSingleRow ());
    }
    
    public void setAutoSingleRowSelection (boolean autoSingleRowSelection)
    {
        this.searchResultsBean.setAutoSelectSingleRow (autoSingleRowSelection);
    }

    public boolean isAllowCSVDownload ()
    {
        return getPrimitive (this.searchResultsBean.getAllowCSVDownload ());
    }
    
    public void setAllowCSVDownload (boolean allowCSVDownload)
    {
        this.searchResultsBean.setAllowCSVDownload (allowCSVDownload);
    }
    
    public boolean isEnableWorkList ()
    {
        return getPrimitive (this.searchResultsBean.getEnableWorkList ());
    }
    
    public void setEnableWorkList (boolean enableWorkList)
    {
        this.searchResultsBean.setEnableWorkList (enableWorkList);
    }
    
    public String getStylesheetUrl ()
    {
        return this.searchResultsBean.getStylesheetURL ();
    }
    
    public void setStylesheetUrl (String stylesheetUrl)
    {
        this.searchResultsBean.setStylesheetURL (stylesheetUrl);
    }
    
    /**
     * Reads the bean's allow-ordering flag, which setAllowOrdering writes; setAllowColumnSorting
     * writes a separate bean field.
     */
    public boolean getAllowOrdering ()
    {
        return getPrimitive (this.searchResultsBean.getAllowOrdering ());
    }
    
    public void setAllowColumnSorting (boolean allowColumnSorting)
    {
        this.searchResultsBean.setAllowColumnSorting (allowColumnSorting);
    }
    
    /**
     * Reads the same bean field as isAutoSingleRowSelection.
     */
    public boolean getAutoSelectSingleRow ()
    {
        return getPrimitive (this.searchResultsBean.getAutoSelectSingleRow ());
    }
        
    public void setAllowOrdering (boolean allowOrdering)
    {
        this.searchResultsBean.setAllowOrdering (allowOrdering);
    }

    public String getCustomHtml ()
    {
        return this.searchResultsBean.getCustomHtml ();
    }

    public void setCustomHtml (String customHtml)
    {
        this.searchResultsBean.setCustomHtml (customHtml);
    }

    public String getNoResultsMessage ()
    {    
        return this.searchResultsBean.getNoResultsMessage ();
    }

    public void setNoResultsMessage (String noResultsMesage)
    {
        this.searchResultsBean.setNoResultsMessage (noResultsMesage);
    }

    public boolean isDisplayResultCounts ()
    {
        return getPrimitive (this.searchResultsBean.getDisplayResultCounts ());
    }

    public void setDisplayResultCounts (boolean displayResultCounts)
    {
        this.searchResultsBean.setDisplayResultCounts (displayResultCounts);
    }

    public boolean isDisplayDisclaimer ()
    {
        return getPrimitive (
                this.searchResultsBean.getDisplayDisclaimer ());
    }

    public void setDisplayDisclaimer (boolean displayDisclaimer)
    {
        this.searchResultsBean.setDisplayDisclaimer (displayDisclaimer);
    }

    public boolean isUseDatabaseColumnName ()
    {
        return getPrimitive (this.searchResultsBean.getUseDatabaseColumnName ());
    }

    public void setUseDatabaseColumnName (boolean useDatabaseColumnName)
    {
        this.searchResultsBean.setUseDatabaseColumnName (useDatabaseColumnName);
    }

    // ResultButton 
    
    public boolean hasResultButton (String name)
    {
        return this.resultButtons.containsKey (new Identifier (name));
    }

    /**
     * The first messages entry used by these button methods is index 1; the exception receives it
     * together with the missing name.
     */
    public ResultButton getResultButton (String name) throws NotFoundException
    {
        if (!hasResultButton (name))
        {
            throw new NotFoundException (
                    messages[1], name);
        }
        
        return (ResultButton) this.resultButtons.get (new Identifier (name));
    }

    /**
     * Copies the map's values into a new list and sorts it by index, so callers see buttons in
     * index order and may iterate while the map is rebuilt.
     */
    public Iterator<ResultButton> getResultButtons ()
    {
        List list = new ArrayList<> (this.resultButtons.values ());
        
        Collections.sort (list, IndexComparator.getInstance ());
        
        return list.iterator ();
    }

    /**
     * Appends a new button at the end of the index order and returns it; a name already present
     * raises AlreadyExistsException before anything is written.
     */
    public ResultButton createResultButton (String name)
            throws AlreadyExistsException
    {
        if (hasResultButton (name)) 
        {
            throw new AlreadyExistsException (
                    messages[1], 
                    name);
        }

        try
        {
            // Renumbers the existing buttons before the new one is added, so the count taken next
            // is the index that follows them.
            Indexes.reIndex (getResultButtons ());

            // The count is read before createResultAction adds the new entry; with three existing
            // actions the new button gets index 3.
            int index = this.searchResultsBean.getResultActions ().size ();

            ResultButton resultButton = new ResultButton (
                    getTransaction (), 
                    this.searchResultsBean.createResultAction (name));
            
            // Marked dirty before returning, so the next lookup sees the new button.
            this.resultButtons.markDirty ();
            
            // The index is set only after the bean entry exists, since it is written through the
            // new wrapper.
            resultButton.setIndex (index);
            
            return resultButton;
        }
        catch (PersistenceException exception)
        {
            // Persistence failures surface as DatabaseException, so callers only handle the
            // declared not-found and already-exists cases.
            throw new DatabaseException (exception);
        }
    }

    public void destroyResultButton (String name) throws NotFoundException
    {
        if (!hasResultButton (name)) 
        {
            throw new NotFoundException (
                    messages[1], 
                    name);
        }
        
        try
        {
            this.searchResultsBean.destroyResultAction (name);
            // The map must be marked dirty before the renumbering below, or getResultButtons would
            // still include the destroyed button.
            this.resultButtons.markDirty ();
            
            // Renumbers the remaining buttons so the gap left by the removed one is closed in
            // index order.
            Indexes.reIndex (getResultButtons ());
        }
        catch (PersistenceException exception)
        {
            throw new DatabaseException (exception);
        }
    }

    /**
     * Creates toName as a new button at the end of the list and fills it from fromName's bean;
     * both names are checked before any write.
     */
    public ResultButton copyResultButton (String fromName, String toName)
            throws AlreadyExistsException, NotFoundException
    {
        if (!hasResultButton (fromName)) 
        {
            throw new NotFoundException (
                    messages[1], 
                    fromName);
        }
        
        if (hasResultButton (toName)) 
        {
            throw new AlreadyExistsException (
                    messages[1], 
                    toName);
        }
        
        try
        {
            // The source bean is taken before the target is created, so the lookup runs against
            // the map as it was.
            ResultActionBean fromResultActionBean = (ResultActionBean) 
                    getResultButton (fromName).getDelegate ();
            
            // createResultButton runs its own reindex and dirty-marking, leaving the copy with the
            // last index.
            ResultButton toResultButton = createResultButton (toName);

            ResultActionBean toResultActionBean = (ResultActionBean) toResultButton.getDelegate ();
            
            // Saved here because expand writes the source's content into the target bean, which
            // can change its index.
            int index = toResultButton.getIndex ();            
            
            // expand copies the source bean's content into the target bean within the current
            // transaction.
            fromResultActionBean.expand (getTransactionBindedConcerto (), toResultActionBean);
            
            // Renames the copy from whatever name it now carries back to toName, so the returned
            // button always holds the requested name.
            renameResultButton (toResultButton.getName (), toName);
            
            // Restores the end-of-list index captured before the expand, so the copy does not take
            // the source's position.
            toResultButton.setIndex (index);
            
            return toResultButton;
        }
        catch (PersistenceException exception)
        {
            throw new DatabaseException (exception);
        }
    }

    /**
     * Renames through the bean and then marks the map dirty, because the map is keyed by name and
     * the old key would otherwise remain.
     */
    public void renameResultButton (String fromName, String toName)
            throws NotFoundException, AlreadyExistsException
    {
        if (!hasResultButton (fromName))
        {
            throw new NotFoundException (
                    messages[1], 
                    fromName);
        }

        // A target name that Names.areEqual treats as the same as fromName skips the duplicate
        // check; renaming "A" to "A" therefore passes instead of raising AlreadyExistsException.
        if (!Names.areEqual (fromName, toName) && hasResultButton (toName))
        {
            throw new AlreadyExistsException (
                    messages[1], 
                    toName);
        }

        try
        {
            this.searchResultsBean.renameResultAction (fromName, toName);
            this.resultButtons.markDirty ();
        }
        catch (PersistenceException exception)
        {
            throw new DatabaseException (exception);
        }
    }
    
    /**
     * Moves one button to a new position in the index order; the name must exist.
     */
    public void setResultButtonIndex (String name, int toIndex) throws NotFoundException
    {
        if (!hasResultButton (name))
        {
            throw new NotFoundException (
                    messages[1], 
                    name);
        }
        
        // Reindexes the sorted buttons, moving the one at its current index to toIndex.
        Indexes.reIndex (getResultButtons (), getResultButton (name).getIndex (), toIndex);
    }
    
    // ResultColumn 
    
    public boolean hasResultColumn (String name)
    {
        return this.resultColumns.containsKey (new Identifier (name));
    }

    /**
     * Column methods use messages index 0 for their not-found and already-exists errors.
     */
    public ResultColumn getResultColumn (String name) throws NotFoundException
    {
        if (!hasResultColumn (name))
        {
            throw new NotFoundException (
                    messages[0], name);
        }
        
        return (ResultColumn) this.resultColumns.get (new Identifier (name));
    }

    /**
     * Returns a sorted copy of the columns in index order.
     */
    public Iterator getResultColumns ()
    {
        List list = new ArrayList<> (this.resultColumns.values ());
        
        Collections.sort (list, IndexComparator.getInstance ());
        
        return list.iterator ();
    }

    /**
     * Counts the bean's column collection directly rather than the map, so it is current even
     * while the map is marked dirty.
     */
    public int getResultColumnCount ()
    {
        return this.searchResultsBean.getResultColumns ().size ();
    }
    
    /**
     * Same sequence as createResultButton: reindex, take the count as the new index, create, mark
     * dirty, then set the index.
     */
    public ResultColumn createResultColumn (String name)
            throws AlreadyExistsException
    {
        if (hasResultColumn (name)) 
        {
            throw new AlreadyExistsException (
                    messages[0], 
                    name);
        }

        try
        {
            // Renumbers existing columns first, so the count read next is the position after them.
            Indexes.reIndex (getResultColumns ());

            // With three columns present, the new column's index is 3.
            int index = getResultColumnCount ();
            
            ResultColumn resultColumn = new ResultColumn (
                    getTransaction (), 
                    this.searchResultsBean.createResultColumn (name));
            
            this.resultColumns.markDirty ();
            
            /* Allow ordering on the new column by default. */
            resultColumn.setAllowOrdering (true);
            
            /* Add the column at the end of the list. */
            resultColumn.setIndex (index);
            
            return resultColumn;
        }
        catch (PersistenceException exception)
        {
            throw new DatabaseException (exception);
        }
    }
    
    public void destroyResultColumn (String name) throws NotFoundException
    {
        if (!hasResultColumn (name)) 
        {
            throw new NotFoundException (
                    messages[0],
                    name);
        }
        
        try
        {
            this.searchResultsBean.destroyResultColumn (name);
            // Marked dirty before reindexing so the destroyed column is not renumbered.
            this.resultColumns.markDirty ();
            
            Indexes.reIndex (getResultColumns ());
        }
        catch (PersistenceException exception)
        {
            throw new DatabaseException (exception);
        }
    }
    
    /**
     * Follows the same steps as copyResultButton: create the target at the end, expand the source
     * into it, restore the name, then restore the saved index.
     */
    public ResultColumn copyResultColumn (String fromName, String toName)
            throws AlreadyExistsException, NotFoundException
    {
        if (!hasResultColumn (fromName)) 
        {
            throw new NotFoundException (
                    messages[0], 
                    fromName);
        }
        
        if (hasResultColumn (toName)) 
        {
            throw new AlreadyExistsException (
                    messages[0], 
                    toName);
        }
        
        try
        {
            ResultColumnBean fromResultColumnBean = (ResultColumnBean) 
                    getResultColumn (fromName).getDelegate ();
            
            ResultColumn toResultColumn = createResultColumn (toName);

            ResultColumnBean toResultColumnBean = (ResultColumnBean) toResultColumn.getDelegate ();
            
            // Captured before the expand so the restore below keeps the copy at the end of the
            // list.
            int index = toResultColumn.getIndex ();            
            
            fromResultColumnBean.expand (getTransactionBindedConcerto (), toResultColumnBean);
            
            // Resets the copy's name to toName after the expand.
            renameResultColumn (toResultColumn.getName (), toName);
            
            toResultColumn.setIndex (index);
            
            return toResultColumn;
        }
        catch (PersistenceException exception)
        {
            throw new DatabaseException (exception);
        }
    }
    
    public void renameResultColumn (String fromName, String toName)
            throws NotFoundException, AlreadyExistsException
    {
        if (!hasResultColumn (fromName))
        {
            throw new NotFoundException (
                    messages[0], 
                    fromName);
        }

        // As with buttons, a rename to a name Names.areEqual matches skips the duplicate check.
        if (!Names.areEqual (fromName, toName) && hasResultColumn (toName))
        {
            throw new AlreadyExistsException (
                    messages[0], 
                    toName);
        }

        try
        {
            this.searchResultsBean.renameResultColumn (fromName, toName);
            this.resultColumns.markDirty ();
        }
        catch (PersistenceException exception)
        {
            throw new DatabaseException (exception);
        }
    }

    /**
     * Moves one column from its current index to toIndex.
     */
    public void setResultColumnIndex (String name, int toIndex) throws NotFoundException
    {
        if (!hasResultColumn (name))
        {
            throw new NotFoundException (
                    messages[0], 
                    name);
        }
        
        Indexes.reIndex (getResultColumns (),
                getResultColumn (name).getIndex (), toIndex);
    }
    
    // Shortcut 
    
    public boolean hasShortcut (ContextViewEntryPoint resultContextViewEntryPoint)
    {
        // The argument itself is wrapped as the key.
        return this.shortcuts.containsKey (new Identifier (resultContextViewEntryPoint));
    }

    public Shortcut getShortcut (ContextViewEntryPoint resultContextViewEntryPoint)
            throws NotFoundException
    {
        if (!hasShortcut (resultContextViewEntryPoint))
        {
            // Shortcut errors use messages index 2 and pass the entry point's name and its
            // application's name, so the argument and both of those must be non-null even on this
            // failure path.
            throw new NotFoundException (
                    messages[2],
                    resultContextViewEntryPoint.getEntryPoint ().getName (),
                    resultContextViewEntryPoint.getEntryPoint ().getApplication ().getName ());
        }
        
        return (Shortcut) this.shortcuts.get (new Identifier (resultContextViewEntryPoint));
    }

    /**
     * Unlike buttons and columns, shortcuts come back in the map's own order with no sorting, and
     * the iterator runs over the map's values directly.
     */
    public Iterator getShortcuts ()
    {        
        return this.shortcuts.values ().iterator ();
    }

    /**
     * Creates a shortcut on the bean for the entry point's delegate bean and marks the map dirty;
     * an entry point that already has one raises AlreadyExistsException.
     */
    public Shortcut createShortcut (ContextViewEntryPoint resultContextViewEntryPoint)
            throws AlreadyExistsException
    {
        if (hasShortcut (resultContextViewEntryPoint)) 
        {
            throw new AlreadyExistsException (
                    messages[2], 
                    resultContextViewEntryPoint.getEntryPoint ().getName (),
                    resultContextViewEntryPoint.getEntryPoint ().getApplication ().getName ());
        }

        try
        {
            Shortcut shortcut = new Shortcut (
                    getTransaction (), 
                    this.searchResultsBean.createShortcut (
                            (ContextViewEntryPointBean) resultContextViewEntryPoint.getDelegate ()));
            
            this.shortcuts.markDirty ();
            
            return shortcut;
        }
        catch (PersistenceException exception)
        {
            throw new DatabaseException (exception);
        }
    }

    /**
     * Removes the shortcut for the entry point's delegate bean, then marks the map dirty so
     * hasShortcut stops finding it.
     */
    public void destroyShortcut (ContextViewEntryPoint resultContextViewEntryPoint)
            throws NotFoundException
    {
        if (!hasShortcut (resultContextViewEntryPoint))
        {
            throw new NotFoundException (
                    messages[2], 
                    resultContextViewEntryPoint.getEntryPoint ().getName (),
                    resultContextViewEntryPoint.getEntryPoint ().getApplication ().getName ());
        }
        
        try
        {
            this.searchResultsBean.destroyShortcut ((ContextViewEntryPointBean) resultContextViewEntryPoint.getDelegate ());
            
            this.shortcuts.markDirty ();
        }
        catch (PersistenceException exception)
        {
            throw new DatabaseException (exception);
        }                
    }
    
    public boolean isSuppressionEnabled ()
    {
        // getPrimitive turns the bean's stored suppression flag into the returned boolean.
        return getPrimitive (this.searchResultsBean.getEnableSuppression ());
    }
    
    public void setEnableSuppression (boolean suppressionEnabled)
    {
        this.searchResultsBean.setEnableSuppression (suppressionEnabled);
    }
    
    public int getSuppressionLimit ()
    {
        // Read as a nullable Integer, so a limit never set can be told apart from zero.
        Integer limit = this.searchResultsBean.getSuppressionLimit ();

        // A null limit gives DEFAULT_SUPPRESSION_LIMIT (20); a stored 0 is returned as 0.
        return limit == null ? DEFAULT_SUPPRESSION_LIMIT : limit.intValue ();
    }
    
    public void setSuppressionLimit (int limit)
    {
        this.searchResultsBean.setSuppressionLimit (limit);
    }
    
    public String getSuppressionMessage ()
    {
        // A stored null message is replaced by DEFAULT_SUPPRESSION_MESSAGE; any other value,
        // including an empty string, is returned unchanged.
        String message = this.searchResultsBean.getSuppressionMessage ();

        return message == null ? DEFAULT_SUPPRESSION_MESSAGE : message;
    }
    
    public void setSuppressionMessage (String message)
    {
        this.searchResultsBean.setSuppressionMessage (message);
    }
    
    /**
     * Returns null when no ruleset is linked, otherwise a new wrapper around the stored bean.
     */
    public InformationTypeRuleset getInformationTypeRuleset ()
    {
        InformationTypeRulesetBean ruleset = this.searchResultsBean.getInformationTypeRuleset ();
        
        return (ruleset == null) ? null : new InformationTypeRuleset (
                getTransaction (), 
                ruleset);
    }
    
    /**
     * Stores the ruleset's delegate bean, or clears the link when given null.
     */
    public void setInformationTypeRuleset (InformationTypeRuleset informationTypeRuleset)
    {
        this.searchResultsBean.setInformationTypeRuleset (
                (informationTypeRuleset == null) ? null : (InformationTypeRulesetBean) informationTypeRuleset.getDelegate ());
    }
    
    /**
     * {@inheritDoc}.
     */
    public int compareTo (Object obj)
    {
        // The argument is cast to SearchResults, so passing any other type throws
        // ClassCastException; ordering follows the backing beans' own comparison.
        return this.searchResultsBean.compareTo (
                ((SearchResults) obj).searchResultsBean);
    }    

    @Override
    public boolean equals (Object object)
    {
        // Anything that is not a SearchResults, including null, is unequal.
        if (!(object instanceof SearchResults))
            return false;

        // Two wrappers are equal exactly when their backing beans are equal, so separate wrappers
        // over one bean compare equal.
        return this.searchResultsBean.equals (
                ((SearchResults) object).searchResultsBean);
    }
    
    @Override
    public int hashCode ()
    {
        // Taken from the bean, so it stays consistent with equals.
        return this.searchResultsBean.hashCode ();
    }
    
    /**
     * Decoded once during class initialisation and package-visible.
     */
    final static String sentinelText = decode ("");
    
    /**
     * One entry per child collection: index 0 for columns, 1 for buttons and 2 for shortcuts, each
     * passed as the first argument to NotFoundException and AlreadyExistsException. All three are
     * decoded once, when the class is initialised.
     */
    private final static String[] messages = {
            decode (""),
            decode (""),
            decode ("")
    };
    
    /* Reverses the repeating five-step XOR applied to the stored texts. */
    private static String decode (String encoded)
    {
        // Works on a fresh character array, so the argument string itself is left unchanged.
        char[] chars = encoded.toCharArray ();
        
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            
            // The key repeats every five characters; at index 7 the remainder is 2, so that
            // character uses key 40.
            switch (index % 5)
            {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 90;
                    break;
                default:
                    key = 4;
                    break;
            }
            
            // Applying the same XOR twice gives back the input, so running this over its own
            // output restores the text it was given.
            chars[index] = (char) (chars[index] ^ key);
        }
        
        // Interning returns the canonical instance, so equal decoded texts share one String
        // object.
        return new String (chars).intern ();
    }
}
