// Stand-in for the maker's library, written from its callers in this tree. The specification it
// holds is the one that ContextSubjectManager stores, read on first use and afresh after
// reloadSpecification().
package nz.co.orchestral.ccow.contextsubject;

import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.ccow.specification.ContextSubject;
import com.zalsavo.ccow.specification.ContextSubjectManager;
import com.zalsavo.ccow.specification.NameSuffix;
import com.zalsavo.ccow.specification.SubjectItem;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.TransactionUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The context manager's store of the subject specification.
 */
public final class ContextSubjectSpecificationStore {

	private static Set<String> itemNames;

	private ContextSubjectSpecificationStore() {
	}

	/**
	 * Whether the specification holds the item name Subject.Role.Item[.Suffix]; names compare without regard to case.
	 */
	public static synchronized boolean hasItemName(String name) {
		if(itemNames == null) {
			final Set<String> names = new HashSet<String>();
			final Transaction transaction = ConcertoTransactionManager.getUnboundTransaction();
			try {
				for(ContextSubject subject : ContextSubjectManager.getContextSubjects(transaction)) {
					for(SubjectItem item : subject.getSubjectItems()) {
						final String itemName = (subject.getName() + "." + item.getRole().getDescription() + "." + item.getName()).toLowerCase();
						names.add(itemName);
						if(item.isSuffixAllowed()) {
							for(NameSuffix suffix : item.getNameSuffixes()) {
								names.add(itemName + "." + suffix.getSuffix().toLowerCase());
							}
						}
					}
				}
			} finally {
				TransactionUtils.closeTransaction(transaction);
			}
			itemNames = names;
		}
		return itemNames.contains(name.toLowerCase());
	}

	/**
	 * Makes the store read the specification afresh on its next use.
	 */
	public static synchronized void reloadSpecification() {
		itemNames = null;
	}

}
