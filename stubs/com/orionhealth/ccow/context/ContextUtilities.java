// Stand-in for the maker's library, written from its callers in this tree. Its data dictionary is
// the subject specification that ContextSubjectManager stores, read on first use and afresh after
// SubjectSpecification.reloadSpecification().
package com.orionhealth.ccow.context;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.ccow.specification.ContextSubject;
import com.zalsavo.ccow.specification.ContextSubjectManager;
import com.zalsavo.ccow.specification.NameSuffix;
import com.zalsavo.ccow.specification.SubjectItem;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionUtils;

import java.util.HashMap;
import java.util.Map;

import nz.co.orchestral.ccow.specification.ERole;

/**
 * Looks names up in the data dictionary of CCOW subjects and items.
 */
public final class ContextUtilities {

	private static Map<String, Subject> subjects;
	private static Map<String, ItemName> items;

	private ContextUtilities() {
	}

	/**
	 * The subject of the given name, or null when the dictionary does not know it.
	 */
	public static synchronized Subject matchSubjectName(String name) {
		read();
		return name == null ? null : subjects.get(name.toLowerCase());
	}

	/**
	 * The item name Subject.Role.Name[.Suffix] of the dictionary, or null when it does not know it.
	 */
	public static synchronized ItemName matchItemName(String name) {
		read();
		return name == null ? null : items.get(name.toLowerCase());
	}

	/**
	 * Forgets the dictionary, so that the next look-up reads the stored specification afresh.
	 */
	static synchronized void clear() {
		subjects = null;
		items = null;
	}

	private static void read() {
		if(subjects == null) {
			subjects = new HashMap<String, Subject>();
			items = new HashMap<String, ItemName>();
			final Transaction transaction = ConcertoTransactionManager.getUnboundTransaction();
			try {
				for(ContextSubject stored : ContextSubjectManager.getContextSubjects(transaction)) {
					subject(stored);
				}
			} finally {
				TransactionUtils.closeTransaction(transaction);
			}
		}
	}

	/**
	 * The subject of the stored one, made with its parent and item names the first time.
	 */
	private static Subject subject(ContextSubject stored) {
		Subject subject = subjects.get(stored.getName().toLowerCase());
		if(subject == null) {
			subject = new Subject(stored.getName(), stored.getParent() == null ? null : subject(stored.getParent()));
			subjects.put(stored.getName().toLowerCase(), subject);
			for(SubjectItem item : stored.getSubjectItems()) {
				final String name = stored.getName() + "." + item.getRole().getDescription() + "." + item.getName();
				final ItemName itemName = item(name, subject, item);
				if(itemName.isIdentifier()) {
					subject.addIdentifier(itemName);
				}
				if(item.isSuffixAllowed()) {
					for(NameSuffix suffix : item.getNameSuffixes()) {
						item(name + "." + suffix.getSuffix(), subject, item);
					}
				}
			}
		}
		return subject;
	}

	private static ItemName item(String name, Subject subject, SubjectItem item) {
		final ItemName itemName = new ItemName(name, subject, item.getRole() == ERole.ID, item.getDataType(), item.isCaseSensitive(),
				item.isMultiValued());
		items.put(name.toLowerCase(), itemName);
		return itemName;
	}

}
