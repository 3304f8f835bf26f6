/*
 * Specialises the base document so that its text, entity and notation factory methods build nodes
 * owned by this document, with text coming from this package's own subclass.
 */
package com.ibm.xml.domimpl;

import com.ibm.domimpl.DocumentImpl;
import com.ibm.domimpl.EntityImpl;
import com.ibm.domimpl.NotationImpl;

import org.w3c.dom.Entity;
import org.w3c.dom.Notation;
import org.w3c.dom.Text;

public class DOMDocumentImpl extends DocumentImpl {
  public static final String sccsid = "@(#) com/ibm/xml/domimpl/DOMDocumentImpl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 16:25:12 extracted 04/01/14 20:13:32";
public static final String SHORT_STRING = "(c) Copyright Acme Widgets 1998, 2000, 2001.";

  public Text createTextNode(String data)
  {
    // Returning DOMTextImpl lets callers later mark the new text node as ignorable whitespace.
    return new DOMTextImpl(this, data);
  }

  public Entity createEntity(String name)
  {
    return new EntityImpl(this, name);
  }

  public Notation createNotation(String name)
  {
    return new NotationImpl(this, name);
  }
}
