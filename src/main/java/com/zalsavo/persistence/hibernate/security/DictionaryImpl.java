/*
 * Keeps a set of distinct words, and throws a PersistenceException carrying the word when asked to
 * add a word already present or to remove one that is absent.
 */
package com.zalsavo.persistence.hibernate.security;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.hibernate.BaseImpl;
import com.zalsavo.persistence.security.DictionaryBean;

import java.util.HashSet;
import java.util.Set;

public class DictionaryImpl extends BaseImpl implements DictionaryBean {

	private Set words = new HashSet();

	public DictionaryImpl() {
	}

	public void addWord(String word) throws PersistenceException {
		if(!words.add(word)) {
			throw new PersistenceException(word);
		}
	}

	/**
	 * Returns the field itself, not a copy, so changes made through it skip both checks.
	 */
	public Set getWords() {
		return words;
	}

	public void removeWord(String word) throws PersistenceException {
		if(!words.remove(word)) {
			throw new PersistenceException(word);
		}
	}

}
