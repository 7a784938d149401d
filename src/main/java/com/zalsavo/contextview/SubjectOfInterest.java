/*
 * Wraps a subject-of-interest bean and exposes its name and its required flag. It also gives the
 * identifier item names that the CCOW dictionary lists for a subject of that name. setRequired
 * writes straight to the bean, and equality and hash both follow the bean.
 */
package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.SubjectOfInterestBean;
import com.orionhealth.ccow.context.ContextUtilities;
import com.orionhealth.ccow.context.ItemName;
import com.orionhealth.ccow.context.Subject;

import java.util.Collection;
import java.util.Collections;

/**
 * A CCOW subject that a context view shows; a required one must be in the context.
 */
public class SubjectOfInterest extends Delegator {

	private final SubjectOfInterestBean bean;

	public SubjectOfInterest(Transaction transaction, SubjectOfInterestBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}

	public String getName() {
		return bean.getName();
	}

	public boolean isRequired() {
		return getPrimitive(bean.getRequired());
	}

	public void setRequired(boolean required) {
		bean.setRequired(required);
	}

	/**
	 * The identifier item names of the subject.
	 */
	public Collection<ItemName> getIdentifiers() {
		final Subject subject = ContextUtilities.matchSubjectName(getName());
		// An unknown subject name yields an empty set rather than null, so callers can iterate
		// without a null check.
		return subject == null ? Collections.<ItemName>emptySet() : subject.getIdentifiers();
	}

	public boolean equals(Object other) {
		return other instanceof SubjectOfInterest && bean.equals(((SubjectOfInterest) other).bean);
	}

	public int hashCode() {
		return bean.hashCode();
	}

}
