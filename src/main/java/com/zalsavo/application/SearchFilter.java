package com.zalsavo.application;

import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.SearchFilterBean;
import com.zalsavo.util.IndexComparator;
import com.zalsavo.util.IteratorList;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The filter view of a search: its fields and buttons.
 */
public class SearchFilter extends Delegator {

	private final SearchFilterBean bean;

	public SearchFilter(Transaction transaction, SearchFilterBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	/**
	 * The fields of the filter view, in index order.
	 */
	public Iterator getFilterFields() {
		List list = new IteratorList(new DelegateIterator(getTransaction(), bean.getFilterFields(), FilterField.class));
		Collections.sort(list, IndexComparator.getInstance());
		return list.iterator();
	}

	/**
	 * The buttons of the filter view, in index order.
	 */
	public Iterator getFilterButtons() {
		List list = new IteratorList(new DelegateIterator(getTransaction(), bean.getFilterButtons(), FilterButton.class));
		Collections.sort(list, IndexComparator.getInstance());
		return list.iterator();
	}

}
