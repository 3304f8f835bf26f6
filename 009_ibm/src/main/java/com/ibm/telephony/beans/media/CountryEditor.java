/*
 * Property editor for Country values. It offers the allowed country codes as tags, shows their
 * descriptions, and writes the Java source needed to recreate a chosen value. Its label and help
 * text come from the CustomEditors bundle, loaded once in a static block.
 */
package com.ibm.telephony.beans.media;

import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.ResourceBundle;

public class CountryEditor extends PropertyStringEditor {

  public static final String sccsid =
    "@(#) com/ibm/telephony/beans/media/CountryEditor.java, MediaBeans, Park, updtIY51179 SID=1.3 modified 98/06/19 14:59:58 extracted 04/01/14 20:04:13";
  
  public static final String copyright =
    "Licensed Materials - Property of Example Vendor 5648-A79 "+
    "(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. "+
    "US Government Users Restricted Rights - Use, duplication "+
    "or disclosure restricted by GSA ADP Schedule Contract with "+
    "Example Vendor.";
  
  private static ResourceBundle bundle = null;
  private static String resourceBaseName = "com.ibm.telephony.beans.media.CustomEditors";
  
  static
  {
    bundle = ResourceBundle.getBundle(resourceBaseName);
  }
  
  public CountryEditor() {
    // support is an inherited field; it is created here with this editor as the event source.
    support = new PropertyChangeSupport(this);
  }

  public String getPropertyName() {
    return bundle.getString("CountryCustomEditor.label");
  }
  
  /**
   * A value whose string is AB yields the source text new
   * com.ibm.telephony.beans.media.Country("AB").
   */
  public String getJavaInitializationString() {
    return new StringBuffer()
      .append
      (
        "new com.ibm.telephony.beans.media.Country(\"")
      .append(propertyString.toString())
      .append("\")"
        ).toString();
  }

  /**
   * Returns null when no codes are allowed, which under the PropertyEditor contract means no tag
   * list is offered. Otherwise the array is sized from allowedSize and filled from allowedValues,
   * so the enumeration must supply at least that many elements.
   */
  public String[] getTags() {
    int size = Country.allowedSize();
    
    if (size == 0)
      return null;
      
    String[] values = new String[size];
    Enumeration allowedValues = Country.allowedValues();
    for (int i = 0; i < size; i++)
    {
      values[i] = (String)allowedValues.nextElement();
    }
    
    return values;
  }
 
  public String getDescription(String code) {
    return Country.getDescription(code);
  }
  
  /**
   * Goes through the Country constructor, so at design time an unknown code raises
   * IllegalArgumentException.
   */
  public PropertyString newObject(String code) {
    return new Country(code);
  }
  
  public String getHelpText() {
    return bundle.getString("CountryCustomEditor.help");
  }
}
