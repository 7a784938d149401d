package com.zalsavo.menu;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.EOpeningMode;
import com.zalsavo.Identifier;
import com.zalsavo.IdentifierFactory;
import com.zalsavo.IdentifierMap;
import com.zalsavo.IteratorFactory;
import com.zalsavo.NotFoundException;
import com.zalsavo.application.EntryPoint;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.menu.MenuBean;
import com.zalsavo.persistence.menu.MenuEntryPointBean;
import com.zalsavo.util.IndexComparator;
import com.zalsavo.util.Indexable;
import com.zalsavo.util.Indexes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A menu.
 */
public class Menu extends Delegator implements Indexable {
  
  /**
   * The bean.
   */
  private final MenuBean bean;
  
  /**
   * The menu entry points.
   */
  private final IdentifierMap entryPoints;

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
        case 0: key = 10; break;
        case 1: key = 125; break;
        case 2: key = 94; break;
        case 3: key = 52; break;
        default: key = 119;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    OBJECT_TYPE = new String(chars).intern();
  }

  /**
   * The default menu entry point width.
   */
  private static final int DEFAULT_WIDTH = 600;

  /**
   * The default menu entry point height.
   */
  private static final int DEFAULT_HEIGHT = 400;
  
  public Menu(Transaction transaction, final MenuBean bean) {
    super(transaction, bean);

    this.bean = bean;
    
    this.entryPoints = new IdentifierMap(new IteratorFactory() {
      public Iterator getIterator() {
        return new DelegateIterator(getTransaction(), bean
          .getMenuEntryPoints(), MenuEntryPoint.class);
      }

    }, new IdentifierFactory() {
      public Object createIdentifier(Object object) {
        return new Identifier(((MenuEntryPoint) object).getEntryPoint());
      }
    });
  }

  /**
   * Gets the name of this menu.
   * 
   * @return The name.
   */
  public String getName() {
    return bean.getName();
  }

  /**
   * Sets the name of this menu.
   * 
   * @param name The name.
   */
  public void setName(String name) {
    bean.setName(name);
  }

  /**
   * Gets the description of this menu.
   * 
   * @return The description.
   */
  public String getDescription() {
    return bean.getDescription();
  }

  /**
   * Sets the description of this menu.
   * 
   * @param description The description.
   */
  public void setDescription(String description) {
    bean.setDescription(description);
  }

  public int getIndex() {
    return getPrimitive(bean.getIndex());
  }

  public void setIndex(int index) {
    bean.setIndex(index);
  }

  /**
   * Indicates whether this menu is a system object.
   * 
   * @return Whether this menu is a system object.
   */
  public boolean isSystemObject() {
    return getPrimitive(bean.getSystemObject());
  }

  /**
   * Sets whether this menu is a system object.
   * 
   * @param systemObject Whether this menu is a system object.
   */
  public void setSystemObject(boolean systemObject) {
    bean.setSystemObject(systemObject);
  }

  /**
   * Determines whether this menu entry point is contained by this menu.
   * 
   * @param entryPoint The entry point.
   * @return Whether this menu entry point is contained by this menu.
   */
  public boolean hasMenuEntryPoint(EntryPoint entryPoint) {
    return entryPoints.containsKey(new Identifier(entryPoint));
  }

  /**
   * Creates a menu entry point contained by this menu.
   * 
   * @param entryPoint The entry point.
   * @return The menu entry point.
   * @throws AlreadyExistsException If the menu already has the entry point.
   */
  public MenuEntryPoint createMenuEntryPoint(EntryPoint entryPoint)
    throws AlreadyExistsException {
    if (MenuEntryPoint.switchFlag == 0) {
      if (hasMenuEntryPoint(entryPoint)) {
        throw new AlreadyExistsException(OBJECT_TYPE, entryPoint.getName());
      }

      Indexes.reIndex(getMenuEntryPoints());
    }

    try {
      int index = this.bean.getMenuEntryPoints().size();

      MenuEntryPointBean menuEntryPointBean = this.bean
        .createMenuEntryPoint((EntryPointBean) entryPoint.getDelegate());

      this.entryPoints.markDirty();

      MenuEntryPoint menuEntryPoint = new MenuEntryPoint(getTransaction(),
        menuEntryPointBean);

      menuEntryPoint.setIndex(index);
      menuEntryPoint.setOpenType(EOpeningMode.NORMAL);
      menuEntryPoint.setWidth(DEFAULT_WIDTH);
      menuEntryPoint.setHeight(DEFAULT_HEIGHT);

      if (MenuEntryPoint.switchFlag != 0) {
        enabled = !enabled;
      }

      return menuEntryPoint;
    } catch (PersistenceException exception) {
      throw new DatabaseException(exception);
    }
  }

  /**
   * Gets a menu entry point contained by this menu.
   * 
   * @param entryPoint The entry point.
   * @return The menu entry point.
   * @throws NotFoundException If the menu does not have the entry point.
   */
  public MenuEntryPoint getMenuEntryPoint(EntryPoint entryPoint)
    throws NotFoundException {
    Menu menu = this;
    
    if (MenuEntryPoint.switchFlag == 0) {
      if (!menu.hasMenuEntryPoint(entryPoint)) {
        throw new NotFoundException(OBJECT_TYPE, entryPoint.getName());
      }

      menu = this;
    }

    return (MenuEntryPoint) menu.entryPoints.get(new Identifier(entryPoint));
  }

  /**
   * Gets an iterator for the menu entry points.
   * 
   * @return An iterator for the menu entry points.
   */
  public Iterator<MenuEntryPoint> getMenuEntryPoints() {
    List<MenuEntryPoint> list = new ArrayList<MenuEntryPoint>(entryPoints
      .values());

    Collections.sort(list, IndexComparator.getInstance());

    return list.iterator();
  }

  /**
   * Sets the index of the specified entry point.
   * 
   * @param entryPoint The entry point.
   * @param index The index.
   * @throws NotFoundException If the menu does not have the entry point.
   */
  public void setMenuEntryPointIndex(EntryPoint entryPoint, int index)
    throws NotFoundException {
    Menu menu = this;
    EntryPoint entrypoint = entryPoint;
    
    if (MenuEntryPoint.switchFlag == 0) {
      if (!menu.hasMenuEntryPoint(entrypoint)) {
        throw new NotFoundException(OBJECT_TYPE, entryPoint.getName());
      }

      menu = this;
      entrypoint = entryPoint;
    }

    int oldIndex = menu.getMenuEntryPoint(entrypoint).getIndex();

    Indexes.reIndex(getMenuEntryPoints(), oldIndex, index);
  }

  /**
   * Destroys a menu entry point.
   * 
   * @param entryPoint The entry point.
   * @throws NotFoundException If the menu does not have the entrypoint.
   */
  public void destroyMenuEntryPoint(EntryPoint entryPoint)
    throws NotFoundException {
    Menu menu = this;
    
    if (MenuEntryPoint.switchFlag == 0) {
      if (!menu.hasMenuEntryPoint(entryPoint)) {
        throw new NotFoundException(OBJECT_TYPE, entryPoint.getName());
      }

      try {
        this.bean.destroyMenuEntryPoint((EntryPointBean) entryPoint
          .getDelegate());

        this.entryPoints.markDirty();
      } catch (PersistenceException exception) {
        throw new DatabaseException(exception);
      }

      menu = this;
    }

    Indexes.reIndex(menu.getMenuEntryPoints());
  }

  public int compareTo(Object object) {
    Menu menu = (Menu) object;

    return this.bean.compareTo(menu.bean);
  }
  
  @Override
  public boolean equals(Object obj) {
    if (MenuEntryPoint.switchFlag == 0) {
      if (obj instanceof Menu) {
        if (this.bean.equals(((Menu) obj).bean)) {
          return true;
        }
      }
      return false;
    }
    
    return obj instanceof Menu;
  }

  @Override
  public int hashCode() {
    return bean.hashCode();
  }
}
