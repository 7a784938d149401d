// Stand-in for the maker's library, written from its callers in this tree.
package com.orionhealth.ccow.context;

import com.orchestral.hl7.HL7DataType;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks names up in the data dictionary of CCOW subjects and items.
 */
public final class ContextUtilities {

	private static final Map<String, Subject> subjects = new HashMap<String, Subject>();
	private static final Map<String, Object[]> items = new HashMap<String, Object[]>();
	private static final Map<String, ItemName> matched = new HashMap<String, ItemName>();

	static {
		final Subject user = subject("User", null);
		final Subject patient = subject("Patient", null);
		final Subject encounter = subject("Encounter", patient);
		item(user, "Id.Logon", "ST", false, false);
		item(user, "Co.Name", "XPN", false, false);
		item(patient, "Id.MRN", "ST", false, false);
		item(patient, "Id.NationalIdNumber", "ST", false, false);
		item(patient, "Co.PatientName", "XPN", false, false);
		item(patient, "Co.DateTimeOfBirth", "TS", false, false);
		item(patient, "Co.Sex", "ST", false, false);
		item(patient, "Co.PatientAddress", "XAD", false, true);
		item(encounter, "Id.VisitNumber", "ST", true, false);
	}

	private ContextUtilities() {
	}

	private static Subject subject(String name, Subject parent) {
		final Subject subject = new Subject(name, parent);
		subjects.put(name.toLowerCase(), subject);
		return subject;
	}

	private static void item(Subject subject, String name, String dataType, boolean caseSensitive, boolean multiValued) {
		items.put((subject.getName() + "." + name).toLowerCase(), new Object[] {subject, subject.getName() + "." + name, dataType,
				Boolean.valueOf(caseSensitive), Boolean.valueOf(multiValued)});
		if(name.startsWith("Id.")) {
			subject.addIdentifier(matchItemName(subject.getName() + "." + name));
		}
	}

	/**
	 * The subject of the given name, or null when the dictionary does not know it.
	 */
	public static Subject matchSubjectName(String name) {
		return name == null ? null : subjects.get(name.toLowerCase());
	}

	/**
	 * The item name Subject.Role.Name[.Suffix] of the dictionary, or null when it does not know it.
	 */
	public static synchronized ItemName matchItemName(String name) {
		if(name == null) {
			return null;
		}
		final String key = name.toLowerCase();
		ItemName itemName = matched.get(key);
		if(itemName == null) {
			final String[] parts = name.split("\\.", 4);
			final Object[] item = parts.length < 3 ? null : items.get((parts[0] + "." + parts[1] + "." + parts[2]).toLowerCase());
			if(item == null) {
				return null;
			}
			itemName = new ItemName(parts.length == 4 ? item[1] + "." + parts[3] : (String) item[1], (Subject) item[0],
					parts[1].equalsIgnoreCase("Id"), new HL7DataType((String) item[2]), ((Boolean) item[3]).booleanValue(),
					((Boolean) item[4]).booleanValue());
			matched.put(key, itemName);
		}
		return itemName;
	}

	/**
	 * Forgets the item names matched so far.
	 */
	static synchronized void clear() {
		matched.clear();
	}

}
