/*
 * Provides static create, look-up, list, existence, rename, copy and delete operations on named
 * document views held by the Concerto persistence bean. Each operation has one overload that takes
 * the caller's transaction and one that fetches the current transaction from
 * ConcertoTransactionManager and delegates to it. The transactional overloads get the ConcertoBean
 * from the shared database field, make the bean call, and wrap beans in DocumentView objects. They
 * turn PersistenceException into DatabaseException or into a name-specific NotFoundException or
 * AlreadyExistsException. Renaming also rewrites matching document-view redirections in every
 * application's entry points.
 */
package com.zalsavo.documentview;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.InvalidArgumentException;
import com.zalsavo.NotFoundException;
import com.zalsavo.application.Application;
import com.zalsavo.application.ApplicationManager;
import com.zalsavo.application.ERedirectionType;
import com.zalsavo.application.EntryPoint;
import com.zalsavo.application.Parameter;
import com.zalsavo.application.Redirection;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.documentview.DocumentViewBean;
import com.zalsavo.persistence.util.Names;

import java.util.Iterator;

public class DocumentViewManager
{

  

// OBJECT FIELDS

  private static final String[] STRINGS = {
    decode(""),
    decode(""),
    decode(""),
    decode("")
  };

  /**
   * This is resolved once, when the class initialises, and every method shares it. Because of the
   * cast, a factory database that is not a ConcertoDatabase makes class initialisation fail.
   */
  private static ConcertoDatabase database = (ConcertoDatabase) PersistenceManager.getDatabaseFactory().getDatabase();

  

// PUBLIC INTERFACE 

  public static DocumentView getDocumentView(String name)
  throws NotFoundException
  {
    // Every no-transaction overload in this class follows this pattern, so it behaves and throws
    // exactly like its transactional variant.
    return getDocumentView(ConcertoTransactionManager.getTransaction(), name);
  }

  public static DocumentView getDocumentView(Transaction tx, String name)
  throws NotFoundException
  {
    ConcertoBean concerto;
    try
    {
      concerto = database.getConcerto(tx);
      DocumentViewBean bean = concerto.getDocumentView(name);
      // A missing name comes back as a null bean rather than an exception, so it is turned into
      // NotFoundException here. STRINGS[0] is the first argument of every NotFoundException and
      // AlreadyExistsException in this class.
      if (bean == null)
      {
        throw new NotFoundException(STRINGS[0], name);
      }
      return new DocumentView(tx, bean);
    }
    catch (PersistenceException e)
    {
      throw new DatabaseException(e);
    }
  }

  public static Iterator getDocumentViews()
  {
    return getDocumentViews(ConcertoTransactionManager.getTransaction());
  }

  public static Iterator getDocumentViews(Transaction tx)
  {
    ConcertoBean concerto;
    try
    {
      concerto = database.getConcerto(tx);
      // The bean's collection is handed to DelegateIterator together with tx and
      // DocumentView.class rather than being wrapped element by element here.
      return new DelegateIterator(tx, concerto.getDocumentViews(), DocumentView.class);
    }
    catch (PersistenceException e)
    {
      throw new DatabaseException(e);
    }
  }

  public static DocumentView createDocumentView(String name)
  throws AlreadyExistsException
  {
    return createDocumentView(ConcertoTransactionManager.getTransaction(), name);
  }

  public static DocumentView createDocumentView(Transaction tx, String name)
  throws AlreadyExistsException
  {
    ConcertoBean concerto;
    try
    {
      concerto = database.getConcerto(tx);
      // The nested try separates the two failures: a PersistenceException from creating or
      // configuring the bean becomes AlreadyExistsException, and only one from getConcerto reaches
      // the outer DatabaseException handler.
      try
      {
        DocumentViewBean viewBean = concerto.createDocumentView(name);
        DocumentView view = new DocumentView(tx, viewBean);
        try
        {
          // Default timeout.
          view.setTimeout(DocumentView.DEFAULT_INTERVAL);
        }
        catch (InvalidArgumentException e)
        {
          // With assertions disabled, a rejected default timeout is silently ignored and creation
          // continues with the remaining defaults.
          assert false : STRINGS[3];
        }
        // The remaining defaults switch on all five display options. copyDocumentView builds its
        // copies through this method, so a copy starts from these values before the template is
        // applied.
        view.setDefaultGrouping(STRINGS[2]);
        view.setDisplayDateFilter(true);
        view.setDisplayImportanceFlag(true);
        view.setDisplaySignOffFlag(true);
        view.setDisplayTextFilter(true);
        view.setDisplayViewByCategory(true);
        return view;
      }
      catch (PersistenceException e)
      {
        throw new AlreadyExistsException(STRINGS[0], name, e);
      }
    }
    catch (PersistenceException e)
    {
      throw new DatabaseException(e);
    }
  }

  public static void destroyDocumentView(String name)
  throws NotFoundException
  {
    destroyDocumentView(ConcertoTransactionManager.getTransaction(), name);
  }

  public static void destroyDocumentView(Transaction tx, String name)
  throws NotFoundException
  {
    ConcertoBean concerto;
    try
    {
      concerto = database.getConcerto(tx);
      try
      {
        // Unlike getDocumentView, a missing name here surfaces as a PersistenceException from the
        // bean, which is mapped to NotFoundException.
        concerto.destroyDocumentView(name);
      }
      catch (PersistenceException e)
      {
        throw new NotFoundException(STRINGS[0], name, e);
      }
    }
    catch (PersistenceException e)
    {
      throw new DatabaseException(e);
    }
  }

  public static boolean hasDocumentView(String name)
  {
    return hasDocumentView(ConcertoTransactionManager.getTransaction(), name);
  }

  public static boolean hasDocumentView(Transaction tx, String name)
  {
    ConcertoBean concerto;
    try
    {
      concerto = database.getConcerto(tx);
      return concerto.hasDocumentView(name);
    }
    catch (PersistenceException e)
    {
      throw new DatabaseException(e);
    }
  }

  public static void renameDocumentView(String oldname, String newname)
  throws NotFoundException,
         AlreadyExistsException
  {
    renameDocumentView(ConcertoTransactionManager.getTransaction(), oldname, newname);
  }

  public static void renameDocumentView(Transaction tx, String oldname, String newname)
  throws NotFoundException,
         AlreadyExistsException
  {
    ConcertoBean concerto;
    Iterator it;

    // Check DocumentView will still have a unique name after the rename.
    if (!hasDocumentView(tx, oldname))
    {
      throw new NotFoundException(STRINGS[0], oldname);
    }
    else if (!Names.areEqual(oldname, newname) && hasDocumentView(tx, newname))
    {
      // Only applicable if not just changing case.
      throw new AlreadyExistsException(STRINGS[0], newname);
    }

    // The persistence rename runs only after both checks pass, and the reference update below runs
    // only if it succeeds. For example, if Names.areEqual treats "Sales" and "sales" as equal, the
    // duplicate check is skipped because hasDocumentView would otherwise find the view being
    // renamed.
    try
    {
      // Update the DocumentView in persistence layer.
      concerto = database.getConcerto(tx);
      concerto.renameDocumentView(oldname, newname);
    }
    catch (PersistenceException e)
    {
      throw new DatabaseException(e);
    }

    // Update references to the DocumentView with the new name.
    Iterator appsIt = ApplicationManager.getApplications(tx);
    // Walks every application, each of its entry points and each redirection in that entry point's
    // redirection script, examining only DOCUMENT_VIEW redirections.
    while (appsIt.hasNext())
    {
      Application app = (Application) appsIt.next();
      Iterator epIt = app.getEntryPoints();
      while (epIt.hasNext())
      {
        EntryPoint ep = (EntryPoint) epIt.next();
        it = ep.getRedirectionScript().getRedirections();
        while (it.hasNext())
        {
          Redirection redirection = (Redirection) it.next();
          ERedirectionType type = ERedirectionType.getERedirectionType(redirection);
          // The STRINGS[1] query parameter holds the referenced view name. It is compared with
          // String.equals, so a reference that differs from oldname only in case is left
          // unchanged.
          if (type == ERedirectionType.DOCUMENT_VIEW)
          {
            // Check document view name is equal to oldname.
            Parameter param = redirection.getQueryParameter(STRINGS[1]);

            // Update query parameter value to new name.
            if (param.getValue().equals(oldname))
            {
              param = redirection.getQueryParameter(STRINGS[1]);
              param.setValue(newname);
            }
          }
        }
      }
    }
  }

  public static DocumentView copyDocumentView(String name, String copyname)
  throws AlreadyExistsException,
         NotFoundException
  {
    return copyDocumentView(ConcertoTransactionManager.getTransaction(), name, copyname);
  }

  public static DocumentView copyDocumentView(Transaction tx, String name, String copyname)
  throws AlreadyExistsException,
         NotFoundException
  {
    // Check names.
    if (!hasDocumentView(tx, name))
    {
      throw new NotFoundException(STRINGS[0], name);
    }
    else if (hasDocumentView(tx, copyname))
    {
      // The copy name gets a plain existence test, so unlike rename there is no allowance for a
      // name that matches only up to case.
      throw new AlreadyExistsException(STRINGS[0], copyname);
    }

    try
    {
      // Retrieve template view for reference.
      DocumentView view = getDocumentView(tx, name);
      // The cast relies on DocumentView delegating to a DocumentViewBean, which getDocumentView
      // supplies through its constructor.
      DocumentViewBean viewBean = (DocumentViewBean) view.getDelegate();

      // Create a new DocumentViewBean.
      DocumentView copy = createDocumentView(tx, copyname);
      // createDocumentView has already written its defaults into copyBean, so those values remain
      // unless expand overwrites them.
      DocumentViewBean copyBean = (DocumentViewBean) copy.getDelegate();

      // Expand to reflect properties of the template view.
      viewBean.expand(database.getConcerto(tx), copyBean);

      // Set the name of the copy.
      copy.setName(copyname);

      // setName runs after expand, so the copy ends up named copyname whatever expand wrote into
      // copyBean.
      return copy;
    }
    catch (PersistenceException e)
    {
      throw new DatabaseException(e);
    }
  }



// PRIVATE HELPERS

  // Reverses the XOR masking applied to the string table.
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    // Each character is XORed with a key chosen by its position modulo 5, cycling through the five
    // keys in the switch. For example, index 7 gives 7 % 5 = 2 and so key 83. Running the method
    // twice returns the input, because XOR with the same key cancels out.
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 58;
          break;
        case 1:
          key = 113;
          break;
        case 2:
          key = 83;
          break;
        case 3:
          key = 112;
          break;
        default:
          key = 1;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning makes equal results share one String instance.
    return new String(chars).intern();
  }

}
