package com.zalsavo.service.user;

import com.zalsavo.application.EntryPoint;
import com.zalsavo.client.ClientSession;
import com.zalsavo.contextor.Context;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.ContextViewEntryPoint;
import com.orchestral.common.net.RequestParameterList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A context view with the contexts a user moves through in it, and the entry points the user
 * opened there.
 */
public class ContextViewState
{
    private final ClientSession clientSession;
    private final ContextView contextView;
    private final List<Context> contexts;
    private final LinkedList<EntryPoint> entryPoints = new LinkedList<EntryPoint>();
    private final LinkedList<RequestParameterList> entryPointParameters = new LinkedList<RequestParameterList>();

    public ContextViewState(ClientSession clientSession, ContextView contextView, Context context)
    {
        this(clientSession, contextView, Collections.singletonList(context));
    }

    public ContextViewState(ClientSession clientSession, ContextView contextView, List<Context> contexts)
    {
        this.clientSession = clientSession;
        this.contextView = contextView;
        this.contexts = new ArrayList<Context>(contexts);
    }

    /**
     * A state without a context view or context.
     */
    public ContextViewState(ClientSession clientSession)
    {
        this(clientSession, null, Collections.<Context>emptyList());
    }

    public ContextView getContextView()
    {
        return contextView;
    }

    /**
     * The context at the index; an empty context when the state has none.
     */
    public Context getContext(int index)
    {
        return contexts.isEmpty() ? new Context() : contexts.get(index);
    }

    /**
     * The context view's entry points that the client may open.
     */
    public Collection<ContextViewEntryPoint> getAccessibleContextViewEntryPoints()
    {
        List<ContextViewEntryPoint> accessible = new ArrayList<ContextViewEntryPoint>();
        if (contextView != null)
        {
            for (Iterator<ContextViewEntryPoint> i = contextView.getContextViewEntryPoints(); i.hasNext();)
            {
                ContextViewEntryPoint entryPoint = i.next();
                if (entryPoint.getEntryPoint().getAccessController().isAccessible(clientSession))
                {
                    accessible.add(entryPoint);
                }
            }
        }
        return accessible;
    }

    public void recordEntryPoint(EntryPoint entryPoint, RequestParameterList additionalParameters)
    {
        entryPoints.addLast(entryPoint);
        entryPointParameters.addLast(additionalParameters);
    }

    public EntryPoint lastRecordedEntryPoint()
    {
        return entryPoints.isEmpty() ? null : entryPoints.getLast();
    }

    public RequestParameterList lastRecordedEntryPointAdditionalParameters()
    {
        return entryPointParameters.isEmpty() ? null : entryPointParameters.getLast();
    }

    public void removeRecordedEntryPoint()
    {
        if (!entryPoints.isEmpty())
        {
            entryPoints.removeLast();
            entryPointParameters.removeLast();
        }
    }

    /**
     * Whether an entry point opened before the last one can be gone back to.
     */
    public boolean canNaviageBack()
    {
        return entryPoints.size() > 1;
    }
}
