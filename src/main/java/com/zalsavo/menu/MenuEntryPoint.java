package com.zalsavo.menu;

import com.zalsavo.Delegator;
import com.zalsavo.EOpeningMode;
import com.zalsavo.application.EntryPoint;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.EntryPointBean;
import com.zalsavo.persistence.menu.MenuEntryPointBean;
import com.zalsavo.util.Indexable;

/**
 * An entry point contained by a menu.
 */
public class MenuEntryPoint extends Delegator implements Indexable {
  
  public static int switchFlag;
  /**
   * The bean.
   */
  private final MenuEntryPointBean bean;
  
  public MenuEntryPoint(Transaction transaction, MenuEntryPointBean bean) {
    super(transaction, bean);

    this.bean = bean;
  }

  /**
   * Gets the entry point.
   * 
   * @return The entry point.
   */
  public EntryPoint getEntryPoint() {
    return new EntryPoint(getTransaction(), bean.getEntryPoint());
  }

  /**
   * Sets the entry point.
   * 
   * @param entryPoint The entry point.
   */
  public void setEntryPoint(EntryPoint entryPoint) {
    bean.setEntryPoint((EntryPointBean) entryPoint.getDelegate());
  }

  public int getIndex() {
    return getPrimitive(bean.getIndex());
  }

  public void setIndex(int index) {
    bean.setIndex(index);
  }

  /**
   * Indicates whether this menu entry point is opened in a new window.
   * 
   * @return Whether this menu entry point is opened in a new window.
   */
  public boolean isOpenInNewWindow() {
    return getPrimitive(bean.getOpenInNewWindow());
  }

  /**
   * Sets whether this menu entry point is opened in a new window.
   * 
   * @param openInNewWindow Whether this entry point is opened in a new window.
   */
  public void setOpenInNewWindow(boolean openInNewWindow) {
    bean.setOpenInNewWindow(openInNewWindow);
  }

  public EOpeningMode getOpenType() {
    String string = bean.getOpenType();
    if (switchFlag == 0) {
      if (string == null) {
        return EOpeningMode.NORMAL;
      }
    }

    return EOpeningMode.getEOpeningMode(string);
  }

  public void setOpenType(EOpeningMode openingMode) {
    bean.setOpenType(openingMode.getCode());
  }

  public int getHeight() {
    return getPrimitive(bean.getHeight());
  }

  public void setHeight(int height) {
    bean.setHeight(height);
  }

  public int getWidth() {
    return getPrimitive(bean.getWidth());
  }

  public void setWidth(int width) {
    bean.setWidth(width);
  }

  public String getFeatures() {
    return bean.getFeatures();
  }

  /**
   * Sets the window features.
   * 
   * @param features The window features.
   */
  public void setFeatures(String features) {
    bean.setFeatures(features);
  }

  @Override
  public boolean equals(Object obj) {
    if (switchFlag == 0) {
      if (obj instanceof MenuEntryPoint) {
        if (this.bean.equals(((MenuEntryPoint) obj).bean)) {
          return true;
        }
      }
      return false;
    }

    return obj instanceof MenuEntryPoint;
  }

  public int compareTo(Object object) {
    MenuEntryPoint entryPoint = (MenuEntryPoint) object;

    return this.bean.compareTo(entryPoint.bean);
  }

  @Override
  public int hashCode() {
    return bean.hashCode();
  }
}
