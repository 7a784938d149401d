package com.zalsavo.informationtype;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.NotFoundException;
import com.zalsavo.audit.AuditLog;
import com.zalsavo.client.ClientSession;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.orchestral.common.utility.StringPair;

import java.util.Iterator;

import nz.co.aldazo.audit.AuditEvent;

/**
 * System manager class that manages {@link InformationType} objects.
 */
public class InformationTypeManager {
	/**
	 * Encoded texts, decoded when the class is loaded.
	 */
	private static final String[] TEXTS = {
		decode(""),
		decode(""),
		decode("")
	};
	/**
	 * The Concerto database. Used to access the underlying persistence layer.
	 */
	private static ConcertoDatabase database = (ConcertoDatabase)PersistenceManager.getDatabaseFactory().getDatabase();
	/**
	 * Decode a text by XOR-ing each character with a repeating five value key.
	 * 
	 * @param encoded The encoded text.
	 * @return The decoded, interned text.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 50;
					break;
				case 1:
					key = 126;
					break;
				case 2:
					key = 86;
					break;
				case 3:
					key = 39;
					break;
				default:
					key = 106;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	/**
	 * Check whether an Information Type exists or not in the system.
	 * 
	 * @param code An information type code (unique).
	 * @return <code>true</code> if an Information Type exists; <code>false</code> otherwise.
	 */
	public static boolean hasInformationType(String code) {
		return hasInformationType(ConcertoTransactionManager.getTransaction(), code);
	}
	/**
	 * Check whether an Information Type exists or not in the system.
	 * 
	 * @param transaction The transaction to link all persistence operations.
	 * @param code An information type code (unique).
	 * @return <code>true</code> if an Information Type exists; <code>false</code> otherwise.
	 */
	public static boolean hasInformationType(Transaction transaction, String code) {
		try {
			return database.hasInformationType(transaction, code);
		}
		catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}
	/**
	 * Retrieve an information type based on a code. The code uniquely
	 * identifies an information type.
	 * 
	 * @param code An information type code (unique).
	 * @return An Information Type.
	 * @exception NotFoundException if the information type was not found.
	 */
	public static InformationType getInformationType(String code) throws NotFoundException {
		return getInformationType(ConcertoTransactionManager.getTransaction(), code);
	}
	/**
	 * Retrieve an information type based on a code. The code uniquely
	 * identifies an information type.
	 * 
	 * @param transaction The transaction to link all persistence operations.
	 * @param code An information type code (unique).
	 * @return An Information Type.
	 * @exception NotFoundException if the information type was not found.
	 */
	public static InformationType getInformationType(Transaction transaction, String code) throws NotFoundException {
		if (!hasInformationType(transaction, code)) {
			throw new NotFoundException(TEXTS[2], code);
		}
		try {
			return new InformationType(transaction, database.getInformationType(transaction, code));
		}
		catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}
	/**
	 * Get an iterator over all information types.
	 * 
	 * @return An iterator over all information types.
	 */
	@SuppressWarnings("unchecked")
	public static Iterator getInformationTypes() {
		return getInformationTypes(ConcertoTransactionManager.getTransaction());
	}
	/**
	 * Get an iterator over all information types.
	 * 
	 * @param transaction The transaction to link all persistence operations.
	 * @return An iterator over all information types.
	 */
	@SuppressWarnings("unchecked")
	public static Iterator getInformationTypes(Transaction transaction) {
		try {
			return new DelegateIterator(transaction, database.getInformationTypes(transaction), InformationType.class);
		}
		catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}
	/**
	 * Create a new information type with the specified unique code.
	 * 
	 * @param code An information type code (unique).
	 * @return A new information type.
	 * @exception AlreadyExistsException if an information type with the code
	 * already exists.
	 */
	public static InformationType createInformationType(String code) throws AlreadyExistsException {
		return createInformationType(ConcertoTransactionManager.getTransaction(), code);
	}
	/**
	 * Create a new information type with the specified unique code.
	 * 
	 * @param session The client session for the request.
	 * @param code An information type code (unique).
	 * @return A new information type.
	 * @exception AlreadyExistsException if an information type with the code
	 * already exists.
	 */
	public static InformationType createInformationType(ClientSession session, String code) throws AlreadyExistsException {
        AuditEvent audit = AuditLog.log(null, session, TEXTS[1], AuditLog.getCreateInformationTypeEventType(), code, new StringPair[0]);
        try {
        	InformationType informationType = createInformationType(code);
            audit.close(TEXTS[0]);
            return informationType;
        }
        catch (AlreadyExistsException | RuntimeException t) {
            audit.close(t);
            throw t;
        }
	}
	/**
	 * Create a new information type with the specified unique code, and a
	 * rule for it in every information type ruleset.
	 * 
	 * @param transaction The transaction to link all persistence operations.
	 * @param code An information type code (unique).
	 * @return A new information type.
	 * @exception AlreadyExistsException if an information type with the code
	 * already exists.
	 */
	protected static InformationType createInformationType(Transaction transaction, String code) throws AlreadyExistsException {
		if (hasInformationType(transaction, code)) {
			throw new AlreadyExistsException(TEXTS[2], code);
		}
		try {
            InformationType informationType = new InformationType(transaction, database.createInformationType(transaction, code));
            
            Iterator rulesetiter = InformationTypeRulesetManager.getInformationTypeRulesets(transaction);
            while (rulesetiter.hasNext()) {
            	InformationTypeRuleset ruleset = (InformationTypeRuleset)rulesetiter.next();
            	ruleset.createInformationTypeRule(informationType);
            }
            return informationType;
		}
		catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}
	/**
	 * Destroy an information type.
	 * 
	 * @param session The client session for the request.
	 * @param code The unique code that identifies the information type.
	 * @exception NotFoundException if the information type was not found.
	 */
	public static void destroyInformationType(ClientSession session, String code) throws NotFoundException {
        AuditEvent audit = AuditLog.log(null, session, TEXTS[1], AuditLog.getDestroyInformationTypeEventType(), code, new StringPair[0]);
        try {
        	destroyInformationType(code);
            audit.close(TEXTS[0]);
        }
        catch (NotFoundException | RuntimeException t) {
            audit.close(t);
            throw t;
        }
	}
	/**
	 * Destroy an information type.
	 * 
	 * @param code The unique code that identifies the information type.
	 * @exception NotFoundException if the information type was not found.
	 */
	public static void destroyInformationType(String code) throws NotFoundException {
		destroyInformationType(ConcertoTransactionManager.getTransaction(), code);
	}
	/**
	 * Destroy an information type.
	 * 
	 * @param transaction The transaction to link all persistence operations.
	 * @param code The unique code that identifies the information type.
	 * @exception NotFoundException if the information type was not found.
	 */
	protected static void destroyInformationType(Transaction transaction, String code) throws NotFoundException {
		getInformationType(transaction, code);
		try {
			database.destroyInformationType(transaction, code);
		}
		catch (PersistenceException e) {
			throw new DatabaseException(e);
		}
	}
}
