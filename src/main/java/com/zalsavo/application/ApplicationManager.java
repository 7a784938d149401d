package com.zalsavo.application;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.DeletionNotPossibleException;
import com.zalsavo.InvalidArgumentException;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.ObjectDependencyException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.ApplicationBean;
import com.zalsavo.persistence.util.Names;

import java.util.Iterator;

/**
 * An ApplicationManager is the object responsible for creating and
 * managing the Application objects, as well as providing references
 * to those objects.
 */
public class ApplicationManager {

    /**
     * Texts used by this class, stored in encoded form.
     */
    private static final String[] TEXTS = {
            decode(""), decode(""), decode("")
    };

    /**
     * The underlying persistent database.
     */
    private static ConcertoDatabase database =
            (ConcertoDatabase) PersistenceManager
            .getDatabaseFactory().getDatabase();

    /**
     * Decodes a text stored in encoded form.
     *
     * @param encoded The encoded text.
     * @return The decoded text.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Evaluates whether an application with the specified name already exists.
     *
     * @param name The name of the application.
     * @return Whether the application already exists.
     */
    public static boolean hasApplication(String name) {
        return hasApplication(ConcertoTransactionManager.getTransaction(), name);
    }

    /**
     * Evaluates whether an application with the specified name already exists.
     *
     * @param transaction The transaction to use.
     * @param name The name of the application.
     * @return Whether the application already exists.
     */
    public static boolean hasApplication(Transaction transaction, String name) {
        try {
            return database.getConcerto(transaction).hasApplication(name);
        } catch (PersistenceException e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Returns the Application with the specified name.
     *
     * @param name The name of the application.
     * @return The application.
     * @throws NotFoundException if the specified application is not found
     */
    public static Application getApplication(String name) throws NotFoundException {
        return getApplication(ConcertoTransactionManager.getTransaction(), name);
    }

    /**
     * Returns the Application with the specified name.
     *
     * @param transaction The transaction to use.
     * @param name The name of the application.
     * @return The application.
     * @throws NotFoundException if the specified application is not found
     */
    public static Application getApplication(Transaction transaction, String name) throws NotFoundException {
        if (hasApplication(transaction, name)) {
            try {
                return new Application(transaction, database.getConcerto(transaction).getApplication(name));
            } catch (PersistenceException e) {
                throw new DatabaseException(e);
            }
        } else {
            throw new NotFoundException(TEXTS[1], name);
        }
    }

    /**
     * Returns an iterator to the Application set.
     * This method is called with the <code>includeSystem</code>
     * flag set to true
     *
     * @return An iterator to the application set.
     */
    public static Iterator getApplications() {
        return getApplications(ConcertoTransactionManager.getTransaction());
    }

    /**
     * Returns an iterator to the Application set.
     * This method is called with the <code>includeSystem</code>
     * flag set to true
     *
     * @param transaction The transaction to use.
     * @return An iterator to the application set.
     */
    public static Iterator getApplications(Transaction transaction) {
        return getApplications(transaction, true);
    }

    /**
     * Returns an iterator to the Application set, using a flag
     * to specify whether system objects should be returned as
     * well.
     *
     * @param includeSystem if <em>true</em>, system objects
     *     are also included in the set.
     * @return An iterator to the application set.
     */
    public static Iterator getApplications(boolean includeSystem) {
        return getApplications(ConcertoTransactionManager.getTransaction(), includeSystem);
    }

    /**
     * Returns an iterator to the Application set, using a flag
     * to specify whether system objects should be returned as
     * well.
     *
     * @param transaction The transaction to use.
     * @param includeSystem if <em>true</em>, system objects
     *     are also included in the set.
     * @return An iterator to the application set.
     */
    public static Iterator getApplications(Transaction transaction, boolean includeSystem) {
        try {
            return new DelegateIterator(transaction,
                    database.getConcerto(transaction).getApplications(includeSystem),
                    Application.class);
        } catch (PersistenceException e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Creates a new application with the specified name.
     * @param name The application name.
     * @return The newly created application.
     * @throws AlreadyExistsException if an application with the specified
     * name already exists.
     */
    public static Application createApplication(String name) throws AlreadyExistsException {
        return createApplication(ConcertoTransactionManager.getTransaction(), name);
    }

    /**
     * Creates a new application with the specified name.
     * @param transaction The transaction to use.
     * @param name The application name.
     * @return The newly created application.
     * @throws AlreadyExistsException if an application with the specified
     * name already exists.
     */
    public static Application createApplication(Transaction transaction, String name) throws AlreadyExistsException {
        if (hasApplication(transaction, name)) {
            throw new AlreadyExistsException(TEXTS[1], name);
        } else {
            try {
                Application application = new Application(transaction, database.getConcerto(transaction).createApplication(name));
                try {
                    application.setLoginTimeout(300);
                } catch (InvalidArgumentException e) {
                    throw new IllegalArgumentException(TEXTS[0] + e);
                }
                application.setSystemObject(false);
                for (EUserAgent userAgent : EUserAgent.getSupportedUserAgents()) {
                    application.addDefaultAllowedUserAgent(userAgent);
                }
                return application;
            } catch (PersistenceException e) {
                throw new DatabaseException(e);
            }
        }
    }

    /**
     * Destroys the application with the specified name.
     *
     * @param name The application name.
     * @throws NotFoundException if an application with the specified
     *     name does not exist.
     * @throws DeletionNotPossibleException if the application cannot
     *     be deleted because of dependent objects.
     */
    public static void destroyApplication(String name)
            throws NotFoundException, DeletionNotPossibleException {
        destroyApplication(ConcertoTransactionManager.getTransaction(), name);
    }

    /**
     * Destroys the application with the specified name.
     *
     * @param transaction The transaction to use.
     * @param name The application name.
     * @throws NotFoundException if an application with the specified
     *     name does not exist.
     * @throws DeletionNotPossibleException if the application cannot
     *     be deleted because of dependent objects.
     */
    public static void destroyApplication(Transaction transaction, String name)
            throws NotFoundException, DeletionNotPossibleException {
        if (!hasApplication(transaction, name)) {
            throw new NotFoundException(TEXTS[1], name);
        } else {
            try {
                database.getConcerto(transaction).destroyApplication(name);
            } catch (ObjectDependencyException e) {
                throw new DeletionNotPossibleException(e.getKey(), e.getArgs());
            } catch (PersistenceException e) {
                throw new DatabaseException(e);
            }
        }
    }

    /**
     * Renames the specified application to the specified name.
     *
     * @param oldName the old application name
     * @param newName the new application name
     * @throws NotFoundException
     *      when the application to be renamed cannot be found
     * @throws AlreadyExistsException if an application with the specified
     * name already exists.
     */
    public static void renameApplication(String oldName, String newName)
            throws NotFoundException, AlreadyExistsException {
        renameApplication(ConcertoTransactionManager.getTransaction(), oldName, newName);
    }

    /**
     * Renames the specified application to the specified name.
     *
     * @param transaction The transaction to use.
     * @param oldName the old application name
     * @param newName the new application name
     * @throws NotFoundException
     *      when the application to be renamed cannot be found
     * @throws AlreadyExistsException if an application with the specified
     * name already exists.
     */
    public static void renameApplication(Transaction transaction, String oldName, String newName)
            throws NotFoundException, AlreadyExistsException {
        if (!hasApplication(transaction, oldName)) {
            throw new NotFoundException(TEXTS[1], oldName);
        } else if (!Names.areEqual(oldName, newName) && hasApplication(transaction, newName)) {
            throw new AlreadyExistsException(TEXTS[1], newName);
        }
        try {
            database.getConcerto(transaction).renameApplication(oldName, newName);
        } catch (PersistenceException e) {
            throw new DatabaseException(e);
        }
        // Check all applications for redirection targets to the
        // renamed application
        for (Iterator i = getApplications(transaction); i.hasNext();) {
            Application application = (Application) i.next();
            for (Iterator j = application.getEntryPoints(); j.hasNext();) {
                EntryPoint entry_point = (EntryPoint) j.next();
                for (Iterator k = entry_point.getRedirectionScript().
                        getRedirections(); k.hasNext();) {
                    Redirection redirection = (Redirection) k.next();
                    ERedirectionType redirection_type =
                            ERedirectionType.getERedirectionType(redirection);
                    if (redirection_type != ERedirectionType.HTTP) {
                        if (redirection.hasQueryParameter(TEXTS[2])) {
                            Parameter application_name_parameter =
                                    redirection.getQueryParameter(TEXTS[2]);
                            if (application_name_parameter.getValue().equals(oldName)) {
                                application_name_parameter.setValue(newName);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the application with the specified name to an application with
     * the specified copy name.
     *
     * @param name The application name.
     * @param copyName The application copy name.
     * @return The newly created application copy.
     * @throws AlreadyExistsException if an application with the specified
     * copy name already exists.
     * @throws NotFoundException if an application with the specified
     *     name does not exist.
     */
    public static Application copyApplication(String name, String copyName)
            throws AlreadyExistsException, NotFoundException {
        return copyApplication(ConcertoTransactionManager.getTransaction(), name, copyName);
    }

    /**
     * Copies the application with the specified name to an application with
     * the specified copy name.
     *
     * @param transaction The transaction to use.
     * @param name The application name.
     * @param copyName The application copy name.
     * @return The newly created application copy.
     * @throws AlreadyExistsException if an application with the specified
     * copy name already exists.
     * @throws NotFoundException if an application with the specified
     *     name does not exist.
     */
    public static Application copyApplication(Transaction transaction, String name, String copyName)
            throws AlreadyExistsException, NotFoundException {
        if (!hasApplication(transaction, name)) {
            throw new NotFoundException(TEXTS[1], name);
        } else if (hasApplication(transaction, copyName)) {
            throw new AlreadyExistsException(TEXTS[1], copyName);
        } else {
            try {
                ApplicationBean old_app_bean = (ApplicationBean) getApplication(transaction, name).getDelegate();
                Application new_application = ApplicationManager
                        .createApplication(transaction, copyName);
                ApplicationBean new_app_bean = (ApplicationBean) new_application.getDelegate();
                old_app_bean.expand(database
                        .getConcerto(transaction), new_app_bean);
                new_application.updateName(copyName);
                new_application.setSystemObject(false);
                return new_application;
            } catch (PersistenceException e) {
                throw new DatabaseException(e);
            }
        }
    }
}
