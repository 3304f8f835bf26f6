package com.ibm.telephony.beans.directtalk;

import java.beans.PropertyEditorSupport;

/**
 * This is the KeyString Property Editor, which can be used to display and edit KeyString properties in bean applications
 * <p>
 * Class:        KeyStringEditor
 **/
public class KeyStringEditor extends PropertyEditorSupport {
  public static final String copyright="Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  public static final String sccsid="@(#) com/ibm/telephony/beans/directtalk/KeyStringEditor.java, Beans, Park, updtIY51179 SID=1.4 modified 98/06/24 18:17:03 extracted 04/01/14 20:02:49";

  public KeyStringEditor() { super(); }
  protected KeyStringEditor(Object source) { super(source); }

/**
 * Gets the property value as a string suitable for presentation to a human to edit.
 * @return The property value as a string suitable for presentation to a human to edit.
 */
  public String getAsText() {
    // A null value throws NullPointerException; a KeyString shows its raw keys.
    return getValue().toString();
  } // getAsText
        
/**
 * Gets the Java initialization string for the current property value
 * @return The java initialization string for the current value
 */
  public String getJavaInitializationString() {
    // The keys go between quotes unescaped. This is fine for a KeyString, whose characters all
    // come from VALID_KEYS and none of which needs escaping in a Java literal.
    return "new com.ibm.telephony.beans.directtalk.KeyString(\"" +
    getValue() + "\")";    
  }

/**
 * Sets the property value by parsing a given String.
 * @param s string representation of the attribute.
 */
  public void setAsText(String s) throws java.lang.IllegalArgumentException {
    try {
      // Bad keys surface as the IllegalArgumentException that property editors use. The invalid
      // characters from the KeyString error are not carried over.
      setValue(new KeyString(s));
    } catch (InvalidKeysException e) {
      throw new IllegalArgumentException();
    }
  } // setAsText
}
