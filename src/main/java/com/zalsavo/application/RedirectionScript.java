package com.zalsavo.application;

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
import com.zalsavo.persistence.application.RedirectionScriptBean;
import com.zalsavo.util.IndexComparator;
import com.zalsavo.util.Indexes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A script holding an ordered list of redirections.
 */
public class RedirectionScript extends Delegator {

	/**
	 * The method given to a newly created redirection.
	 */
	public final static String DEFAULT_REDIRECTION_METHOD = "GET";

	/**
	 * The URL given to a newly created redirection.
	 */
	public final static String DEFAULT_URL = "";

	/**
	 * The bean that this object contains
	 */
	private final RedirectionScriptBean bean;
	/**
	 * The map of redirections <Identifier<Integer>, Redirection>
	 */
	private final IdentifierMap redirectionMap;

	/**
	 * Primary Constructor
	 * 
	 * @param transaction
	 *            The transaction
	 * @param redirectionScriptBean
	 *            The bean to wrap.
	 */
	public RedirectionScript(Transaction transaction,
			final RedirectionScriptBean redirectionScriptBean) {
		super(transaction, redirectionScriptBean);
		this.bean = redirectionScriptBean;
		this.redirectionMap = new IdentifierMap(
				new IteratorFactory() {
					public Iterator getIterator() {
						return new DelegateIterator(getTransaction(),
								redirectionScriptBean.getRedirections(),
								Redirection.class);
					}
				}, new IdentifierFactory() {
					public Object createIdentifier(Object delegate) {
						return new Identifier (Integer.valueOf(((Redirection) delegate).getIndex()));
					}
				});
	}

	/**
	 * Gets the custom HTML for this redirection.
	 * 
	 * @return The HTML.
	 */
	public String getCustomHtml() {
		return bean.getCustomHtml();
	}

	/**
	 * Sets the custom HTML for this redirection.
	 * 
	 * @param customHtml The HTML.
	 */
	public void setCustomHtml(String customHtml) {
		bean.setCustomHtml(customHtml);
	}

	// ...........Redirections sub-model.............................

	/**
	 * Create a new Redirection in this Redirection Script. Configures this new
	 * redirection to the default method and URL.
	 * 
	 * @param index The specified offset index.
	 * @return The created redirection.
	 */
	public Redirection createRedirection(int index) {
        int max = getRedirectionCount();
		// Assert that insertion point is within range
		assert (index >= 0) && index <= max : (MESSAGES[2]
				+ index + MESSAGES[1] + max + "");

		try {
			Redirection redirection = new Redirection(getTransaction(),
					bean.createRedirection(getRedirectionCount()));

			redirectionMap.markDirty();
			// Shift the existing redirections so that the new one falls at
			// the requested index.
			Indexes.reIndex(getRedirections(), max, index);
			// Configure the new redirection
			redirection.setMethod(DEFAULT_REDIRECTION_METHOD);
			redirection.setURL(DEFAULT_URL);
			return redirection;
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Destroys a redirection in the redirection script.
	 * 
	 * @param index
	 *            The index of the redirection to destroy.
	 * @throws NotFoundException
	 */
	public void destroyRedirection(int index) throws NotFoundException {
		try {
			if (!hasRedirection(index)) {
				throw new NotFoundException(MESSAGES[0], Integer.valueOf(index));
			}
			bean.destroyRedirection(index);
			redirectionMap.markDirty();
			// Reset index of all entries:
			Indexes.reIndex(getRedirections());
		} catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}

	/**
	 * Gets the redirection with the specified index.
	 * 
	 * @param index The index of the redirection to get.
	 * @return The Redirection with the specified index.
	 * @throws NotFoundException
	 */
	public Redirection getRedirection(int index) throws NotFoundException {
		if (!hasRedirection(index)) {
			throw new NotFoundException(MESSAGES[0], Integer.valueOf(index));
		}
		return (Redirection) redirectionMap.get(new Identifier(Integer.valueOf(index)));
	}

	/**
	 * Returns true if the redirection with the specified index exists within
	 * this redirection script.
	 * 
	 * @param index The index to use.
	 * @return <code>true</code> or <code>false</code>.
	 */
	public boolean hasRedirection(int index) {
		return redirectionMap.containsKey(new Identifier(Integer.valueOf(index)));
	}

	/**
	 * Gets the sorted set of redirections from this script, in their order of
	 * appearance (by index).
	 * 
	 * @return The redirections.
	 */
	public Iterator getRedirections() {
		List list = new ArrayList(redirectionMap.values());
		Collections.sort(list, IndexComparator.getInstance());
		return list.iterator();
	}

	/**
	 * Returns the number of redirections in this script.
	 * 
	 * @return The count.
	 */
	public int getRedirectionCount() {
		return bean.getRedirections().size();
	}

	// =-=-=-=-=-=-=-=-=-=-=-=-== Object-Oriented Essentials =--=-=-=-=-=-=-=

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof RedirectionScript)
				&& bean.equals(((RedirectionScript) obj).bean);
	}

	/**
	 * Compares the wrapped beans.
	 */
	public int compareTo(Object obj) {
		return bean.compareTo(((RedirectionScript) obj).bean);
	}

	/**
	 * Uses the bean's hash code.
	 */
	@Override
	public int hashCode() {
		return bean.hashCode();
	}

	/**
	 * Encoded message fragments, decoded when the class is loaded.
	 */
	private static final String[] MESSAGES = new String[3];

	static {
		MESSAGES[0] = decode("");
		MESSAGES[1] = decode("");
		MESSAGES[2] = decode("");
	}

	/**
	 * Reverses the XOR encoding of a stored string.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 56;
				break;
			case 1:
				key = 17;
				break;
			case 2:
				key = 63;
				break;
			case 3:
				key = 45;
				break;
			default:
				key = 104;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
