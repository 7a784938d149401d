package com.zalsavo.sqlSearch.xml;

import com.orchestral.common.net.RequestParameter;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Provides a JAXB-serializable representation of an arbitrary
 * name and value string pair, as an attribute
 */
class NameValuePair {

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
  public NameValuePair() {
    super();
  }

  /**
   * Constructs a name-value pair from the given strings
   * 
   * @param name The name
   * @param value The value
   */
  NameValuePair(final String name, final String value) {
    this.name = name;
    this.value = value;
  }

  /**
   * Constructs a NameValuePair from the values in the given RequestParameter
   * @param parameter The request parameter supplying name and value
   */
  NameValuePair(final RequestParameter parameter) {
    this.name = parameter.getName();
    this.value = parameter.getValue();
  }

  /**
   * Gets the name
   */
  @XmlAttribute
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
  @XmlAttribute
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
