package com.zalsavo.application;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.SearchFilterBean;

/**
 * The filter view of a search: its fields and buttons.
 */
public class SearchFilter extends Delegator {

	public SearchFilter(Transaction transaction, SearchFilterBean bean) {
		super(transaction, bean);
	}

}
