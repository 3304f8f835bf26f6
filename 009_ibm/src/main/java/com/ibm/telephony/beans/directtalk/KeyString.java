package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;

/**
 * A KeyString is an ordered collection of keys pressed on the keypad of a telephone, in practice 0-9, A-D, *, and #.<br>
 * Keys A-D may be given in upper- or lower-case.
 * An InvalidKeysException is thrown where constructs are passed non-valid characters.
 * <p>
   Class:        KeyString
 **/
public class KeyString implements Serializable {
  public static final String sccsid="@(#) com/ibm/telephony/beans/directtalk/KeyString.java, Beans, Park, updtIY51179 SID=1.10 modified 98/06/19 15:09:19 extracted 04/01/14 20:02:40";
  public static final String copyright="Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

/**
 * String of valid keys
 * @exclude
 */
	public static final String VALID_KEYS = "0123456789*#ABCDabcd";

  /**
   * The field starts empty, so the no-argument constructor gives length 0 and toString() returns
   * "" rather than null.
   */
  private String keys = "";

/**
 * Construct an empty KeyString
 */
  public KeyString() { super(); }
/**
 * Construct a KeyString
 * @param s a String - the (case-sensitive) string of keys
 */
	public KeyString(String s) throws InvalidKeysException {
    // null means no invalid key has been seen yet, so an empty input is accepted.
    String invalidKeys = null;

		// Every character is checked before throwing, so the exception lists all bad keys, not
		// just the first. A null s throws NullPointerException.
		for (int i = 0; i < s.length(); i++) {
      char key = s.charAt(i);
      if (VALID_KEYS.indexOf(key) == -1) {
        invalidKeys = (invalidKeys == null ? "" : invalidKeys) + key;
      } // if
    } // for
		if (invalidKeys != null) {
      throw new InvalidKeysException(invalidKeys);
    } // if
		// The keys are stored as given, case kept. They are set only after validation, so a
		// rejected input yields no object.
		keys = s;
	}
/**
 * Returns the number of keys in this string
 * @return int - the number of keys in this string
 */
	public int length() {
		return keys.length();
	}
/**
 * String representing the character string
 * @return string containing the (case-sensitive) string
 */
  public String toString() {
    return keys;
  }
} // KeyString class
