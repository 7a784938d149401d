// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of at most a given number of entries, dropping the least recently used one. A hit
 * counts only while it is valid: younger than the time to live, or accepted by the validator.
 */
public class ValidatedLruCache<K, V> {

	private final Validator<K, V> validator;
	private final long timeToLive;
	private final Map<K, Entry<K, V>> entries;

	public ValidatedLruCache(String name, int size, Validator<K, V> validator) {
		this(name, size, validator, 0);
	}

	public ValidatedLruCache(String name, int size, long timeToLive) {
		this(name, size, null, timeToLive);
	}

	private ValidatedLruCache(String name, final int size, Validator<K, V> validator, long timeToLive) {
		this.validator = validator;
		this.timeToLive = timeToLive;
		this.entries = new LinkedHashMap<K, Entry<K, V>>(16, 0.75f, true) {
			protected boolean removeEldestEntry(Map.Entry<K, Entry<K, V>> eldest) {
				return size() > size;
			}
		};
	}

	public synchronized V get(K key) {
		final Entry<K, V> entry = entries.get(key);
		if(entry == null) {
			return null;
		}
		if((timeToLive > 0 && System.currentTimeMillis() - entry.created > timeToLive)
				|| (validator != null && !validator.isValid(key, entry.key, entry.value))) {
			entries.remove(key);
			return null;
		}
		return entry.value;
	}

	public synchronized void put(K key, V value) {
		entries.remove(key);
		entries.put(key, new Entry<K, V>(key, value));
	}

	public synchronized V remove(K key) {
		final Entry<K, V> entry = entries.remove(key);
		return entry == null ? null : entry.value;
	}

	/**
	 * Decides whether a cached value still serves a request.
	 */
	public interface Validator<K, V> {

		boolean isValid(K requested, K cached, V value);

	}

	private static final class Entry<K, V> {

		final K key;
		final V value;
		final long created = System.currentTimeMillis();

		Entry(K key, V value) {
			this.key = key;
			this.value = value;
		}

	}

}
