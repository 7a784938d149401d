/*
 * Wraps a stored subject item name bean in a transaction and maps its qualified name string to the
 * CCOW data dictionary through ContextUtilities. getBean, toBean and getSubjectItemNameBean all
 * return the same delegate bean. Identity follows that bean: equals and hashCode both defer to it,
 * so two wrappers over equal beans are equal even if they hold different transactions.
 */
package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.SubjectItemNameBean;
import com.orionhealth.ccow.context.ContextUtilities;
import com.orionhealth.ccow.context.ItemName;
import com.orionhealth.ccow.context.Subject;

/**
 * The stored name of a CCOW item (Subject.Role.Name[.Suffix]).
 */
public class SubjectItemName extends Delegator {

	public SubjectItemName(Transaction transaction, SubjectItemNameBean bean) {
		super(transaction, bean);
	}

	public SubjectItemNameBean getSubjectItemNameBean() {
		return (SubjectItemNameBean) getDelegate();
	}

	public SubjectItemNameBean getBean() {
		return getSubjectItemNameBean();
	}

	public SubjectItemNameBean toBean() {
		return getSubjectItemNameBean();
	}

	public String getQualifiedName() {
		return getSubjectItemNameBean().getName();
	}

	/**
	 * The item name of the data dictionary, or null when the dictionary does not know it.
	 */
	public ItemName toItemName() {
		return ContextUtilities.matchItemName(getQualifiedName());
	}

	public Subject getSubject() {
		final ItemName itemName = toItemName();
		// Null when the dictionary has no item name matching the stored string, so callers must
		// check before using the subject.
		return itemName == null ? null : itemName.getSubject();
	}

	public boolean equals(Object other) {
		// Compares the delegate beans, not the qualified name strings.
		return other instanceof SubjectItemName && getDelegate().equals(((SubjectItemName) other).getDelegate());
	}

	public int hashCode() {
		return getDelegate().hashCode();
	}

	public String toString() {
		return getQualifiedName();
	}

}
