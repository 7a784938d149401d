/*
 * Holds CCOW context items keyed by item name in insertion order, so setting a name again replaces
 * its value without moving it. Items come in as objects through addItems, or as text through
 * setItem, which resolves the name through ContextUtilities and parses the text with a copy of
 * that name's HL7 data type. Contexts are compared by item equality in both directions.
 * suggestContextView matches the items' top-level subjects against the context views.
 */
package com.zalsavo.contextor;

import com.zalsavo.client.ClientSession;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.ContextViewManager;
import com.orchestral.hl7.HL7DataType;
import com.orchestral.hl7.HL7ParseException;
import com.orionhealth.ccow.context.ContextUtilities;
import com.orionhealth.ccow.context.Item;
import com.orionhealth.ccow.context.ItemName;
import com.orionhealth.ccow.context.Subject;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A set of CCOW context items, one value per item name.
 */
public class Context
{
    private final Map<ItemName, Item> items = new LinkedHashMap<ItemName, Item>();

    public void addItems(Collection<Item> newItems)
    {
        for (Item item : newItems)
        {
            // A later item with the same name overwrites an earlier one, including one earlier in
            // the same collection.
            items.put(item.getName(), item);
        }
    }

    public Item getItem(ItemName name)
    {
        return items.get(name);
    }

    /**
     * The text of the named item's value, or null when the context does not hold it.
     */
    public String getItem(String name) throws UnknownItemNameException
    {
        // An unknown name throws UnknownItemNameException; a known name that is absent here gives
        // null.
        Item item = items.get(matchItemName(name));
        return item == null ? null : item.getValue().toString();
    }

    public void setItem(String name, String value) throws UnknownItemNameException
    {
        ItemName itemName = matchItemName(name);
        // Parses into a copy, so the item name's own data type object is not filled with this
        // value.
        HL7DataType data = (HL7DataType) itemName.getDataType().clone();
        try
        {
            data.parse(value);
        }
        catch (HL7ParseException e)
        {
            // Parse failures are rethrown unchecked with the HL7 exception as the cause, and the
            // context is left unchanged.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        items.put(itemName, new Item(itemName, data));
    }

    public Set<Item> getItems()
    {
        // Returns a copy, so changing the returned set leaves the context alone.
        return new LinkedHashSet<Item>(items.values());
    }

    /**
     * The subjects at the top of the subject tree that the items belong to.
     */
    public Set<Subject> getTopLevelSubjects()
    {
        Set<Subject> subjects = new HashSet<Subject>();
        for (ItemName name : items.keySet())
        {
            Subject subject = name.getSubject();
            // Climbs the parent links to the root subject; items under one root add that root only
            // once, since the result is a set.
            while (subject.getParent() != null)
            {
                subject = subject.getParent();
            }
            subjects.add(subject);
        }
        return subjects;
    }

    public boolean isEmpty()
    {
        return items.isEmpty();
    }

    /**
     * Whether every item of the other context is here with the same value.
     */
    public boolean containsContext(Context other)
    {
        // Relies on Item equality; an empty other context is always contained.
        return items.values().containsAll(other.items.values());
    }

    public boolean equalsContext(Context other)
    {
        // Null never counts as equal, and two empty contexts are equal.
        return other != null && containsContext(other) && other.containsContext(this);
    }

    /**
     * The first context view whose subjects cover this context's subjects, or null.
     */
    public ContextView suggestContextView(ClientSession clientSession)
    {
        // Any view's subjects contain the empty set, so an empty context would match the first
        // view; it returns null before that can happen.
        if (isEmpty())
        {
            return null;
        }
        Set<Subject> subjects = getTopLevelSubjects();
        // Views are tried in the manager's order, and the first one that covers every subject is
        // returned.
        for (Iterator i = ContextViewManager.getContextViews(clientSession.getTransaction(), false); i.hasNext();)
        {
            ContextView contextView = (ContextView) i.next();
            if (contextView.getSubjects().containsAll(subjects))
            {
                return contextView;
            }
        }
        return null;
    }

    private static ItemName matchItemName(String name) throws UnknownItemNameException
    {
        ItemName itemName = ContextUtilities.matchItemName(name);
        if (itemName == null)
        {
            throw new UnknownItemNameException(name);
        }
        return itemName;
    }

    public String toString()
    {
        return items.values().toString();
    }
}
