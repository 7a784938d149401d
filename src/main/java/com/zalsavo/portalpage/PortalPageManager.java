/*
 * Gives static access to portal pages by name: checking, fetching, listing, creating and
 * destroying them. Every operation has two overloads: one takes an explicit Transaction, and the
 * other uses ConcertoTransactionManager's current transaction and forwards to the first. The
 * database is resolved once when the class loads, and each call fetches the Concerto root bean for
 * its transaction before acting on it. A failure to reach that root becomes DatabaseException,
 * while a failure of create or destroy itself becomes AlreadyExistsException or NotFoundException
 * carrying the page name.
 */
package com.zalsavo.portalpage;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.portalpage.PortalPageBean;

import java.util.Iterator;

public class PortalPageManager
{
    /**
     * Assigned only in the static initializer below and shared by all calls, whatever transaction
     * they use.
     */
    private static ConcertoDatabase database;
    /**
     * Passed with the page name to every NotFoundException and AlreadyExistsException thrown here.
     */
    private static final String messageTemplate;

    static
    {
{
    char[] messageTemplateToCharArray =
        "".toCharArray ();

    int messageTemplateIndex = 0;
    for (int messageTemplateLength =
             messageTemplateToCharArray.length;
         messageTemplateIndex < messageTemplateLength;
         messageTemplateIndex++)
    {
        // Each character is XORed with one of five fixed values chosen by its index modulo 5; the
        // result is interned.
        messageTemplateToCharArray[messageTemplateIndex] =
            (char)(messageTemplateToCharArray[messageTemplateIndex] ^
                ((messageTemplateIndex % 5) == 0 ? 71 :
                 ((messageTemplateIndex % 5) == 1 ? 38 :
                  ((messageTemplateIndex % 5) == 2 ? 114 :
                   ((messageTemplateIndex % 5) == 3 ? 66 : 30)))));
    }

    messageTemplate =
        new String (
            messageTemplateToCharArray)
        .intern ();
}

        // If the factory's database is not a ConcertoDatabase, the cast fails during class
        // initialization and the class cannot be used.
        database =
            (ConcertoDatabase)
                PersistenceManager
                    .getDatabaseFactory ()
                        .getDatabase ();
    }

    public static boolean hasPortalPage (final String name)
    {
        return hasPortalPage (
            ConcertoTransactionManager.getTransaction (),
            name);
    }

    public static boolean hasPortalPage (final Transaction transaction,
                                         final String name)
    {
        try
        {
            return
                database.getConcerto (
                    transaction).hasPortalPage (
                        name);
        }
        catch (PersistenceException e)
        {
            throw new DatabaseException (e);
        }
    }

    public static PortalPage getPortalPage (final String name)
        throws NotFoundException
    {
        return getPortalPage (
            ConcertoTransactionManager.getTransaction (),
            name);
    }

    public static PortalPage getPortalPage (final Transaction transaction,
                                            final String name)
        throws NotFoundException
    {
        try
        {
            PortalPageBean portalPage =
                database.getConcerto (
                    transaction).getPortalPage (
                        name);

            // A null bean means no page has this name, and that is reported as NotFoundException
            // rather than returned as null.
            if (portalPage == null)
            {
                throw new NotFoundException (messageTemplate, name);
            }
            else
            {
                // Each lookup builds a new wrapper; wrappers for the same page compare equal
                // through their beans.
                return new PortalPage (transaction, portalPage);
            }
        }
        catch (PersistenceException e)
        {
            throw new DatabaseException (e);
        }
    }

    public static Iterator getPortalPages ()
    {
        return getPortalPages (ConcertoTransactionManager.getTransaction ());
    }

    public static Iterator getPortalPages (final Transaction transaction)
    {
        try
        {
            // Each page bean is wrapped as a PortalPage bound to the given transaction.
            return
                new DelegateIterator (
                    transaction,
                    database.getConcerto (
                        transaction).getPortalPages (),
                    PortalPage.class);
        }
        catch (PersistenceException e)
        {
            throw new DatabaseException (e);
        }
    }

    public static PortalPage createPortalPage (final String name)
        throws AlreadyExistsException
    {
        return createPortalPage (
            ConcertoTransactionManager.getTransaction (),
            name);
    }

    public static PortalPage createPortalPage (final Transaction transaction,
                                               final String name)
        throws AlreadyExistsException
    {
        try
        {
            // The nested try sorts failures: a PersistenceException while reaching the root bean
            // goes to the outer catch as DatabaseException, and any PersistenceException from
            // creating the page or setting its node goes to the inner catch.
            ConcertoBean bean =
                database.getConcerto (
                    transaction);

            try
            {
                PortalPage portalPage =
                    new PortalPage (
                        transaction,
                        bean.createPortalPage (
                            name));

                // The new page's node is set as terminal before the page is returned.
                portalPage.getNode ().setTerminal (true);

                return portalPage;
            }
            catch (PersistenceException e)
            {
                // The name and the underlying cause are both kept on the exception.
                throw new AlreadyExistsException (messageTemplate, name, e);
            }
        }
        catch (PersistenceException e)
        {
            throw new DatabaseException (e);
        }
    }

    public static void destroyPortalPage (final String name)
        throws NotFoundException
    {
        destroyPortalPage (
            ConcertoTransactionManager.getTransaction (),
            name);
    }

    public static void destroyPortalPage (final Transaction transaction,
                                          final String name)
        throws NotFoundException
    {
        try
        {
            // As in createPortalPage, failing to get the root bean is a DatabaseException, while
            // failing to destroy is reported as NotFoundException.
            ConcertoBean bean =
                database.getConcerto (
                    transaction);

            try
            {
                bean.destroyPortalPage (name);
            }
            catch (PersistenceException e)
            {
                throw new NotFoundException (messageTemplate, name, e);
            }
        }
        catch (PersistenceException e)
        {
            throw new DatabaseException (e);
        }
    }
}
