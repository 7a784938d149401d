// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.orchestral.ccow.contextmanager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import nz.co.orchestral.ccow.contextsubject.ContextSubjectSpecificationStore;

/**
 * An in-process context manager: it keeps one context (item name to value). Participants join and
 * leave; one participant at a time proposes a change, then commits or cancels it; a committed
 * change is what every participant reads next. Item names are checked against the subject
 * specification (ContextSubjectSpecificationStore).
 */
public class ContextManager {

	private static final ContextManager common = new ContextManager();

	private final Set<Integer> participants = new HashSet<Integer>();
	private Map<String, String> values = new HashMap<String, String>();
	private int lastParticipant;
	private int proposer;
	private Map<String, String> proposed;

	/**
	 * The one common context of this process.
	 */
	public static ContextManager getCommonContext() {
		return common;
	}

	/**
	 * @return the participant's number.
	 */
	public synchronized int joinCommonContext() {
		participants.add(Integer.valueOf(++lastParticipant));
		return lastParticipant;
	}

	public synchronized void leaveCommonContext(int participant) {
		check(participant);
		if(proposer == participant) {
			proposed = null;
		}
		participants.remove(Integer.valueOf(participant));
	}

	public synchronized Map<String, String> getItemValues() {
		return new HashMap<String, String>(values);
	}

	/**
	 * Proposes the given values as the new context.
	 * @throws IllegalStateException when another participant's change is pending, or an item name is
	 * not in the subject specification.
	 */
	public synchronized void proposeContextChanges(int participant, Map<String, String> newValues) {
		check(participant);
		for(String name : newValues.keySet()) {
			if(!ContextSubjectSpecificationStore.hasItemName(name)) {
				throw new IllegalStateException("unknown item name: " + name);
			}
		}
		if(proposed != null && proposer != participant) {
			throw new IllegalStateException("change pending: participant " + proposer);
		}
		proposer = participant;
		proposed = new HashMap<String, String>(newValues);
	}

	/**
	 * Commits (accept) or cancels the participant's pending change, if it has one.
	 */
	public synchronized void publishChangesDecision(int participant, boolean accept) {
		check(participant);
		if(proposed != null && proposer == participant) {
			if(accept) {
				values = proposed;
			}
			proposed = null;
		}
	}

	private void check(int participant) {
		if(!participants.contains(Integer.valueOf(participant))) {
			throw new IllegalStateException("not a participant: " + participant);
		}
	}

}
