/*
 * A Menu with the fixed id "_links" that gathers a scope's link choices; both false flags are
 * passed to Menu unchanged.
 */
package com.ibm.speech.vxml;

class LinkList extends Menu {

  public static final String sccsid = "@(#) com/ibm/speech/vxml/LinkList.java, Browser, Park, updtIY51179 SID=1.3 modified 02/06/21 14:59:50 extracted 04/01/14 20:11:41";
  public static final String SHORT_STRING = "(c) Copyright Acme Corporation 1998, 2000, 2001.";

  LinkList(Scope parent, String name) throws Event {
    super(parent, "_links", name, false, false);
  }
}
