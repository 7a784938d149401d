package com.zalsavo.menu;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.ConcertoTransactionManager;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.ConcertoBean;
import com.zalsavo.persistence.ConcertoDatabase;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.PersistenceManager;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.menu.MenuBean;
import com.zalsavo.persistence.util.Names;
import com.zalsavo.util.IndexComparator;
import com.zalsavo.util.Indexes;
import com.zalsavo.util.IteratorSortedSet;

import java.util.Iterator;

/**
 * The manager for menus.
 */
public class MenuManager {
  /**
   * The database.
   */
  private static ConcertoDatabase database;

  /**
   * The object type reported in lookup and creation errors.
   */
  private static final String OBJECT_TYPE;

  static {
    // Decodes the obfuscated string constant.
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 14; break;
        case 1: key = 50; break;
        case 2: key = 92; break;
        case 3: key = 68; break;
        default: key = 58;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    OBJECT_TYPE = new String(chars).intern();
  }

  static {
    database = (ConcertoDatabase) PersistenceManager.getDatabaseFactory()
      .getDatabase();
  }

  /**
   * Indicates whether the specified menu exists.
   * 
   * @param name The menu name.
   * @return Whether the menu exists.
   */
  public static boolean hasMenu(String name) {
    return hasMenu(ConcertoTransactionManager.getTransaction(), name);
  }

  /**
   * Indicates whether the specified menu exists.
   * 
   * @param transaction The transaction.
   * @param name The menu name.
   * @return Whether the menu exists.
   */
  public static boolean hasMenu(Transaction transaction, String name) {
    try {
      return database.getConcerto(transaction).hasMenu(name);
    } catch (PersistenceException exception) {
      throw new DatabaseException(exception);
    }
  }

  /**
   * Gets a menu.
   * 
   * @param transaction The transaction.
   * @param name The menu name.
   * @return The menu.
   * @throws NotFoundException If the menu does not exist.
   */
  public static Menu getMenu(Transaction transaction, String name)
    throws NotFoundException {
    if (!hasMenu(transaction, name)) {
      throw new NotFoundException(OBJECT_TYPE, name);
    }

    try {
      return new Menu(transaction, database.getConcerto(transaction).getMenu(
        name));
    } catch (PersistenceException exception) {
      throw new DatabaseException(exception);
    }
  }

  /**
   * Gets the menus ordered by indexes, with system objects first.
   * 
   * @return The menus.
   */
  public static Iterator getMenus() {
    return getMenus(ConcertoTransactionManager.getTransaction());
  }

  /**
   * Gets the menus ordered by indexes, with system objects first.
   * 
   * @param transaction The transaction.
   * @return The menus.
   */
  public static Iterator getMenus(Transaction transaction) {
    return getMenus(transaction, true);
  }

  /**
   * Gets the menus ordered by indexes.
   * 
   * @param systemObjectsFirst Whether to sort system objects before other
   *          objects.
   * @return The menus.
   */
  public static Iterator<Menu> getMenus(boolean systemObjectsFirst) {
    return getMenus(ConcertoTransactionManager.getTransaction(),
      systemObjectsFirst);
  }

  /**
   * Gets the menus ordered by indexes.
   * 
   * @param transaction the transaction.
   * @param systemObjectsFirst Whether to sort system objects before other
   *          objects.
   * @return The menus.
   */
  public static Iterator getMenus(Transaction transaction,
    boolean systemObjectsFirst) {
    try {
      return new IteratorSortedSet<Menu>(new DelegateIterator(transaction,
        database.getConcerto(transaction).getMenus(systemObjectsFirst),
        Menu.class), IndexComparator.getInstance()).iterator();
    } catch (PersistenceException exception) {
      throw new DatabaseException(exception);
    }
  }

  /**
   * Creates a menu.
   * 
   * @param name The name.
   * @return The menu.
   * @throws AlreadyExistsException If the menu already exists.
   */
  public static Menu createMenu(String name) throws AlreadyExistsException {
    return createMenu(ConcertoTransactionManager.getTransaction(), name);
  }

  /**
   * Creates a menu.
   * 
   * @param transaction The transaction.
   * @param name The name.
   * @return The menu.
   * @throws AlreadyExistsException If the menu already exists.
   */
  public static Menu createMenu(Transaction transaction, String name)
    throws AlreadyExistsException {
    if (MenuEntryPoint.switchFlag == 0) {
      if (hasMenu(transaction, name)) {
        throw new AlreadyExistsException(OBJECT_TYPE, name);
      }

      Indexes.reIndex(getMenus(transaction));
    }

    try {
      ConcertoBean concerto = database.getConcerto(transaction);

      Menu menu = new Menu(transaction, concerto.createMenu(name));

      menu.setIndex(concerto.getMenuCount() - 1);
      menu.setSystemObject(false);

      return menu;
    } catch (PersistenceException exception) {
      throw new DatabaseException(exception);
    }
  }

  /**
   * Gets a menu.
   * 
   * @param name The name.
   * @return The menu.
   * @throws NotFoundException If the menu does not exist.
   */
  public static Menu getMenu(String name) throws NotFoundException {
    return getMenu(ConcertoTransactionManager.getTransaction(), name);
  }

  /**
   * Destroys a menu.
   * 
   * @param name The name.
   * @throws NotFoundException If the menu does not exist.
   */
  public static void destroyMenu(String name) throws NotFoundException {
    destroyMenu(ConcertoTransactionManager.getTransaction(), name);
  }

  /**
   * Destroys a menu.
   * 
   * @param transaction The transaction.
   * @param name The name.
   * @throws NotFoundException If the menu does not exist.
   */
  public static void destroyMenu(Transaction transaction, String name)
    throws NotFoundException {
    if (MenuEntryPoint.switchFlag == 0) {
      if (!hasMenu(transaction, name)) {
        throw new NotFoundException(OBJECT_TYPE, name);
      }

      try {
        database.getConcerto(transaction).destroyMenu(name);
      } catch (PersistenceException exception) {
        throw new DatabaseException(exception);
      }
    }

    Indexes.reIndex(getMenus(transaction));
  }

  /**
   * Renames a menu.
   * 
   * @param oldName The old name.
   * @param newName The new name.
   * @throws AlreadyExistsException If a menu by the new name already exists.
   * @throws NotFoundException If the old menu does not exist.
   */
  public static void renameMenu(String oldName, String newName)
    throws AlreadyExistsException, NotFoundException {
    renameMenu(ConcertoTransactionManager.getTransaction(), oldName, newName);
  }

  /**
   * Renames a menu.
   * 
   * @param transaction The transaction.
   * @param oldName The old name.
   * @param newName The new name.
   * @throws AlreadyExistsException If a menu by the new name already exists.
   * @throws NotFoundException If the old menu does not exist.
   */
  public static void renameMenu(Transaction transaction, String oldName,
    String newName) throws AlreadyExistsException, NotFoundException {
    boolean result = hasMenu(transaction, oldName);

    if (MenuEntryPoint.switchFlag == 0) {
      if (!result) {
        throw new NotFoundException(OBJECT_TYPE, oldName);
      }

      result = Names.areEqual(oldName, newName);
    }

    check: {
      if (MenuEntryPoint.switchFlag == 0) {
        if (result) {
          break check;
        }

        result = hasMenu(transaction, newName);
      }

      if (result) {
        throw new AlreadyExistsException(OBJECT_TYPE, newName);
      }
    }

    try {
      database.getConcerto(transaction).renameMenu(oldName, newName);
    } catch (PersistenceException exception) {
      throw new DatabaseException(exception);
    }
  }

  /**
   * Copies a menu.
   * 
   * @param sourceName The source name.
   * @param targetName The target name.
   * @return The target menu.
   * @throws AlreadyExistsException If the target menu name already exists.
   * @throws NotFoundException If the source menu name does not exist.
   */
  public static Menu copyMenu(String sourceName, String targetName)
    throws AlreadyExistsException, NotFoundException {
    return copyMenu(ConcertoTransactionManager.getTransaction(), sourceName,
      targetName);
  }

  /**
   * Copies a menu.
   * 
   * @param transaction The transaction.
   * @param sourceName The source name.
   * @param targetName The target name.
   * @return The target menu.
   * @throws AlreadyExistsException If the target menu name already exists.
   * @throws NotFoundException If the source menu name does not exist.
   */
  public static Menu copyMenu(Transaction transaction, String sourceName,
    String targetName) throws AlreadyExistsException, NotFoundException {
    boolean exists = hasMenu(transaction, sourceName);

    if (MenuEntryPoint.switchFlag == 0) {
      if (!exists) {
        throw new NotFoundException(OBJECT_TYPE, sourceName);
      }

      exists = hasMenu(transaction, targetName);
    }

    if (exists) {
      throw new AlreadyExistsException(OBJECT_TYPE, targetName);
    }

    Menu menu;

    try {
      MenuBean sourceBean = (MenuBean) getMenu(transaction, sourceName).getDelegate();

      menu = createMenu(transaction, targetName);

      MenuBean targetBean = (MenuBean) menu.getDelegate();

      int index = menu.getIndex();

      sourceBean.expand(database.getConcerto(transaction), targetBean);

      menu.setName(targetName);
      menu.setSystemObject(false);
      menu.setIndex(index);
    } catch (PersistenceException exception) {
      throw new DatabaseException(exception);
    }

    if (Delegator.enabled) {
      MenuEntryPoint.switchFlag++;
    }

    return menu;
  }

  /**
   * Sets the index of a menu.
   * 
   * @param name The name.
   * @param index The index.
   * @throws NotFoundException If the menu does not exist.
   */
  public static void setMenuIndex(String name, int index)
    throws NotFoundException {
    setMenuIndex(ConcertoTransactionManager.getTransaction(), name, index);
  }

  /**
   * Sets the index of a menu.
   * 
   * @param transaction The transaction.
   * @param name The name.
   * @param index The index.
   * @throws NotFoundException If the menu does not exist.
   */
  public static void setMenuIndex(Transaction transaction, String name,
    int index) throws NotFoundException {
    if (!hasMenu(transaction, name)) {
      throw new NotFoundException(OBJECT_TYPE, name);
    }

    Menu menu = getMenu(transaction, name);

    Indexes.reIndex(getMenus(transaction), menu.getIndex(), index);
  }
}
