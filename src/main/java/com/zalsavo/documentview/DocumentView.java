/*
 * Wraps one persisted document view record and exposes its settings, its linked document
 * repositories, and three named collections: summary entry points, categories and custom
 * attributes. Every getter and setter reads or writes the shared view bean. The three collections
 * are looked up through identifier maps, which are fed by iterator factories over the bean's own
 * collections. Each create, destroy or rename first checks the map, then changes the bean, then
 * calls markDirty on that map. Summary entry points and categories also keep a position index that
 * is made contiguous again around each create and destroy. Persistence failures surface as
 * DatabaseException.
 */
package com.zalsavo.documentview;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.Identifier;
import com.zalsavo.IdentifierFactory;
import com.zalsavo.IdentifierMap;
import com.zalsavo.InvalidArgumentException;
import com.zalsavo.IteratorFactory;
import com.zalsavo.NotFoundException;
import com.zalsavo.application.AddDocumentEntryPoint;
import com.zalsavo.application.DocumentRepository;
import com.zalsavo.application.EntryPoint;
import com.zalsavo.client.ClientSession;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.DocumentRepositoryBean;
import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.documentview.CustomAttributeBean;
import com.zalsavo.persistence.documentview.DocumentViewBean;
import com.zalsavo.util.FilteringIterator;
import com.zalsavo.util.IndexComparator;
import com.zalsavo.util.Indexes;
import com.orchestral.common.utility.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Equality, hash code and ordering all come from the wrapped bean, so two wrappers around equal
 * beans are treated as the same view.
 */
public class DocumentView extends Delegator implements Comparable
{
    /**
     * setTimeout rejects anything below this value: 999 fails and 1000 is stored.
     */
    public static final int MINIMUM_DOCUMENT_VIEW_TIMEOUT = 1000;
    public static final int MAXIMUM_DOCUMENT_VIEW_TIMEOUT = Integer.MAX_VALUE;
    
    /**
     * The single backing record that every accessor and collection operation reads or writes.
     */
    private final DocumentViewBean viewBean;
    /**
     * Categories keyed by name. Listings are returned sorted by their stored index.
     */
    private final IdentifierMap categories;
    /**
     * Custom attributes keyed by name. Unlike the other two collections, these carry no index and
     * are listed in map order.
     */
    private final IdentifierMap customAttributes;
    /**
     * Keyed by the EntryPoint each summary entry wraps, not by a name, so lookups take an
     * EntryPoint.
     */
    private final IdentifierMap summaryEntryPoints;

    /**
     * Message keys picked by position in the exceptions below: 0 for custom attributes, 1 for
     * categories, 2 and 3 for timeout bounds, 4 for repositories, 5 for summary entry points.
     */
    private static final String[] STRINGS = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };

    /**
     * Reverses the character masking applied to the stored string literals.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int mask;
            // The mask cycles over five values by position, and each character is XORed with it.
            // For example, index 7 gives 7 % 5 = 2, so mask 88. Applying the same pass twice gives
            // back the input, and interning makes equal results share one instance.
            switch (index % 5)
            {
                case 0:
                    mask = 14;
                    break;
                case 1:
                    mask = 60;
                    break;
                case 2:
                    mask = 88;
                    break;
                case 3:
                    mask = 108;
                    break;
                default:
                    mask = 38;
                    break;
            }
            chars[index] = (char)(chars[index] ^ mask);
        }
        return new String(chars).intern();
    }
    
    public DocumentView(Transaction transaction, final DocumentViewBean documentViewBean)
    {
        super(transaction, documentViewBean);
        viewBean = documentViewBean;
        // Each map gets a factory that re-wraps the bean's current collection in a
        // DelegateIterator typed to the wrapper class, and a key factory. This one keys by
        // getEntryPoint(), matching the Identifier(entryPoint) built in hasSummaryEntryPoint.
        summaryEntryPoints = new IdentifierMap(new IteratorFactory(){
            public Iterator getIterator()
            {
                return new DelegateIterator(getTransaction(), documentViewBean.getSummaryEntryPoints(), SummaryEntryPoint.class);
            }}, new IdentifierFactory(){
            public Object createIdentifier(Object object)
            {
                return new Identifier(((SummaryEntryPoint)object).getEntryPoint());
            }});

        // Keys are built from Category.getName(), so hasCategory and getCategory must build their
        // Identifier from the same name string.
        categories = new IdentifierMap(new IteratorFactory(){
            public Iterator getIterator()
            {
                return new DelegateIterator(getTransaction(), documentViewBean.getCategories(), Category.class);
            }}, new IdentifierFactory(){
            public Object createIdentifier(Object object)
            {
                return new Identifier(((Category)object).getName());
            }});
        // Keys are built from CustomAttribute.getName(), in the same way as categories.
        customAttributes = new IdentifierMap(new IteratorFactory(){
            public Iterator getIterator()
            {
                return new DelegateIterator(getTransaction(), documentViewBean.getCustomAttributes(), CustomAttribute.class);
            }}, new IdentifierFactory(){
            public Object createIdentifier(Object object)
            {
                return new Identifier(((CustomAttribute)object).getName());
            }});
    }
    
    public String getDefaultGrouping()
    {
        return viewBean.getDefaultGrouping();
    }
    
    public void setDefaultGrouping(String defaultGrouping)
    {
        viewBean.setDefaultGrouping(defaultGrouping);
    }
    
    public String getDescription()
    {
        return viewBean.getDescription();
    }
    
    public void setDescription(String description)
    {
        viewBean.setDescription(description);
    }
    
    public String getName()
    {
        return viewBean.getName();
    }
    
    public void setName(String name)
    {
        viewBean.setName(name);
    }
    
    public int getTimeout()
    {
        // The bean returns a wrapped value, which the Delegator helper turns into a primitive. The
        // boolean flags below use the same route.
        return getPrimitive(viewBean.getTimeout());
    }
    
    public void setTimeout(int timeout)
        throws InvalidArgumentException
    {
        if (timeout < MINIMUM_DOCUMENT_VIEW_TIMEOUT)
        {
            throw new InvalidArgumentException(STRINGS[2], Integer.valueOf(MINIMUM_DOCUMENT_VIEW_TIMEOUT));
        }
        if (timeout > MAXIMUM_DOCUMENT_VIEW_TIMEOUT)
        {
            throw new InvalidArgumentException(STRINGS[3], Integer.valueOf(MAXIMUM_DOCUMENT_VIEW_TIMEOUT));
        }
        viewBean.setTimeout(timeout);
    }
    
    public boolean isTrackReadDocuments()
    {
        return getPrimitive(viewBean.getTrackReadDocuments());
    }

    public void setTrackReadDocuments(boolean trackReadDocuments)
    {
        viewBean.setTrackReadDocuments(trackReadDocuments);
    }
    
    public boolean isDisplayDateFilter()
    {
        return getPrimitive(viewBean.getDisplayDateFilter());
    }

    public void setDisplayDateFilter(boolean displayDateFilter)
    {
        viewBean.setDisplayDateFilter(displayDateFilter);
    }
    
    public boolean isDisplayViewByCategory()
    {
        return getPrimitive(viewBean.getDisplayViewByCategory());
    }

    public void setDisplayViewByCategory(boolean displayViewByCategory)
    {
        viewBean.setDisplayViewByCategory(displayViewByCategory);
    }
    
    public boolean isDisplayTextFilter()
    {
        return getPrimitive(viewBean.getDisplayTextFilter());
    }

    public void setDisplayTextFilter(boolean displayTextFilter)
    {
        viewBean.setDisplayTextFilter(displayTextFilter);
    }
    
    public boolean isDisplaySignOffFlag()
    {
        return getPrimitive(viewBean.getDisplaySignOffFlag());
    }
    
    public void setDisplaySignOffFlag(boolean displaySignOffFlag)
    {
        viewBean.setDisplaySignOffFlag(displaySignOffFlag);
    }
    
    public boolean isDisplayImportanceFlag()
    {
        return getPrimitive(viewBean.getDisplayImportanceFlag());
    }

    public void setDisplayImportanceFlag(boolean displayImportanceFlag)
    {
        viewBean.setDisplayImportanceFlag(displayImportanceFlag);
    }
    
    public String getInaccessibleImageUrl()
    {
        return viewBean.getInaccessibleImageUrl();
    }
    
    public void setInaccessibleImageUrl(String inaccessibleImageUrl)
    {
        viewBean.setInaccessibleImageUrl(inaccessibleImageUrl);
    }
    
    public Iterator getDocumentRepositories()
    {
        return new DelegateIterator(getTransaction(), viewBean.getDocumentRepositories(), DocumentRepository.class);
    }
    /**
     * Membership is checked on the bean itself, so adding a repository that is already linked
     * throws AlreadyExistsException before the bean is touched. The DocumentRepository's delegate
     * must be a DocumentRepositoryBean or the cast fails.
     */
    public void addDocumentRepository(DocumentRepository documentRepository)
        throws AlreadyExistsException
    {
        if (hasDocumentRepository(documentRepository))
        {
            throw new AlreadyExistsException(STRINGS[4], documentRepository.getName());
        }
        try
        {
            viewBean.addDocumentRepository((DocumentRepositoryBean)documentRepository.getDelegate());
        }
        catch (PersistenceException exception)
        {
            // The method declares no DatabaseException, so it is unchecked, and callers see
            // persistence errors without a throws clause.
            throw new DatabaseException(exception);
        }
    }
    
    public boolean hasDocumentRepository(DocumentRepository documentRepository)
    {
        return viewBean.hasDocumentRepository((DocumentRepositoryBean)documentRepository.getDelegate());
    }

    /**
     * Mirrors addDocumentRepository: an unlinked repository throws NotFoundException before the
     * bean changes.
     */
    public void removeDocumentRepository(DocumentRepository documentRepository)
        throws NotFoundException
    {
        if (!hasDocumentRepository(documentRepository))
        {
            throw new NotFoundException(STRINGS[4], documentRepository.getName());
        }
        try
        {
            viewBean.removeDocumentRepository((DocumentRepositoryBean)documentRepository.getDelegate());
        }
        catch (PersistenceException exception)
        {
            throw new DatabaseException(exception);
        }
    }

    
    /**
     * Builds the Identifier from the EntryPoint itself, the same key the summary map's identifier
     * factory derives from each SummaryEntryPoint.
     */
    public boolean hasSummaryEntryPoint(EntryPoint entryPoint)
    {
        return summaryEntryPoints.containsKey(new Identifier(entryPoint));
    }

    public SummaryEntryPoint getSummaryEntryPoint(EntryPoint entryPoint)
        throws NotFoundException
    {
        if (!hasSummaryEntryPoint(entryPoint))
        {
            throw new NotFoundException(STRINGS[5], entryPoint.getName());
        }
        return (SummaryEntryPoint)summaryEntryPoints.get(new Identifier(entryPoint));
    }
    
    /**
     * Still used internally by create and destroy to feed Indexes.reIndex with the index-sorted
     * list.
     */
    @Deprecated
    public Iterator<SummaryEntryPoint> getSummaryEntryPoints()
    {
        return getSummaryEntryPointsList().iterator();
    }
    
    /**
     * Returns a fresh list sorted by each entry's index, so callers may reorder or modify it
     * without affecting the map.
     */
    public List<SummaryEntryPoint> getSummaryEntryPointsList()
    {
        List<SummaryEntryPoint> entryPoints = new ArrayList(summaryEntryPoints.values());
        Collections.sort(entryPoints, IndexComparator.getInstance());
        return entryPoints;
    }
    
    public SummaryEntryPoint createSummaryEntryPoint(EntryPoint entryPoint)
        throws AlreadyExistsException
    {
        if (hasSummaryEntryPoint(entryPoint))
        {
            throw new AlreadyExistsException(STRINGS[5], entryPoint.getName());
        }
        try
        {
            // Renumbers the existing entries in their current sorted order first, so their indexes
            // run 0..n-1 before the new one is appended.
            Indexes.reIndex(getSummaryEntryPoints());
            // Counted before creation, so this is the slot just past the end. With three entries
            // reindexed to 0, 1, 2, the new entry gets 3.
            int index = viewBean.getSummaryEntryPoints().size();
            SummaryEntryPoint summaryEntryPoint = new SummaryEntryPoint(getTransaction(), viewBean.createSummaryEntryPoint((EntryPointBean)entryPoint.getDelegate()));
            // The bean's collection changed, so the map is marked dirty before the caller can look
            // the new entry up.
            summaryEntryPoints.markDirty();
            summaryEntryPoint.setIndex(index);
            return summaryEntryPoint;
        }
        catch (PersistenceException exception)
        {
            throw new DatabaseException(exception);
        }
    }

    /**
     * Removes by the EntryPoint's delegate bean, which must be an EntryPointBean.
     */
    public void destroySummaryEntryPoint(EntryPoint entryPoint)
        throws NotFoundException
    {
        if (!hasSummaryEntryPoint(entryPoint))
        {
            throw new NotFoundException(STRINGS[5], entryPoint.getName());
        }
        try
        {
            viewBean.destroySummaryEntryPoint((EntryPointBean)entryPoint.getDelegate());
            // markDirty must run before reIndex, because reIndex reads through the map.
            // Renumbering then closes the gap: removing index 1 of 0, 1, 2 leaves 0, 1.
            summaryEntryPoints.markDirty();
            Indexes.reIndex(getSummaryEntryPoints());
        }
        catch (PersistenceException exception)
        {
            throw new DatabaseException(exception);
        }
    }

    /**
     * Matching is by the Identifier built from the raw name.
     */
    public boolean hasCategory(String name)
    {
        return categories.containsKey(new Identifier(name));
    }
    
    public Category getCategory(String name)
        throws NotFoundException
    {
        if (!hasCategory(name))
        {
            throw new NotFoundException(STRINGS[1], name);
        }
        return (Category)categories.get(new Identifier(name));
    }
    
    /**
     * Returns a new list sorted by index, so it reflects the order set by create, destroy and
     * reIndex.
     */
    public Iterator getCategories()
    {
        List list = new ArrayList(categories.values());
        Collections.sort(list, IndexComparator.getInstance());
        return list.iterator();
    }
        
    /**
     * Follows the same scheme as createSummaryEntryPoint, except the append slot is taken from the
     * map's size rather than the bean's collection. Both are read before the new category exists.
     */
    public Category createCategory(String name)
        throws AlreadyExistsException
    {
        if (hasCategory(name))
        {
            throw new AlreadyExistsException(STRINGS[1], name);
        }
        try
        {
            Indexes.reIndex(getCategories());
            // For example, categories reindexed to 0 and 1 give size 2, so the new category is
            // placed last at index 2.
            int index = categories.size();
            Category category = new Category(getTransaction(), viewBean.createCategory(name));
            categories.markDirty();
            category.setIndex(index);
            return category;
        }
        catch (PersistenceException exception)
        {
            throw new DatabaseException(exception);
        }
    }

    public void destroyCategory(String name)
        throws NotFoundException
    {
        if (!hasCategory(name))
        {
            throw new NotFoundException(STRINGS[1], name);
        }
        try
        {
            viewBean.destroyCategory(name);
            categories.markDirty();
            Indexes.reIndex(getCategories());
        }
        catch (PersistenceException exception)
        {
            throw new DatabaseException(exception);
        }
    }
    
    /**
     * A rename keeps the category's index, so no reindexing is needed. Passing the same name for
     * both arguments throws AlreadyExistsException, because the new name is found.
     */
    public void renameCategory(String oldName, String newName)
        throws NotFoundException, AlreadyExistsException
    {
        if (!hasCategory(oldName))
        {
            throw new NotFoundException(STRINGS[1], oldName);
        }
        if (hasCategory(newName))
        {
            throw new AlreadyExistsException(STRINGS[1], newName);
        }
        try
        {
            viewBean.renameCategory(oldName, newName);
            categories.markDirty();
        }
        catch (PersistenceException exception)
        {
            throw new DatabaseException(exception);
        }
    }
    
    public boolean hasCustomAttribute(String name)
    {
        return customAttributes.containsKey(new Identifier(name));
    }
    
    public CustomAttribute getCustomAttribute(String name)
        throws NotFoundException
    {
        if (!hasCustomAttribute(name))
        {
            throw new NotFoundException(STRINGS[0], name);
        }
        return (CustomAttribute)customAttributes.get(new Identifier(name));
    }
    
    /**
     * Unlike categories and summary entries, this listing is not sorted and follows the map's own
     * iteration order.
     */
    public Iterator getCustomAttributes()
    {
        return customAttributes.values().iterator();
    }
        
    /**
     * Custom attributes carry no index, so nothing is renumbered.
     */
    public CustomAttribute createCustomAttribute(String name)
        throws AlreadyExistsException
    {
        if (hasCustomAttribute(name))
        {
            throw new AlreadyExistsException(STRINGS[0], name);
        }
        CustomAttribute customAttribute;
        try
        {
            customAttribute = new CustomAttribute(getTransaction(), viewBean.createCustomAttribute(name));
        }
        catch (PersistenceException exception)
        {
            throw new DatabaseException(exception);
        }
        // Only reached when the bean accepted the new attribute, because a persistence failure
        // throws out of the catch above.
        customAttributes.markDirty();
        return customAttribute;
    }
    
    /**
     * The bean removes attributes by their bean rather than by name. So the wrapper is fetched
     * first, which is still before markDirty, while the map holds it.
     */
    public void destroyCustomAttribute(String name)
        throws NotFoundException
    {
        if (!hasCustomAttribute(name))
        {
            throw new NotFoundException(STRINGS[0], name);
        }
        try
        {
            viewBean.destroyCustomAttribute((CustomAttributeBean)getCustomAttribute(name).getDelegate());
        }
        catch (PersistenceException exception)
        {
            throw new DatabaseException(exception);
        }
        customAttributes.markDirty();
    }
        
    /**
     * Filters lazily: each linked repository is checked against the session only as the returned
     * iterator advances.
     */
    public Iterator getAccessibleDocumentRepositories(final ClientSession clientState)
    {
        return new FilteringIterator(getDocumentRepositories(), new FilteringIterator.Filter() {
            public boolean accept(Object object)
            {
                return ((DocumentRepository)object).getAccessController().isAccessible(clientState);
            }});
    }
    
    /**
     * Gathers the add-document entry points of every repository this session may access, then
     * keeps only those whose own entry point is also accessible.
     */
    public Iterator getAccessibleAddDocumentEntryPoints(final ClientSession clientState)
    {
        // A HashSet collapses entry points shared by several repositories into one, and leaves the
        // result in no set order.
        Set addDocumentEntryPoints = new HashSet();
        Iterator iterator = getAccessibleDocumentRepositories(clientState);
        while (iterator.hasNext())
        {
            DocumentRepository documentRepository = (DocumentRepository)iterator.next();
            CollectionUtil.addAll(documentRepository.getAddDocumentEntryPoints(), addDocumentEntryPoints);
        }
        // This second check is applied lazily, so access is evaluated as the caller iterates, not
        // when this method returns.
        return new FilteringIterator(addDocumentEntryPoints.iterator(), new FilteringIterator.Filter() {
            public boolean accept(Object object)
            {
                return ((AddDocumentEntryPoint)object).getEntryPoint().getAccessController().isAccessible(clientState);
            }});
    }
    
    /**
     * Returns false for null or any non-DocumentView, because of the instanceof test.
     */
    @Override
    public boolean equals(Object object)
    {
        return object instanceof DocumentView ? viewBean.equals(((DocumentView)object).viewBean) : false;
    }
    
    /**
     * Throws ClassCastException when given anything other than a DocumentView.
     */
    public int compareTo(Object object)
    {
        return viewBean.compareTo(((DocumentView)object).viewBean);
    }

    /**
     * Kept consistent with equals by hashing the same bean.
     */
    @Override
    public int hashCode()
    {
        return viewBean.hashCode();
    }
    
    static final int DEFAULT_INTERVAL = 5000;
}
