/*
 * Callback contract with one method, selectManagerInitialized, which receives a
 * SelectManagerInitializedEvent.
 */
package com.ibm.telephony.beans.cpphone;

public interface SelectManagerInitListener {
  public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";

  public abstract void selectManagerInitialized (SelectManagerInitializedEvent sharePhoneSelectedEventObj);
}
