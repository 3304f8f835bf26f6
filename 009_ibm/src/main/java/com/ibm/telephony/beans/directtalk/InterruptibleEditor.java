package com.ibm.telephony.beans.directtalk;

import java.beans.PropertyEditorSupport;

/**
 * This is the Interruptible Property Editor, which can display and edit the Interruptible property in bean applications
 * <p>
   Class:        InterruptibleEditor
 **/
public class InterruptibleEditor extends PropertyEditorSupport {
  public static final String sccsid="@(#) com/ibm/telephony/beans/directtalk/InterruptibleEditor.java, Beans, Park, updtIY51179 SID=1.5 modified 98/06/19 15:08:51 extracted 04/01/14 20:02:37";
  public static final String copyright="Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  protected InterruptibleEditor() { super(); }
  protected InterruptibleEditor(Object source) { super(source); }

/**
 * Gets the property value as a string suitable for presentation to a human to edit.
 * @return The property value as a string suitable for presentation to a human to edit.
 */
  public String getAsText() {
    String s;
    // Codes run 0 to 3, and anything outside 1 to 3, including 0, shows as NO. A value that is not
    // an Integer throws ClassCastException.
    switch (((Integer)getValue()).intValue()) {
      case 1: s = "KEY"; break;
      case 2: s = "VOICE"; break;
      case 3: s = "KEY OR VOICE"; break;
      case 0: // fall through
      default: s = "NO";
    } // switch
    return s;
  } // getAsText
        
/**
 * Gets the Java initialization string for the current property value
 * @return The java initialization string for the current value
 */
  public String getJavaInitializationString() {
    String s;
    // An unknown code falls back to VoiceAppPlay.NO, as in getAsText, so a round trip turns it
    // into 0.
    switch (((Integer)getValue()).intValue()) {
      case 1: s = "com.ibm.telephony.beans.directtalk.VoiceAppPlay.KEY"; break;
      case 2: s = "com.ibm.telephony.beans.directtalk.VoiceAppPlay.VOICE"; break;
      case 3: s = "com.ibm.telephony.beans.directtalk.VoiceAppPlay.KEY_OR_VOICE"; break;
      case 0: // fall through
      default: s = "com.ibm.telephony.beans.directtalk.VoiceAppPlay.NO";
    } // switch
    return s;
  }

/**
 * Return a set of legal values for the property when it takes on a discrete set of values.
 * @return a set of Strings containing the Legal values for the property.
 */
  public String[] getTags() {
    // The array index equals the stored code, e.g. rc[3] "KEY OR VOICE" is what setAsText maps to
    // 3. Keep the order and spelling in step with getAsText and setAsText.
    String rc[] = new String[4];
    rc[0] = "NO"; 
    rc[1] = "KEY"; 
    rc[2] = "VOICE"; 
    rc[3] = "KEY OR VOICE"; 
    return rc;
  } // getTags

/**
 * Sets the property value by parsing a given String.
 * @param s string representation of the attribute.
 */
  public void setAsText(String s) throws java.lang.IllegalArgumentException {
    // Only an exact, case-sensitive match is accepted. "key" is rejected with an
    // IllegalArgumentException carrying the text.
    if (s.equals("NO")) {
      setValue(new Integer(0));
    } else if (s.equals("KEY")) {
      setValue(new Integer(1));
    } else if (s.equals("VOICE")) {
      setValue(new Integer(2));
    } else if (s.equals("KEY OR VOICE")) {
      setValue(new Integer(3));
    } else {
      throw new IllegalArgumentException(s);
    } // if
  } // setAsText
}
