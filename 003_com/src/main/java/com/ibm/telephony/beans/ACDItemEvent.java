/*
 * Event carrying an ACDItem from an ACD source to listeners, with a toString that prints the
 * source and, when present, the item.
 */
package com.ibm.telephony.beans;

import java.util.EventObject;

/**
 * The ACDItem event object.
 *
 * Extends the Event Object and sends events from the ACD.
 */

public class ACDItemEvent extends EventObject {
  public static final String copyright = "© Copyright Example Vendor 1997,2002.";


  /**
   * Kept alongside EventObject's own source field; getSource below returns this copy.
   */
  private Object source = null;
  private ACDItem info= null;

  public ACDItemEvent(Object source, ACDItem item) {
    super(source);
    this.source = source;
    this.info = item;
  }



  public ACDItem getACDItem() {
      return info;
  }


  public Object getSource() {
    return this.source;
  }

  public String toString() {
    String infoStr = "ACDItemEvent source " + source + "\n";
    if(info != null) {
      infoStr = infoStr + info.toString();
    }
    return infoStr;
  }

}
