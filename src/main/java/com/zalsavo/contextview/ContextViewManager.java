package com.zalsavo.contextview;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.DeletionNotPossibleException;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.ObjectDependencyException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.ContextViewBean;
import com.zalsavo.persistence.contextview.DataAppenderEntryBean;
import com.zalsavo.persistence.contextview.EntityAccessRuleBean;
import com.zalsavo.persistence.contextview.InformationAccessRuleBean;
import com.zalsavo.persistence.hibernate.SessionUtil;
import com.zalsavo.persistence.hibernate.contextview.DataAppenderEntryImpl;
import com.zalsavo.persistence.hibernate.contextview.EntityAccessRuleImpl;
import com.zalsavo.persistence.hibernate.contextview.InformationAccessRuleImpl;
import com.zalsavo.persistence.util.Names;
import com.jamonapi.Monitor;
import com.orchestral.common.utility.MonitorUtil;

import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Provides services for managing <code>ContextView</code>s and accessing <code>PartialContextView</code>s.
 *
 */
public class ContextViewManager {

    // The strings are stored masked and decoded when the class is loaded.
    private static final String[] labels = new String[] {
        decode(toMaskedChars("")), decode(toMaskedChars("")), decode(toMaskedChars(""))};

    private static final ConcertoDatabase database = (ConcertoDatabase)PersistenceManager.getDatabaseFactory().getDatabase();

    private static final Logger logger = Logger.getLogger(decode(toMaskedChars("")));

    /**
     * Determine whether a <code>ContextView</code> with the given name exists.
     * @param name The name of the <code>ContextView</code> to look for.
     * @return true if a <code>ContextView</code> exists with the given name, false otherwise.
     */
    public static boolean hasContextView(final String name) {
        return ContextViewManager.hasContextView(ConcertoTransactionManager.getTransaction(), name);
    }

    /**
     * Determine whether a <code>ContextView</code> with the given name exists within
     * a specific transaction.
     * @param txn The current transaction.
     * @param name The name of the <code>ContextView</code> to look for.
     * @return true if a <code>ContextView</code> exists with the given, false otherwise.
     */
    public static boolean hasContextView(final Transaction txn, final String name) {
        try {
            return ContextViewManager.database.getConcerto(txn).hasContextView(name);
        } catch (PersistenceException e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Gets a specific <code>ContextView</code> with the given name.
     * @param name The name of the <code>ContextView</code> to return.
     * @return The named <code>ContextView</code>.
     * @throws NotFoundException If a <code>ContextView</code> with the given name doesn't exist.
     */
    public static ContextView getContextView(final String name) throws NotFoundException {
        return ContextViewManager.getContextView(ConcertoTransactionManager.getTransaction(), name);
    }

    /**
     * Gets a specific <code>ContextView</code> with the given name from the currently
     * active transaction.
     * @param txn The current transaction.
     * @param name The name of the <code>ContextView</code> to return.
     * @return The named <code>ContextView</code>.
     * @throws NotFoundException If a <code>ContextView</code> with the given name doesn't exist.
     */
    public static ContextView getContextView(final Transaction txn, final String name) throws NotFoundException {
        try {
            final ContextViewBean bean = ContextViewManager.database.getConcerto(txn).getContextView(name);
            if (bean == null) {
                throw new NotFoundException(ContextViewManager.labels[0], name);
            }
            return new ContextView(txn, bean);
        } catch (PersistenceException e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Gets an iterator of <code>ContextView</code>s, including system context views.
     * @return An iterator of all <code>ContextView</code>s in the system.
     */
    public static Iterator getContextViews() {
        return ContextViewManager.getContextViews(ConcertoTransactionManager.getTransaction());
    }

    /**
     * Gets an iterator of all <code>ContextView</code>s, including system context views, available in
     * the current transaction.
     * @param txn The current transaction.
     * @return An iterator of all <code>ContextView</code>s in the system.
     */
    public static Iterator getContextViews(final Transaction txn) {
        return ContextViewManager.getContextViews(txn, true);
    }

    /**
     * Gets an iterator of all <code>ContextView</code>s, optionally including system context views, that exist in the system.
     * @param includeSystem <code>true</code> if <code>ContextViews</code> that are considered system objects are to be included, false otherwise.
     * @return An iterator containing all <code>ContextView</code>s, optionally excluding contextviews that are
     * considered system objects.
     */
    public static Iterator getContextViews(final boolean includeSystem) {
        return ContextViewManager.getContextViews(ConcertoTransactionManager.getTransaction(), includeSystem);
    }

    /**
     * Gets an iterator of all <code>ContextView</code>s, optionally including system context views, that exist in the scope
     * of a specific transaction.
     * @param txn The current transaction.
     * @param includeSystem <code>true</code> if <code>ContextViews</code> that are considered system objects are to be included, false otherwise.
     * @return An iterator containing all <code>ContextView</code>s, optionally excluding contextviews that are
     * considered system objects.
     */
    public static Iterator getContextViews(final Transaction txn, final boolean includeSystem) {
        final Monitor mon = MonitorUtil.start(ContextViewManager.labels[2]);
        try {
            return new DelegateIterator(txn, ContextViewManager.database.getConcerto(txn).getContextViews(includeSystem), ContextView.class);
        } catch (PersistenceException e) {
            throw new DatabaseException(e);
        } finally {
            MonitorUtil.stopAndLog(mon, logger);
        }
    }

    /**
     * Gets an iterator of <code>PartialContextView</code>s that exist in the system.
     * @return An iterator containing the <code>PartialContextView</code>s.
     */
    public static Iterator getPartialContextViews() {
        final Transaction txn = ConcertoTransactionManager.getTransaction();
        final Monitor mon = MonitorUtil.start(ContextViewManager.labels[1]);
        try {
            return new DelegateIterator(txn, ContextViewManager.database.getConcerto(txn).getPartialContextViews(true), PartialContextView.class);
        } catch (PersistenceException e) {
            throw new DatabaseException(e);
        } finally {
            MonitorUtil.stopAndLog(mon, logger);
        }
    }

    /**
     * Create a new <code>ContextView</code> with the given name.
     * @param name The name of the <code>ContextView</code> to create.
     * @return The newly created <code>ContextView</code>.
     * @throws AlreadyExistsException If a <code>ContextView</code> already exists with the given name.
     */
    public static ContextView createContextView(final String name) throws AlreadyExistsException {
        return ContextViewManager.createContextView(ConcertoTransactionManager.getTransaction(), name);
    }

    /**
     * Create a new <code>ContextView</code> with the given name in a specific transaction.
     * @param txn The current transaction.
     * @param name The name of the <code>ContextView</code> to create.
     * @return The newly created <code>ContextView</code>.
     * @throws AlreadyExistsException If a <code>ContextView</code> already exists with the given name.
     */
    public static ContextView createContextView(final Transaction txn, final String name) throws AlreadyExistsException {
        if (ContextViewManager.hasContextView(txn, name)) {
            throw new AlreadyExistsException(ContextViewManager.labels[0], name);
        }
        try {
            final ContextView cv = new ContextView(txn, ContextViewManager.database.getConcerto(txn).createContextView(name));
            cv.setSystemObject(false);
            return cv;
        } catch (PersistenceException e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Remove an existing <code>ContextView</code> with the given name.
     * @param name The name of the <code>ContextView</code> to be removed.
     * @throws NotFoundException If a <code>ContextView</code> with the given name doesn't exist.
     * @throws DeletionNotPossibleException If the <code>ContextView</code> cannot be deleted.
     */
    public static void destroyContextView(final String name) throws NotFoundException, DeletionNotPossibleException {
        ContextViewManager.destroyContextView(ConcertoTransactionManager.getTransaction(), name);
    }

    /**
     * Remove an existing <code>ContextView</code> with the given name.
     * @param txn The current transaction.
     * @param name The name of the <code>ContextView</code> to be removed.
     * @throws NotFoundException If a <code>ContextView</code> with the given name doesn't exist.
     * @throws DeletionNotPossibleException If the <code>ContextView</code> cannot be deleted.
     */
    public static void destroyContextView(final Transaction txn, final String name) throws NotFoundException, DeletionNotPossibleException {
        if (ContextView.controlFlag == 0) {
            if (!ContextViewManager.hasContextView(txn, name)) {
                throw new NotFoundException(ContextViewManager.labels[0], name);
            }
            try {
                ContextViewManager.database.getConcerto(txn).destroyContextView(name);
            } catch (ObjectDependencyException e) {
                throw new DeletionNotPossibleException(e.getKey(), e.getArgs());
            } catch (PersistenceException e) {
                throw new DatabaseException(e);
            }
        }
    }

    /**
     * Rename an existing <code>ContextView</code>.
     * @param oldName The current name of the <code>ContextView</code> to be renamed.
     * @param newName The new name to associate with the <code>ContextView</code>.
     * @throws AlreadyExistsException If the <code>ContextView</code> for the give new name already exists.
     * @throws NotFoundException If the <code>ContextView</code> for the give old name does not exist.
     */
    public static void renameContextView(final String oldName, final String newName) throws AlreadyExistsException, NotFoundException {
        ContextViewManager.renameContextView(ConcertoTransactionManager.getTransaction(), oldName, newName);
    }

    /**
     * Rename an existing <code>ContextView</code> in a given transaction.
     * @param txn The current transaction.
     * @param oldName The current name of the <code>ContextView</code> to be renamed.
     * @param newName The new name to associate with the <code>ContextView</code>.
     * @throws AlreadyExistsException If the <code>ContextView</code> for the give new name already exists.
     * @throws NotFoundException If the <code>ContextView</code> for the give old name does not exist.
     */
    public static void renameContextView(final Transaction txn, final String oldName, final String newName) throws AlreadyExistsException, NotFoundException {
        final int flag = ContextView.controlFlag;
        boolean exists = ContextViewManager.hasContextView(txn, oldName);
        if (flag == 0) {
            if (!exists) {
                throw new NotFoundException(ContextViewManager.labels[0], oldName);
            }
            // A rename to an equal name skips the check for an existing target.
            exists = !Names.areEqual(oldName, newName) && ContextViewManager.hasContextView(txn, newName);
        }
        if (exists) {
            throw new AlreadyExistsException(ContextViewManager.labels[0], newName);
        }
        try {
            ContextViewManager.database.getConcerto(txn).renameContextView(oldName, newName);
        } catch (PersistenceException e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Copy the source <code>ContextView</code> to a new target <code>ContextView</code> with the given name.
     * @param sourceName The name of the source <code>ContextView</code> to copy.
     * @param targetName The name of the new <code>ContextView</code> that will be a copy of the source.
     * @return The newly copied <code>ContextView</code>.
     * @throws AlreadyExistsException If a <code>ContextView</code> already exists with the target name.
     * @throws NotFoundException If a <code>ContextView</code> with the source name doesn't exist.
     */
    public static ContextView copyContextView(final String sourceName, final String targetName) throws AlreadyExistsException, NotFoundException {
        return ContextViewManager.copyContextView(ConcertoTransactionManager.getTransaction(), sourceName, targetName);
    }

    /**
     * Copy the source <code>ContextView</code> to a new target <code>ContextView</code> with the given name.
     * @param txn The current transaction.
     * @param sourceName The name of the source <code>ContextView</code> to copy.
     * @param targetName The name of the new <code>ContextView</code> that will be a copy of the source.
     * @return The newly copied <code>ContextView</code>.
     * @throws AlreadyExistsException If a <code>ContextView</code> already exists with the target name.
     * @throws NotFoundException If a <code>ContextView</code> with the source name doesn't exist.
     */
    public static ContextView copyContextView(final Transaction txn, final String sourceName, final String targetName) throws AlreadyExistsException, NotFoundException {
        boolean exists = ContextViewManager.hasContextView(txn, sourceName);
        if (ContextView.controlFlag == 0) {
            if (!exists) {
                throw new NotFoundException(ContextViewManager.labels[0], sourceName);
            }

            // Ensure that a contextview with the specified target name does not already exist.
            exists = ContextViewManager.hasContextView(txn, targetName);
        }
        if (exists) {
            throw new AlreadyExistsException(ContextViewManager.labels[0], targetName);
        }
        try {
            // Get the source contextview to copy.
            final ContextViewBean source = (ContextViewBean)ContextViewManager.getContextView(txn, sourceName).getDelegate();

            // Create a new contextview for the target.
            final ContextView targetView = ContextViewManager.createContextView(txn, targetName);
            final ContextViewBean target = (ContextViewBean)targetView.getDelegate();

            // Now copy the source to the target.
            source.expand(ContextViewManager.database.getConcerto(txn), target);

            // Ensure that the target name has been set and that it is not a system object.
            targetView.setName(targetName);
            targetView.setSystemObject(false);

            // Finally return the newly copied context view.
            return targetView;
        } catch (PersistenceException e) {
            throw new DatabaseException(e);
        }
    }

    public static EntityAccessRule getEntityAccessRule(final long uid) {
        final Transaction txn = ConcertoTransactionManager.getTransaction();
        final EntityAccessRuleBean bean;
        try {
            bean = (EntityAccessRuleBean)SessionUtil.load(txn, EntityAccessRuleImpl.class, uid);
        } catch (PersistenceException e) {
            throw new DatabaseException(e);
        }
        return new EntityAccessRule(txn, bean);
    }

    public static DataAppenderEntry getDataAppenderEntry(final long uid) {
        final Transaction txn = ConcertoTransactionManager.getTransaction();
        final DataAppenderEntryBean bean;
        try {
            bean = (DataAppenderEntryBean)SessionUtil.load(txn, DataAppenderEntryImpl.class, uid);
        } catch (PersistenceException e) {
            throw new DatabaseException(e);
        }
        return new DataAppenderEntry(txn, bean);
    }

    public static InformationAccessRule getInformationAccessRule(final long uid) {
        final Transaction txn = ConcertoTransactionManager.getTransaction();
        final InformationAccessRuleBean bean;
        try {
            bean = (InformationAccessRuleBean)SessionUtil.load(txn, InformationAccessRuleImpl.class, uid);
        } catch (PersistenceException e) {
            throw new DatabaseException(e);
        }
        return new InformationAccessRule(txn, bean);
    }

    // First decoding step: a single character is masked on its own.
    private static char[] toMaskedChars(final String value) {
        final char[] chars = value.toCharArray();
        if (chars.length == 0) {
            return chars;
        }
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x52;
        return chars;
    }

    // Second decoding step: every character is unmasked with a rotating key.
    private static String decode(final char[] chars) {
        final int length = chars.length;
        if (length == 0) {
            return "";
        }
        int index = 0;
        do {
            final int key;
            switch (index % 5) {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        } while (index < length);
        return new String(chars).intern();
    }
}
