package com.zalsavo.sqlSearch.xml;

import javax.xml.bind.annotation.XmlElement;

/**
 * Provides a JAXB-serializable representation of an arbitrary
 * name and value string pair, as an element (a higher-level
 * structure than simple attributes)
 */
class NameValueElement {

  /**
   * The name
   */
  private String name;

  /**
   * The value
   */
  private String value;

  /**
   * Constructs an initially empty name/value pair
   */
  public NameValueElement() {
    super();
  }

  /**
   * Constructs a name-value pair from the given strings
   * 
   * @param name The name
   * @param value The value
   */
  NameValueElement(final String name, final String value) {
    this.name = name;
    this.value = value;
  }

  /**
   * Gets the name
   */
  @XmlElement(name = "Name")
  public String getName() {
    return this.name;
  }

  /**
   * Sets the name
   */
  public void setName(final String name) {
    this.name = name;
  }

  /**
   * Gets the value
   */
  @XmlElement(name = "Value")
  public String getValue() {
    return this.value;
  }

  /**
   * Sets the value
   */
  public void setValue(final String value) {
    this.value = value;
  }
}
