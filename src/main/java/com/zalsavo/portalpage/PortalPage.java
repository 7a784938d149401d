/*
 * Wraps one stored portal page for use inside a transaction: it reads and writes the page's name,
 * description, user-configurable flag and node, and manages which windowlets are placed on the
 * page. Placements are looked up through an IdentifierMap whose entries come from the bean's
 * current placement beans and whose keys are built from each placement's windowlet. Creating,
 * destroying or clearing placements goes through the bean first and then marks that map dirty.
 * Persistence failures become DatabaseException, and equality, ordering and hashing all defer to
 * the bean.
 */
package com.zalsavo.portalpage;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.Identifier;
import com.zalsavo.IdentifierFactory;
import com.zalsavo.IdentifierMap;
import com.zalsavo.IteratorFactory;
import com.zalsavo.NotFoundException;
import com.zalsavo.application.Windowlet;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.WindowletBean;
import com.zalsavo.persistence.portalpage.PortalPageBean;

import java.util.Iterator;

public class PortalPage
    extends Delegator
    implements Comparable
{
    /**
     * The stored record that every accessor reads and writes; it is also the sole basis for
     * equals, compareTo and hashCode.
     */
    private final PortalPageBean bean;
    /**
     * Maps an Identifier of a Windowlet to the PortalPageWindowlet that places it on this page, so
     * callers can look a placement up by the windowlet alone.
     */
    private final IdentifierMap windowlets;

    /**
     * Passed as the first argument to every AlreadyExistsException and NotFoundException thrown
     * here, followed by the windowlet's name and its application's name.
     */
    private static final String messageTemplate;

    static
    {
{
    // The template is built from a character array when the class loads.
    char[] messageTemplateToCharArray =
        "".toCharArray ();

    int messageTemplateIndex = 0;
    for (int messageTemplateLength =
             messageTemplateToCharArray.length;
         messageTemplateIndex < messageTemplateLength;
         messageTemplateIndex++)
    {
        // Each character is XORed with one of five fixed values, chosen by its index modulo 5, so
        // the sequence of values repeats every five characters.
        messageTemplateToCharArray[messageTemplateIndex] =
            (char)(messageTemplateToCharArray[messageTemplateIndex] ^
                ((messageTemplateIndex % 5) == 0 ? 14 :
                 ((messageTemplateIndex % 5) == 1 ? 51 :
                  ((messageTemplateIndex % 5) == 2 ? 114 :
                   ((messageTemplateIndex % 5) == 3 ? 68 : 96)))));
    }

    messageTemplate =
        new String (
            messageTemplateToCharArray)
        .intern ();
}
    }

    public PortalPage (final Transaction transaction,
                       final PortalPageBean bean)
    {
        // The transaction is handed to the superclass; the getTransaction() calls below are
        // inherited from it.
        super (transaction,
               bean);
        this.bean = bean;

        // The map gets two callbacks: one supplies its entries and one derives each entry's key.
        windowlets =
            new IdentifierMap (
                new IteratorFactory ()
                {
                    // Each call starts a new DelegateIterator over the bean's placement beans,
                    // wrapping each one as a PortalPageWindowlet in this page's transaction;
                    // PortalPage.this is needed because this code runs inside the anonymous class.
                    public Iterator getIterator ()
                    {
                        return
                            new DelegateIterator (
                                PortalPage.this.getTransaction (),
                                bean.getPortalPageWindowlets (),
                                PortalPageWindowlet.class);
                    }
                },
                new IdentifierFactory ()
                {
                    // Keys are built as new Identifier(windowlet) so they match the keys that
                    // hasPortalPageWindowlet and getPortalPageWindowlet build from a caller's
                    // Windowlet.
                    public Object createIdentifier (final Object delegate)
                    {
                        return
                            new Identifier (
                                ((PortalPageWindowlet)delegate).getWindowlet ());
                    }
                }
                );
    }

    public String getName ()
    {
        return bean.getName ();
    }

    public void setName (final String name)
    {
        bean.setName (name);
    }

    public String getDescription ()
    {
        return bean.getDescription ();
    }

    public void setDescription (final String description)
    {
        bean.setDescription (description);
    }

    public boolean isUserConfigurable ()
    {
        // The bean's stored value passes through the inherited getPrimitive helper to become a
        // primitive boolean.
        return getPrimitive (bean.getUserConfigurable ());
    }

    public void setUserConfigurable (final boolean userConfigurable)
    {
        bean.setUserConfigurable (userConfigurable);
    }

    public Node getNode ()
    {
        // A new Node wrapper is built on every call, in this page's transaction.
        return
            new Node (
                getTransaction (),
                bean.getNode ());
    }

    public boolean hasPortalPageWindowlet (final Windowlet windowlet)
    {
        return windowlets.containsKey (new Identifier (windowlet));
    }

    public PortalPageWindowlet createPortalPageWindowlet (final Windowlet windowlet)
        throws AlreadyExistsException
    {
        // A windowlet that already has a placement on this page is rejected, so a page never gets
        // two placements for the same windowlet through this method.
        if (hasPortalPageWindowlet (windowlet))
        {
            throw
                new AlreadyExistsException (
                    messageTemplate,
                    windowlet.getName (),
                    windowlet.getApplication ().getName ());
        }
        else
        {
            try
            {
                // windowlet.getDelegate() must be a WindowletBean, or the cast throws
                // ClassCastException before anything is created.
                PortalPageWindowlet portalPageWindowlet =
                    new PortalPageWindowlet (
                        getTransaction (),
                        bean.createPortalPageWindowlet (
                            (WindowletBean)windowlet.getDelegate ()));

                // The map is marked dirty only after the bean call returns; if it throws, the
                // catch below is reached and the map is left as it was.
                windowlets.markDirty ();

                return portalPageWindowlet;
            }
            catch (PersistenceException e)
            {
                // DatabaseException is not declared in the throws clause, so it must be unchecked,
                // and callers are not forced to handle it.
                throw new DatabaseException (e);
            }
        }
    }

    public PortalPageWindowlet getPortalPageWindowlet (final Windowlet windowlet)
        throws NotFoundException
    {
        // This check means get below is only reached for a key that the map reports as present.
        if (!hasPortalPageWindowlet (windowlet))
        {
            throw
                new NotFoundException (
                    messageTemplate,
                    windowlet.getName (),
                    windowlet.getApplication ().getName ());
        }
        else
        {
            return
                (PortalPageWindowlet)windowlets.get (new Identifier (windowlet));
        }
    }

    public Iterator getPortalPageWindowlets ()
    {
        // Iterates the map's values; the order is whatever IdentifierMap gives.
        return windowlets.values ().iterator ();
    }

    public void destroyPortalPageWindowlet (final Windowlet windowlet)
        throws NotFoundException
    {
        if (!hasPortalPageWindowlet (windowlet))
        {
            throw
                new NotFoundException (
                    messageTemplate,
                    windowlet.getName (),
                    windowlet.getApplication ().getName ());
        }
        else
        {
            try
            {
                // The same WindowletBean cast applies as in createPortalPageWindowlet.
                bean.destroyPortalPageWindowlet (
                    (WindowletBean)windowlet.getDelegate ());

                windowlets.markDirty ();
            }
            catch (PersistenceException e)
            {
                throw new DatabaseException (e);
            }
        }
    }

    public void destroyAllPortalPageInstances ()
    {
        try
        {
            // The map is marked dirty afterwards because the bean call may change the set of
            // placements.
            bean.destroyAllPortalPageInstances ();

            windowlets.markDirty ();
        }
        catch (PersistenceException e)
        {
            throw new DatabaseException (e);
        }
    }

    @Override
    public boolean equals (final Object o)
    {
        // Two separately built wrappers, for example from repeated getPortalPage calls, are equal
        // exactly when their beans are equal.
        return
            o instanceof PortalPage ?
                bean.equals (((PortalPage)o).bean) :
                false;
    }

    public int compareTo (final Object o)
    {
        // A non-PortalPage argument throws ClassCastException, and null throws
        // NullPointerException.
        return bean.compareTo (((PortalPage)o).bean);
    }

    @Override
    public int hashCode ()
    {
        // Using the bean's hash keeps hashCode consistent with equals.
        return bean.hashCode ();
    }
}
