package com.zalsavo.security;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.security.DictionaryBean;

import java.util.Set;

/**
 * Delegation class for dictionary beans.
 *
 * @see DictionaryBean
 */
public class Dictionary extends Delegator {

	/** 
	 * The delegate bean.
	 */
	private final DictionaryBean bean;

	/** 
	 * Construct a <tt>Dictionary</tt> with the specified delegate bean.
	 *
	 * @param txn the transaction.
	 * @param bean the bean.
	 */
	public Dictionary(Transaction txn, DictionaryBean bean) {
		super(txn, bean);
		this.bean = bean;
	}

	/** 
	 * Adds a word to this dictionary.
	 *
	 * @param word the word. 
	 * @throws PersistenceException if a database problem occurs.
	 */
	public void addWord(String word) throws PersistenceException {
		bean.addWord(word);
	}

	/** 
	 * Returns the words in this dictionary.
	 *
	 * @return the words in this dictionary.
	 */
	public Set getWords() {
		return bean.getWords();
	}

	/** 
	 * Removes a word from this dictionary.
	 *
	 * @param word the word.
	 * @throws PersistenceException if a database problem occurs.
	 */
	public void removeWord(String word) throws PersistenceException{
		bean.removeWord(word);
	}
}
