package com.ibm.telephony.beans.directtalk;

import java.beans.PropertyEditorSupport;

/**
 * This is the InputAllowed Property Editor, which can display and edit the InputAllowed property in bean applications
 * <p>
   Class:        InputAllowedEditor
 **/
public class InputAllowedEditor extends PropertyEditorSupport {
  public static final String sccsid="@(#) com/ibm/telephony/beans/directtalk/InputAllowedEditor.java, Beans, Park, updtIY51179 SID=1.5 modified 98/06/19 15:08:47 extracted 04/01/14 20:02:37";
  public static final String copyright="Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  protected InputAllowedEditor() { super(); }
  protected InputAllowedEditor(Object source) { super(source); }

/**
 * Gets the property value as a string suitable for presentation to a human to edit.
 * @return The property value as a string suitable for presentation to a human to edit.
 */
  public String getAsText() {
    String s;
    // The value must be an Integer; null or another type throws here. Every code other than 2 and
    // 3, including 1, shows as KEY INPUT, so an unknown code is never rejected on display.
    switch (((Integer)getValue()).intValue()) {
      case 2: s = "VOICE INPUT"; break;
      case 3: s = "KEY OR VOICE INPUT"; break;
      case 1: // fall through
      default: s = "KEY INPUT";
    } // switch
    return s;
  } // getAsText
        
/**
 * Gets the Java initialization string for the current property value
 * @return The java initialization string for the current value
 */
  public String getJavaInitializationString() {
    String s;
    // This default matches getAsText, so an unknown code is written as KEY_INPUT. The string goes
    // into generated source, so each constant must exist on VoiceAppInput.
    switch (((Integer)getValue()).intValue()) {
      case 2: s = "com.ibm.telephony.beans.directtalk.VoiceAppInput.VOICE_INPUT"; break;
      case 3: s = "com.ibm.telephony.beans.directtalk.VoiceAppInput.KEY_OR_VOICE_INPUT"; break;
      case 1: // fall through
      default: s = "com.ibm.telephony.beans.directtalk.VoiceAppInput.KEY_INPUT";
    } // switch
    return s;
  }

/**
 * Return a set of legal values for the property when it takes on a discrete set of values.
 * @return a set of Strings containing the Legal values for the property.
 */
  public String[] getTags() {
    // Index plus one is the stored code, e.g. rc[0] "KEY INPUT" stores 1. Tags must match
    // getAsText and setAsText exactly, because a chosen tag is passed back through setAsText.
    String rc[] = new String[3];
    rc[0] = "KEY INPUT"; 
    rc[1] = "VOICE INPUT"; 
    rc[2] = "KEY OR VOICE INPUT"; 
    return rc;
  } // getTags

/**
 * Sets the property value by parsing a given String.
 * @param s string representation of the attribute.
 */
  public void setAsText(String s) throws java.lang.IllegalArgumentException {
    // Matching is exact and case-sensitive. A null s throws NullPointerException rather than
    // IllegalArgumentException.
    if (s.equals("KEY INPUT")) {
      setValue(new Integer(1));
    } else if (s.equals("VOICE INPUT")) {
      setValue(new Integer(2));
    } else if (s.equals("KEY OR VOICE INPUT")) {
      setValue(new Integer(3));
    } else {
      throw new IllegalArgumentException(s);
    } // if
  } // setAsText
}
