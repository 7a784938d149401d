/*
 * Passes the context view, the collection of history entries and the client session unchanged to
 * AbstractEntries, whose constructor may throw context appender exceptions.
 */
package com.zalsavo.user;

import com.zalsavo.client.ClientSession;
import com.zalsavo.contextview.ContextAppenderException;
import com.zalsavo.contextview.ContextAppenderInitialisationException;
import com.zalsavo.contextview.ContextView;

import java.util.Collection;

public class HistoryEntries extends AbstractEntries<HistoryEntry>
{
	public HistoryEntries(final ContextView contextView, final Collection<HistoryEntry> collection, final ClientSession clientSession) throws ContextAppenderInitialisationException, ContextAppenderException
	{
		super(contextView, collection, clientSession);
	}
}
