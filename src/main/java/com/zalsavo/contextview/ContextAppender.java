/*
 * ContextAppenderConfiguration builds an implementation and calls init before returning it; the
 * two update methods then add items to contexts, and destroy ends its use.
 */
package com.zalsavo.contextview;

import com.zalsavo.contextor.Context;

import java.util.List;
import java.util.Properties;

/**
 * Adds items from an outside source to CCOW contexts.
 */
public interface ContextAppender {

	void init(String sourceName, String sourceType, Properties properties) throws ContextAppenderInitialisationException;

	Context updateContext(Context context) throws ContextAppenderException;

	List updateContexts(List contexts) throws ContextAppenderException;

	void destroy();

}
