/*
 * Event reporting a change in which call actions are available, carrying an optional array of
 * connection items and a reason string. The three shorter constructors delegate to the full one,
 * defaulting the reason to an empty string and the items to null.
 */
package com.ibm.telephony.beans;

import java.util.EventObject;

/**
 * The ActionAvailable event object.
 *
 * This object extends the Event Object and carries the
 * connectionItems and a reason for the action availability change.
 */

public class ActionAvailableEvent
    extends EventObject
{

  private ConnectionItem[] connectionItems = null;
  private Object source = null;
  private String statusReason = null;

  public static final String copyright = "© Copyright Example Vendor 1997,2002.";


  public ActionAvailableEvent(Object source) {
    this(source, null, "");

  }


  public ActionAvailableEvent(Object source, ConnectionItem info[]) {
    this(source, info, "");
  }

  public ActionAvailableEvent(Object source, ConnectionItem info[], String reason) {
    super(source);
    this.source = source;
    this.connectionItems = info;
    this.statusReason = reason;

  }

  public ActionAvailableEvent(Object source, String reason) {
    this(source, null, reason);
  }

public ConnectionItem[] getConnectionItems() {
    return this.connectionItems;
  }



  public String getReason() {
    // Only a reason passed as null through the three-argument constructor reaches this. It is
    // replaced once by an empty string, which is then kept.
    if (statusReason == null) {
      try {
        statusReason = new String();
      } catch (Throwable exc) {
        System.err.println("Exception creating Reason.");
      }
    }

    return statusReason;
  }

  public Object getSource() {
    return this.source;
  }

  public String toString() {
    // Reads the field directly, so a null reason prints as null unless getReason has already
    // replaced it. Each connection item follows on its own line.
    String infoStr = "ActionAvailableEvent source " + source + " reason " + statusReason;
    if(connectionItems != null) {
      for(int i = 0; i < connectionItems.length; i++) {
        infoStr = infoStr + "\n" + connectionItems[i].toString();
      }
    }

    infoStr = infoStr + "\n";
    return infoStr;
  }

}
