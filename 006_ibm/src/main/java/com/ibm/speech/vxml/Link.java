/*
 * Holds the parser factory for link elements: each link becomes a Choice in its parent's link
 * list, and the parent must implement AddLink.
 */
package com.ibm.speech.vxml;

class Link {

  public static final String sccsid = "@(#) com/ibm/speech/vxml/Link.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:11:40 extracted 04/01/14 20:11:41";
  public static final String SHORT_STRING = "(c) Copyright Acme Corporation 1998, 2000, 2001.";
  
  static Parser.Factory factory = new Parser.Factory() {
    public Object make(Object parent, Parser.Attrs attrs) throws Event {
      LinkList list = ((AddLink)parent).getLinkList();
      return new Choice(list, attrs);
    }
  };

}
