/*
 * Presents the elements supplied by an IteratorFactory as a read-only map, each stored under the
 * key its IdentifierFactory creates for it. Every read first calls refresh, which reloads the
 * contents only after construction or a markDirty call. Callers therefore mark the map dirty when
 * the source changes, and the next read picks up the change. All mutating Map methods throw
 * UnsupportedOperationException.
 */
package com.zalsavo;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class IdentifierMap
	implements Map<Object,Object> {

	private final IteratorFactory iteratorFactory;
	private final IdentifierFactory identifierFactory;
	
	private Map<Object,Object> backingMap;
	private Map<Object,Object> unmodifiableView;
	
	/**
	 * False until the first load and again after each markDirty, so the first read always fills
	 * the map.
	 */
	private boolean upToDate = false;
	
	public IdentifierMap(IteratorFactory iteratorFactory,
		IdentifierFactory identifierFactory) {
		
		this.iteratorFactory = iteratorFactory;
		this.identifierFactory = identifierFactory;
	}

	public void markDirty() {
		upToDate = false;
	}
	
	public void clear() {
		throw new UnsupportedOperationException();
	}

	public boolean containsKey(Object key) {
		refresh();
		return unmodifiableView.containsKey(key);
	}

	public boolean containsValue(Object value) {
		refresh();
		return unmodifiableView.containsValue(value);
	}

	public Set entrySet() {
		refresh();
		return unmodifiableView.entrySet();
	}

	public boolean equals(Object o) {
		refresh();
		return unmodifiableView.equals(o);
	}

	public Object get(Object key) {
		refresh();
		return unmodifiableView.get(key);
	}

	public int hashCode() {
		refresh();
		return unmodifiableView.hashCode();
	}

	public boolean isEmpty() {
		refresh();
		return unmodifiableView.isEmpty();
	}

	public Set keySet() {
		refresh();
		return unmodifiableView.keySet();
	}

	public Object put(Object key, Object value) {
		throw new UnsupportedOperationException();
	}

	public void putAll(Map map) {
		throw new UnsupportedOperationException();
	}

	public Object remove(Object key) {
		throw new UnsupportedOperationException();
	}

	public int size() {
		refresh();
		return unmodifiableView.size();
	}

	public String toString() {
		refresh();
		return unmodifiableView.toString();
	}

	public Collection values() {
		refresh();
		return unmodifiableView.values();
	}
	
	/**
	 * Clears the same backing map in place rather than replacing it, so the unmodifiable view and
	 * any key, value or entry sets taken from it earlier show the reloaded contents. If two
	 * elements yield equal keys, the later one from the iterator replaces the earlier.
	 */
	private void refresh() {
		if (!upToDate) {
			if (backingMap == null) {
				backingMap = new HashMap<Object,Object>();
				unmodifiableView = Collections.unmodifiableMap(backingMap);
			} else {
				backingMap.clear();
			}
			
			Iterator iterator = iteratorFactory.getIterator();
			while (iterator.hasNext()) {
				Object nextElement = iterator.next();
				backingMap.put(
					identifierFactory.createIdentifier(nextElement),
					nextElement);
			}
			upToDate = true;
		}
	}
}
