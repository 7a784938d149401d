/*
 * Holds one context of a context view state, picked by index, and lets it be replaced. getContext
 * narrows it to the items whose subject the view lists, building a new Context on each call. With
 * no view, the stored context itself is returned.
 */
package com.zalsavo.service.user;

import com.zalsavo.contextor.Context;
import com.zalsavo.contextview.ContextView;
import com.orionhealth.ccow.context.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One of the contexts of a context view state, with the common context last accepted for it.
 */
public class ContextState
{
    private final ContextViewState contextViewState;
    private final int index;
    private Context completeContext;

    public ContextState(ContextViewState contextViewState)
    {
        this(contextViewState, 0);
    }

    public ContextState(ContextViewState contextViewState, int index)
    {
        this.contextViewState = contextViewState;
        this.index = index;
        // Starts from the state's context at the index, or a new empty one when the state has no
        // contexts.
        this.completeContext = contextViewState.getContext(index);
    }

    public ContextViewState getContextViewState()
    {
        return contextViewState;
    }

    public int getIndex()
    {
        return index;
    }

    public ContextView getContextView()
    {
        return contextViewState.getContextView();
    }

    /**
     * The whole context, items of every subject.
     */
    public Context getCompleteContext()
    {
        return completeContext;
    }

    /**
     * The items of the context view's subjects.
     */
    public Context getContext()
    {
        ContextView contextView = getContextView();
        if (contextView == null)
        {
            return completeContext;
        }
        // Items keep their order, and any item whose subject the view does not list is left out.
        Set subjects = contextView.getSubjects();
        List<Item> items = new ArrayList<Item>();
        for (Item item : completeContext.getItems())
        {
            if (subjects.contains(item.getName().getSubject()))
            {
                items.add(item);
            }
        }
        Context context = new Context();
        context.addItems(items);
        return context;
    }

    public void updateContext(Context context)
    {
        // Replaces the whole context; later getContext calls filter the new one.
        completeContext = context;
    }
}
