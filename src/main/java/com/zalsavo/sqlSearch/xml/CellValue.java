package com.zalsavo.sqlSearch.xml;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB model object which encapsulates a cell value in context,
 * display and original formats.
 */
@XmlType(propOrder = {"contextValue", "displayValue", "originalValue"})
class CellValue {

  /**
   * The hidden attribute
   */
  private String hidden;

  /**
   * The value in context format
   */
  private String contextValue;

  /**
   * The value in display format
   */
  private String displayValue;

  /**
   * The value in original format
   */
  private String originalValue;

  /**
   * Constructs an empty object
   */
  public CellValue() {
    super();
  }

  /**
   * Constructs an object with all values set
   * 
   * @param contextValue The value in context format
   * @param displayValue The value in display format
   * @param originalValue The value in original format
   */
  public CellValue(final String contextValue, final String displayValue, final String originalValue) {
    super();
    this.contextValue = contextValue;
    this.displayValue = displayValue;
    this.originalValue = originalValue;
  }

  /**
   * @return the hidden
   */
  @XmlAttribute
  public String getHidden() {
    return this.hidden;
  }

  /**
   * @param hidden the hidden to set
   */
  public void setHidden(final String hidden) {
    this.hidden = hidden;
  }

  /**
   * @return the contextValue
   */
  @XmlElement(name = "ContextValue")
  public String getContextValue() {
    return this.contextValue;
  }

  /**
   * @param contextValue the contextValue to set
   */
  public void setContextValue(final String contextValue) {
    this.contextValue = contextValue;
  }

  /**
   * @return the displayValue
   */
  @XmlElement(name = "DisplayValue")
  public String getDisplayValue() {
    return this.displayValue;
  }

  /**
   * @param displayValue the displayValue to set
   */
  public void setDisplayValue(final String displayValue) {
    this.displayValue = displayValue;
  }

  /**
   * @return the originalValue
   */
  @XmlElement(name = "OriginalValue")
  public String getOriginalValue() {
    return this.originalValue;
  }

  /**
   * @param originalValue the originalValue to set
   */
  public void setOriginalValue(final String originalValue) {
    this.originalValue = originalValue;
  }

}
