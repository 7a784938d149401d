/*
 * Links one participant to a CCOW context manager and drives its context changes. The constructor
 * joins either the shared common manager or a new one of its own, and every later call passes the
 * participant id it got back. setContext proposes the merged items and remembers the caller's
 * ContextChange in pendingChange. commitContextChanges and abortContextChanges publish the
 * decision and then call accept or cancel on that change; leaveCommonContext calls leave. An
 * IllegalStateException from the manager is rethrown as ContextorException.
 */
package com.zalsavo.contextor;

import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.user.User;
import com.zalsavo.user.UserManager;
import com.orionhealth.ccow.context.Item;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import nz.co.orchestral.ccow.contextmanager.ContextManager;

/**
 * A client's link to a context manager: the common one (external) or one of its own.
 */
public class Contextor
{
    /**
     * Item whose committed value getUserId reads as the user's identifier.
     */
    private static final String userItemName = "User.Id.Logon";

    private final ContextManager contextManager;
    private final int participant;
    /**
     * Set only by a successful setContext and cleared by each ending or leaving call, so a change
     * is told at most once; null while nothing is pending.
     */
    private ContextChange pendingChange;

    public Contextor(boolean external)
    {
        // With external false the manager is new and private to this Contextor, so no other
        // participant shares its context.
        contextManager = external ? ContextManager.getCommonContext() : new ContextManager();
        participant = contextManager.joinCommonContext();
    }

    public void leaveCommonContext() throws ContextorException
    {
        // The pending change is taken and cleared before leaving, so if the manager throws, the
        // change is dropped without being told.
        final ContextChange change = pendingChange;
        pendingChange = null;
        try
        {
            contextManager.leaveCommonContext(participant);
        }
        catch (IllegalStateException e)
        {
            throw new ContextorException(e.getMessage());
        }
        // Reached only when the manager accepted the leave.
        if (change != null)
        {
            change.leave();
        }
    }

    /**
     * The context as last committed.
     */
    public Context getContext()
    {
        // A fresh Context built from the committed values on each call, so callers never alter the
        // manager's state through it.
        final Context context = new Context();
        try
        {
            for (Map.Entry<String, String> entry : contextManager.getItemValues().entrySet())
            {
                context.setItem(entry.getKey(), entry.getValue());
            }
        }
        catch (UnknownItemNameException e)
        {
            // A name the Context rejects surfaces unchecked, which keeps getContext and getUserId
            // free of checked exceptions.
            throw new IllegalStateException(e.getMessage(), e);
        }
        return context;
    }

    /**
     * Proposes the context: its subjects' items replace those of the same subjects. The change
     * waits for commitContextChanges or abortContextChanges, which tell the given change.
     */
    public EndContextChangesResult setContext(Context context, ContextChange change) throws ContextorException
    {
        // Example: if the committed context holds items of subjects A and B and the new context
        // has only subject B, A's items are kept and all of B's are replaced, so any B item
        // missing from the new context is dropped.
        final Set subjects = context.getTopLevelSubjects();
        final Map<String, String> values = new HashMap<String, String>();
        for (Item item : getContext().getItems())
        {
            // Wrapping one item in its own Context is how its top-level subject is found.
            final Context single = new Context();
            single.addItems(Collections.singletonList(item));
            if (Collections.disjoint(single.getTopLevelSubjects(), subjects))
            {
                values.put(item.getName().toString(), item.getValue().toString());
            }
        }
        // Put last, so a new value wins over a kept one with the same name.
        for (Item item : context.getItems())
        {
            values.put(item.getName().toString(), item.getValue().toString());
        }
        try
        {
            contextManager.proposeContextChanges(participant, values);
        }
        catch (IllegalStateException e)
        {
            throw new ContextorException(e.getMessage());
        }
        // Recorded only after the proposal succeeded; the result is always the shared accept
        // instance.
        pendingChange = change;
        return EndContextChangesResult.getAccept();
    }

    public void commitContextChanges() throws ContextorException
    {
        endContextChanges(true);
    }

    public void abortContextChanges() throws ContextorException
    {
        endContextChanges(false);
    }

    private void endContextChanges(boolean accept) throws ContextorException
    {
        // As in leaveCommonContext, the change is cleared first and is lost if publishing the
        // decision fails.
        final ContextChange change = pendingChange;
        pendingChange = null;
        try
        {
            contextManager.publishChangesDecision(participant, accept);
        }
        catch (IllegalStateException e)
        {
            throw new ContextorException(e.getMessage());
        }
        if (change != null)
        {
            if (accept)
            {
                change.accept();
            }
            else
            {
                change.cancel();
            }
        }
    }

    /**
     * Whether the context names a user.
     */
    public boolean hasUser()
    {
        // Null when the committed context has no value for the logon item.
        return getUserId() != null;
    }

    public User getUser(Transaction transaction) throws NotFoundException
    {
        // Passes the identifier even when it is null; hasUser can be checked first.
        return UserManager.getUser(transaction, getUserId());
    }

    private String getUserId()
    {
        try
        {
            return getContext().getItem(userItemName);
        }
        catch (UnknownItemNameException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
