/*
 * Wraps a persisted redirection record, bound to a transaction, and exposes its settings plus four
 * named collections: content parameters, query parameters, headers and parameter bindings. Each
 * collection is read through an IdentifierMap keyed by name and built from an iterator over the
 * bean's own collection. Every create, destroy or rename goes to the bean first and then marks the
 * matching map dirty. Content and query parameters also keep an ordering index, which create,
 * destroy and explicit moves maintain through Indexes. setURL splits a full URL into the stored
 * base URL and query parameters, and persistence failures surface as DatabaseException.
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
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.ParameterBean;
import com.zalsavo.persistence.application.ParameterBindingBean;
import com.zalsavo.persistence.application.RedirectionBean;
import com.zalsavo.persistence.security.RedirectionKeyBean;
import com.zalsavo.persistence.util.Names;
import com.zalsavo.security.RedirectionKey;
import com.zalsavo.util.IndexComparator;
import com.zalsavo.util.Indexable;
import com.zalsavo.util.Indexes;
import com.orchestral.common.net.RequestParameter;
import com.orchestral.common.net.RequestUrl;
import com.orchestral.common.utility.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Redirection
extends Delegator
implements Indexable {

	/**
	 * Backing record: the getters and setters read or write it directly, and equals, hashCode and
	 * compareTo delegate to it.
	 */
	private final RedirectionBean redirectionBean;
	/**
	 * Name-keyed view of the bean's content parameters; entries are Parameter wrappers produced on
	 * iteration and keyed by an Identifier of their name.
	 */
	private final IdentifierMap contentParameters;
	private final IdentifierMap queryParameters;
	private final IdentifierMap parameterBindings;
	private final IdentifierMap headers;

	/**
	 * Each map gets two factories: one wraps the bean's collection in a DelegateIterator that
	 * yields Parameter or ParameterBinding objects bound to this transaction, and one keys each
	 * wrapper by its name. The iterator factories call the bean's getter when an iterator is
	 * requested, not once at construction, so each iteration starts from the bean's collection as
	 * it is at that moment.
	 */
	public Redirection(Transaction transaction, RedirectionBean redirectionBean) {
		super(transaction, redirectionBean);
		this.redirectionBean = redirectionBean;
		contentParameters = new IdentifierMap(new IteratorFactory() {
			public Iterator<Parameter> getIterator() {
				return new DelegateIterator(Redirection.this.getTransaction(), redirectionBean.getContentParameters(), Parameter.class);
			}
		}, new IdentifierFactory() {
			public Object createIdentifier(Object key) {
				return new Identifier(((Parameter) key).getName());
			}
		});
		parameterBindings = new IdentifierMap(new IteratorFactory() {
			public Iterator<ParameterBinding> getIterator() {
				return new DelegateIterator(Redirection.this.getTransaction(), redirectionBean.getParameterBindings(), ParameterBinding.class);
			}
		}, new IdentifierFactory() {
			public Object createIdentifier(Object key) {
				return new Identifier(((ParameterBinding) key).getName());
			}
		});
		queryParameters = new IdentifierMap(new IteratorFactory() {
			public Iterator<Parameter> getIterator() {
				return new DelegateIterator(Redirection.this.getTransaction(), redirectionBean.getQueryParameters(), Parameter.class);
			}
		}, new IdentifierFactory() {
			public Object createIdentifier(Object key) {
				return new Identifier(((Parameter) key).getName());
			}
		});
		headers = new IdentifierMap(new IteratorFactory() {
			public Iterator<Parameter> getIterator() {
				return new DelegateIterator(Redirection.this.getTransaction(), redirectionBean.getHeaders(), Parameter.class);
			}
		}, new IdentifierFactory() {
			public Object createIdentifier(Object key) {
				return new Identifier(((Parameter) key).getName());
			}
		});
	}

	public boolean isApplyXSLStylesheet() {
		return getPrimitive(redirectionBean.getApplyXSLStylesheet());
	}

	public void setApplyXSLStylesheet(boolean applyXSLStylesheet) {
		redirectionBean.setApplyXSLStylesheet(applyXSLStylesheet);
	}

	public String getBindingErrorMessage() {
		return redirectionBean.getBindingErrorMessage();
	}

	public void setBindingErrorMessage(String bindingErrorMessage) {
		redirectionBean.setBindingErrorMessage(bindingErrorMessage);
	}

	public String getCSSStylesheetURL() {
		return redirectionBean.getCSSStylesheetURL();
	}

	public void setCSSStylesheetURL(String cssStylesheetURL) {
		redirectionBean.setCSSStylesheetURL(cssStylesheetURL);
	}

	public String getDescription() {
		return redirectionBean.getDescription();
	}

	public void setDescription(String description) {
		redirectionBean.setDescription(description);
	}

	/**
	 * Checks the bean reference directly, without building the RedirectionKey wrapper that
	 * getRedirectionKey creates anew on every call.
	 */
	public boolean hasRedirectionKey() {
		return redirectionBean.getRedirectionKey() != null;
	}

	public RedirectionKey getRedirectionKey() {
		RedirectionKeyBean redirectionKeyBean = redirectionBean.getRedirectionKey();
		return redirectionKeyBean == null ? null : new RedirectionKey(getTransaction(), redirectionKeyBean);
	}

	/**
	 * Stores the key's unwrapped bean on the record; passing null clears the key.
	 */
	public void setRedirectionKey(RedirectionKey redirectionKey) {
		redirectionBean.setRedirectionKey(redirectionKey == null ? null : (RedirectionKeyBean) redirectionKey.getDelegate());
	}

	public String getEncryptionMethod() {
		return redirectionBean.getEncryptionMethod();
	}

	public void setEncryptionMethod(String encryptionMethod) {
		redirectionBean.setEncryptionMethod(encryptionMethod);
	}

	public int getIndex() {
		return getPrimitive(redirectionBean.getIndex());
	}

	public void setIndex(int index) {
		redirectionBean.setIndex(index);
	}

	public String getMethod() {
		return redirectionBean.getMethod();
	}

	public void setMethod(String method) {
		redirectionBean.setMethod(method);
	}

	public String getServerErrorMessage() {
		return redirectionBean.getServerErrorMessage();
	}

	public void setServerErrorMessage(String serverErrorMessage) {
		redirectionBean.setServerErrorMessage(serverErrorMessage);
	}

	/**
	 * A null URL in the bean is returned as an empty string, so callers get no null from this
	 * getter.
	 */
	public String getURL() {
		return StringUtil.nullToEmpty(redirectionBean.getURL());
	}

	/**
	 * Parses the URL, stores what getNonQueryUrl().getQueryUrl() returns as the bean's URL, and
	 * moves each query pair into a query parameter of the same name. Query parameters whose names
	 * do not appear in the URL are left in place, and a name already present is reused with its
	 * value overwritten. If a name repeats, as in a=1&a=2, the parameter keeps whichever value the
	 * iterator yields last.
	 */
	public void setURL(String url) {
		RequestUrl requestUrl;
		try {
			requestUrl = new RequestUrl(url);
		} catch (ArrayIndexOutOfBoundsException e) {
			requestUrl = new RequestUrl(url.substring(0, url.indexOf("")));
		}
		redirectionBean.setURL(requestUrl.getNonQueryUrl().getQueryUrl());
		Iterator iterator = requestUrl.getQueryParameters().iterator();
		while (iterator.hasNext()) {
			RequestParameter requestParameter = (RequestParameter) iterator.next();
			Parameter parameter = null;
			try {
				// The has-check runs before each call, so the checked exceptions below are not
				// expected; they would mean the map and the bean disagree, and are rethrown
				// unchecked with the strings[4] or strings[3] prefix.
				if (!hasQueryParameter(requestParameter.getName())) {
					parameter = createQueryParameter(requestParameter.getName());
				} else {
					parameter = getQueryParameter(requestParameter.getName());
				}
			} catch (AlreadyExistsException e) {
				throw new IllegalStateException(strings[4] + requestParameter.getName() + e.getLocalizedMessage(Locale.ENGLISH), e);
			} catch (NotFoundException e) {
				throw new IllegalStateException(strings[3] + e.getLocalizedMessage(Locale.ENGLISH), e);
			}
			// Runs for both new and reused parameters, so the URL's value replaces any earlier
			// value. New names are appended through createQueryParameter in the order the iterator
			// yields them: on an empty redirection, x=1&y=2 gives x index 0 and y index 1.
			parameter.setValue(requestParameter.getValue());
		}
	}

	public String getXSLStylesheetURL() {
		return redirectionBean.getXSLStylesheetURL();
	}

	public void setXSLStylesheetURL(String xslStylesheetURL) {
		redirectionBean.setXSLStylesheetURL(xslStylesheetURL);
	}

	/* Content Parameters */

	public Parameter createContentParameter(String name)
	throws AlreadyExistsException {
		// Appends a content parameter at the end of the ordering. The existing entries are
		// reindexed first. The new entry then gets as its index the bean's collection size read
		// before creation, so with three existing parameters it gets 3.
		if (hasContentParameter(name)) {
			throw new AlreadyExistsException(strings[2], name);
		}
		try {
			Indexes.reIndex(getContentParameters());
			int index = getContentParameterCount();
			Parameter contentParameter = new Parameter(getTransaction(), redirectionBean.createContentParameter(name));
			// The map is marked dirty as soon as the bean holds the new entry, before its index is
			// written.
			contentParameters.markDirty();
			contentParameter.setIndex(index);
			return contentParameter;
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	public void destroyContentParameter(String name)
	throws NotFoundException {
		// Removes the entry from the bean and marks the map dirty, and only then reindexes.
		// getContentParameters builds its list from the map, so the list handed to reIndex is
		// built after the change has been flagged.
		if (!hasContentParameter(name)) {
			throw new NotFoundException(strings[2], name);
		}
		try {
			redirectionBean.destroyContentParameter(name);
			contentParameters.markDirty();
			Indexes.reIndex(getContentParameters());
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * A name that fails the has-check raises NotFoundException with the strings[2] prefix before
	 * any map lookup is made.
	 */
	public Parameter getContentParameter(String name)
	throws NotFoundException {
		Identifier identifier;
		if (!hasContentParameter(name)) {
			throw new NotFoundException(strings[2], name);
		} else {
			identifier = new Identifier(name);
		}
		return (Parameter) contentParameters.get(identifier);
	}

	public boolean hasContentParameter(String name) {
		return contentParameters.containsKey(new Identifier(name));
	}

	/**
	 * Copies the map's values into a new list sorted by IndexComparator. Iteration follows index
	 * order, and the returned iterator works on that copy rather than on the map.
	 */
	public Iterator getContentParameters() {
		List list = new ArrayList(contentParameters.values());
		Collections.sort(list, IndexComparator.getInstance());
		return list.iterator();
	}

	/**
	 * Counts the bean's collection directly rather than the map; createContentParameter relies on
	 * this to pick the next index.
	 */
	public int getContentParameterCount() {
		return redirectionBean.getContentParameters().size();
	}

	/**
	 * Checks both names, then creates the target through createContentParameter, which places it
	 * last in the ordering. It then has the source bean expand into the target bean, renames the
	 * target to newName and writes back the index captured before expand. The copy therefore ends
	 * with the index createContentParameter gave it, whatever state expand leaves behind.
	 */
	public Parameter copyContentParameter(String name, String newName)
	throws NotFoundException, AlreadyExistsException {
		if (!hasContentParameter(name)) {
			throw new NotFoundException(strings[2], name);
		} else if (hasContentParameter(newName)) {
			throw new AlreadyExistsException(strings[2], newName);
		}
		try {
			Parameter copyParameter = getContentParameter(name);
			ParameterBean copyParameterBean = (ParameterBean) copyParameter.getDelegate();
			Parameter newParameter = createContentParameter(newName);
			ParameterBean newParameterBean = (ParameterBean) newParameter.getDelegate();
			int newIndex = newParameter.getIndex();
			copyParameterBean.expand(getTransactionBindedConcerto(), newParameterBean);
			renameContentParameter(newParameter.getName(), newName);
			newParameter.setIndex(newIndex);
			return newParameter;
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Renaming to a name that Names.areEqual deems equal to the current one is allowed, even
	 * though hasContentParameter(newName) would be true; any other existing newName is rejected.
	 */
	public void renameContentParameter(String name, String newName)
	throws AlreadyExistsException, NotFoundException {
		if (!hasContentParameter(name)) {
			throw new NotFoundException(strings[2], name);
		} else if (!Names.areEqual(name, newName) && hasContentParameter(newName)) {
			throw new AlreadyExistsException(strings[2], newName);
		}
		try {
			redirectionBean.renameContentParameter(name, newName);
			contentParameters.markDirty();
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Moves the named parameter from its current index to the requested one by passing the
	 * index-sorted list and both positions to Indexes.reIndex.
	 */
	public void setContentParameterIndex(String name, int index)
	throws NotFoundException {
		if (!hasContentParameter(name)) {
			throw new NotFoundException(strings[2], name);
		}
		Indexes.reIndex(getContentParameters(), getContentParameter(name).getIndex(), index);
	}

	/* Headers */

	public Parameter createHeader(String name)
	throws AlreadyExistsException {
		// Unlike content and query parameters, a new header gets no index and nothing is
		// reindexed, yet getHeaders still sorts by index. Header order therefore rests on whatever
		// index each header bean holds.
		if (hasHeader(name)) {
			throw new AlreadyExistsException(strings[0], name);
		}
		try {
			Parameter parameter = new Parameter(getTransaction(), redirectionBean.createHeader(name));
			headers.markDirty();
			return parameter;
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	public void destroyHeader(String name)
	throws NotFoundException {
		if (!hasHeader(name)) {
			throw new NotFoundException(strings[0], name);
		}
		try {
			// No reindex follows a header removal, matching createHeader.
			redirectionBean.destroyHeader(name);
			headers.markDirty();
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	public Parameter getHeader(String name)
	throws NotFoundException {
		Identifier identifier;
		if (!hasHeader(name)) {
			throw new NotFoundException(strings[0], name);
		} else {
			identifier = new Identifier(name);
		}
		return (Parameter) headers.get(identifier);
	}

	public boolean hasHeader(String name) {
		return headers.containsKey(new Identifier(name));
	}

	/**
	 * Returns an index-sorted snapshot, like the other parameter iterators.
	 */
	public Iterator<Parameter> getHeaders() {
		List list = new ArrayList(headers.values());
		Collections.sort(list, IndexComparator.getInstance());
		return list.iterator();
	}

	/**
	 * Follows the same steps as copyContentParameter. The index read back from the new header is
	 * whatever its bean holds after createHeader, which sets none, and that value is written back
	 * after expand.
	 */
	public Parameter copyHeader(String name, String newName)
	throws NotFoundException, AlreadyExistsException {
		if (!hasHeader(name)) {
			throw new NotFoundException(strings[0], name);
		} else if (hasHeader(newName)) {
			throw new AlreadyExistsException(strings[0], newName);
		}
		try {
			Parameter copyParameter = getHeader(name);
			ParameterBean copyParameterBean = (ParameterBean) copyParameter.getDelegate();
			Parameter newParameter = createHeader(newName);
			ParameterBean newParameterBean = (ParameterBean) newParameter.getDelegate();
			int newIndex = newParameter.getIndex();
			copyParameterBean.expand(getTransactionBindedConcerto(), newParameterBean);
			renameHeader(newParameter.getName(), newName);
			newParameter.setIndex(newIndex);
			return newParameter;
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	public void renameHeader(String name, String newName)
	throws AlreadyExistsException, NotFoundException {
		// Headers use strings[0] as the message prefix for both not-found and already-exists
		// errors.
		if (!hasHeader(name)) {
			throw new NotFoundException(strings[0], name);
		} else if (!Names.areEqual(name, newName) && hasHeader(newName)) {
			throw new AlreadyExistsException(strings[0], newName);
		}
		try {
			redirectionBean.renameHeader(name, newName);
			headers.markDirty();
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	/* Parameter Bindings */

	public ParameterBinding createParameterBinding(String name)
	throws AlreadyExistsException {
		// Bindings have no index: creation sets none, and nothing orders them.
		if (hasParameterBinding(name)) {
			throw new AlreadyExistsException(strings[5], name);
		}
		try {
			ParameterBinding parameterBinding = new ParameterBinding(getTransaction(), redirectionBean.createParameterBinding(name));
			parameterBindings.markDirty();
			return parameterBinding;
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	public void destroyParameterBinding(String name)
	throws NotFoundException {
		if (!hasParameterBinding(name)) {
			throw new NotFoundException(strings[5], name);
		}
		try {
			redirectionBean.destroyParameterBinding(name);
			parameterBindings.markDirty();
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	public ParameterBinding getParameterBinding(String name)
	throws NotFoundException {
		Identifier identifier;
		if (!hasParameterBinding(name)) {
			throw new NotFoundException(strings[5], name);
		} else {
			identifier = new Identifier(name);
		}
		return (ParameterBinding) parameterBindings.get(identifier);
	}

	public boolean hasParameterBinding(String name) {
		return parameterBindings.containsKey(new Identifier(name));
	}

	/**
	 * Iterates the map's values directly in the map's own order, with no sorted copy, unlike the
	 * parameter and header iterators.
	 */
	public Iterator<ParameterBinding> getParameterBindings() {
		return parameterBindings.values().iterator();
	}

	/* Query Parameters */

	public Parameter createQueryParameter(String name)
	throws AlreadyExistsException {
		// Uses the same append rule as content parameters: with query parameters at indexes 0 and
		// 1, the new one gets index 2.
		if (hasQueryParameter(name)) {
			throw new AlreadyExistsException(strings[1], name);
		}
		try {
			Indexes.reIndex(getQueryParameters());
			int index = getQueryParameterCount();
			Parameter queryParameter = new Parameter(getTransaction(), redirectionBean.createQueryParameter(name));
			queryParameters.markDirty();
			queryParameter.setIndex(index);
			return queryParameter;
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * The reindex runs after markDirty, for the same reason as in destroyContentParameter.
	 */
	public void destroyQueryParameter(String name)
	throws NotFoundException {
		if (!hasQueryParameter(name)) {
			throw new NotFoundException(strings[1], name);
		}
		try {
			redirectionBean.destroyQueryParameter(name);
			queryParameters.markDirty();
			Indexes.reIndex(getQueryParameters());
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	public Parameter getQueryParameter(String name)
	throws NotFoundException {
		Identifier identifier;
		if (!hasQueryParameter(name)) {
			throw new NotFoundException(strings[1], name);
		} else {
			identifier = new Identifier(name);
		}
		// Reached only after the has-check, so an unknown name raises NotFoundException with the
		// strings[1] prefix.
		return (Parameter) queryParameters.get(identifier);
	}

	public boolean hasQueryParameter(String name) {
		return queryParameters.containsKey(new Identifier(name));
	}

	/**
	 * Sorted snapshot of the query parameters. createQueryParameter and destroyQueryParameter pass
	 * it to Indexes.reIndex.
	 */
	public Iterator getQueryParameters() {
		List list = new ArrayList(queryParameters.values());
		Collections.sort(list, IndexComparator.getInstance());
		return list.iterator();
	}

	/**
	 * Reads the bean's collection size; this is the next index handed out by createQueryParameter.
	 */
	public int getQueryParameterCount() {
		return redirectionBean.getQueryParameters().size();
	}

	/**
	 * Same steps as copyContentParameter: the target is appended last, filled by expand, renamed
	 * to newName and given back the index captured before expand.
	 */
	public Parameter copyQueryParameter(String name, String newName)
	throws NotFoundException, AlreadyExistsException {
		if (!hasQueryParameter(name)) {
			throw new NotFoundException(strings[1], name);
		} else if (hasQueryParameter(newName)) {
			throw new AlreadyExistsException(strings[1], newName);
		}
		try {
			Parameter copyParameter = getQueryParameter(name);
			ParameterBean copyParameterBean = (ParameterBean) copyParameter.getDelegate();
			Parameter newParameter = createQueryParameter(newName);
			ParameterBean newParameterBean = (ParameterBean) newParameter.getDelegate();
			int newIndex = newParameter.getIndex();
			copyParameterBean.expand(getTransactionBindedConcerto(), newParameterBean);
			renameQueryParameter(newParameter.getName(), newName);
			newParameter.setIndex(newIndex);
			return newParameter;
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	public void renameQueryParameter(String name, String newName)
	throws AlreadyExistsException, NotFoundException {
		if (!hasQueryParameter(name)) {
			throw new NotFoundException(strings[1], name);
		} else if (!Names.areEqual(name, newName) && hasQueryParameter(newName)) {
			throw new AlreadyExistsException(strings[1], newName);
		}
		try {
			redirectionBean.renameQueryParameter(name, newName);
			queryParameters.markDirty();
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Looks up the parameter's current index and passes it, the target index and the sorted list
	 * to Indexes.reIndex.
	 */
	public void setQueryParameterIndex(String name, int index)
	throws NotFoundException {
		if (!hasQueryParameter(name)) {
			throw new NotFoundException(strings[1], name);
		}
		Indexes.reIndex(getQueryParameters(), getQueryParameter(name).getIndex(), index);
	}

	/**
	 * Follows the same rename rule as the parameter collections, with the strings[5] prefix for
	 * its errors.
	 */
	public void renameParameterBinding(String name, String newName)
	throws AlreadyExistsException, NotFoundException {
		if (!hasParameterBinding(name)) {
			throw new NotFoundException(strings[5], name);
		} else if (!Names.areEqual(name, newName) && hasParameterBinding(newName)) {
			throw new AlreadyExistsException(strings[5], newName);
		}
		try {
			redirectionBean.renameParameterBinding(name, newName);
			parameterBindings.markDirty();
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Mirrors the parameter copy methods without the index step, since bindings carry no ordering
	 * here.
	 */
	public ParameterBinding copyParameterBinding(String name, String newName)
	throws NotFoundException, AlreadyExistsException {
		if (!hasParameterBinding(name)) {
			throw new NotFoundException(strings[5], name);
		} else if (hasParameterBinding(newName)) {
			throw new AlreadyExistsException(strings[5], newName);
		}
		try {
			ParameterBinding copyParameterBinding = getParameterBinding(name);
			ParameterBindingBean copyParameterBindingBean = (ParameterBindingBean) copyParameterBinding.getDelegate();
			ParameterBinding newParameterBinding = createParameterBinding(newName);
			ParameterBindingBean newParameterBindingBean = (ParameterBindingBean) newParameterBinding.getDelegate();
			copyParameterBindingBean.expand(getTransactionBindedConcerto(), newParameterBindingBean);
			renameParameterBinding(newParameterBinding.getName(), newName);
			return newParameterBinding;
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	// Delegation

	@Override
	public boolean equals(Object object) {
		// Two wrappers are equal when their beans are equal; the transaction each one holds plays
		// no part.
		return object instanceof Redirection && redirectionBean.equals(((Redirection) object).redirectionBean);
	}

	/**
	 * Casts the argument, so comparing with anything other than a Redirection throws
	 * ClassCastException; the order comes from the beans.
	 */
	public int compareTo(Object object) {
		return redirectionBean.compareTo(((Redirection) object).redirectionBean);
	}

	/**
	 * Delegates to the bean, so it stays consistent with equals.
	 */
	@Override
	public int hashCode() {
		return redirectionBean.hashCode();
	}

	/**
	 * Message prefixes for the exceptions: slot 0 for headers, 1 for query parameters, 2 for
	 * content parameters and 5 for bindings, while 3 and 4 serve setURL's failures. The static
	 * initializer fills it once.
	 */
	private static final String[] strings;

	static {
		String[] decoded = new String[6];
		decoded[0] = decode("");
		decoded[1] = decode("");
		decoded[2] = decode("");
		decoded[3] = decode("");
		decoded[4] = decode("");
		decoded[5] = decode("");
		strings = decoded;
	}

	// Reverses the XOR encoding of the message strings, cycling through five key values.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 52;
					break;
				case 1:
					mask = 46;
					break;
				case 2:
					mask = 24;
					break;
				case 3:
					mask = 122;
					break;
				default:
					mask = 22;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		// Returns the interned string, so equal results share one instance.
		return new String(chars).intern();
	}
}
