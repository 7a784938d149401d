/*
 * Wraps one stored placement that links a portal page to a windowlet. It builds new wrappers for
 * both ends in its own transaction, and it works out the placement's display name from the
 * windowlet's minimized entry point. Equality, ordering and hashing all defer to the bean.
 */
package com.zalsavo.portalpage;

import com.zalsavo.Delegator;
import com.zalsavo.application.Windowlet;
import com.zalsavo.client.ClientSessionHelper;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.portalpage.PortalPageWindowletBean;
import com.orchestral.template.TemplateInfo;

public class PortalPageWindowlet
    extends Delegator
    implements Comparable
{
    private final PortalPageWindowletBean bean;

    public PortalPageWindowlet (final Transaction transaction,
                                final PortalPageWindowletBean bean)
    {
        super (transaction,
               bean);
        this.bean = bean;
    }

    public PortalPage getPortalPage ()
    {
        return
            new PortalPage (
                getTransaction (),
                bean.getPortalPage ());
    }

    public Windowlet getWindowlet ()
    {
        return
            new Windowlet (
                getTransaction (),
                bean.getWindowlet ());
    }

    /**
     * The data is passed to the minimized entry point's display-name template; a result of "Inbox"
     * is returned unchanged, and getWindowlet() builds a second wrapper for the fallback.
     */
    public String getDisplayName (final TemplateInfo data)
    {
        String displayName =
            getWindowlet ()
                .getMinimizedEntryPoint ()
                    .processDisplayNameTemplate (data);

        // A blank template result falls back to the translated windowlet name
        return
            displayName.trim ().length () == 0 ?
                ClientSessionHelper.translateConfiguration (getWindowlet ().getName ()) :
                displayName;
    }

    @Override
    public boolean equals (final Object o)
    {
        // Wrappers are equal exactly when their beans are equal.
        return
            o instanceof PortalPageWindowlet ?
                bean.equals (((PortalPageWindowlet)o).bean) :
                false;
    }

    public int compareTo (final Object o)
    {
        // The argument must be a PortalPageWindowlet, or the cast throws ClassCastException.
        return bean.compareTo (((PortalPageWindowlet)o).bean);
    }

    @Override
    public int hashCode ()
    {
        return bean.hashCode ();
    }
}
