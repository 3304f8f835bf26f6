/*
 * Walks a DOM node's children in document order, starting at the first child and following
 * next-sibling links, and exposes them through the legacy Enumeration interface.
 */
package com.ibm.xml.domimpl;

import java.util.Enumeration;

import org.w3c.dom.Node;

public class ChildNodesEnumeration implements Enumeration {
  public static final String sccsid = "@(#) com/ibm/xml/domimpl/ChildNodesEnumeration.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 16:25:11 extracted 04/01/14 20:13:31";
public static final String SHORT_STRING = "(c) Copyright Acme Widgets 1998, 2000, 2001.";

  private Node fChild;

  public ChildNodesEnumeration (Node elem)
  {
    fChild = elem.getFirstChild ();
  }

  public boolean hasMoreElements ()
  {
    return (fChild != null);
  }

  public Object nextElement ()
  {
    // Once the children run out this returns null instead of throwing NoSuchElementException.
    if (fChild == null)
      return null;
    Node hold = fChild;
    fChild = fChild.getNextSibling();
    return hold;
  }
}
