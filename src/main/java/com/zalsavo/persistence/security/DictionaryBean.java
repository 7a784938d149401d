/*
 * Holds a set of words; addWord and removeWord change it one word at a time and may fail with
 * PersistenceException.
 */
package com.zalsavo.persistence.security;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;

import java.util.Set;

/**
 * A dictionary of words.
 */
public interface DictionaryBean extends BaseBean {

	void addWord(String word) throws PersistenceException;

	Set getWords();

	void removeWord(String word) throws PersistenceException;

}
