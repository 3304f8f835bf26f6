/*
 * Text node that carries an ignorable-whitespace flag alongside the inherited character data; the
 * flag starts false and changes only through its setter.
 */
package com.ibm.xml.domimpl;

import com.ibm.domimpl.DocumentImpl;
import com.ibm.domimpl.TextImpl;

public class DOMTextImpl extends TextImpl {
  public static final String sccsid = "@(#) com/ibm/xml/domimpl/DOMTextImpl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 16:25:13 extracted 04/01/14 20:13:32";
public static final String SHORT_STRING = "(c) Copyright Acme Widgets 1998, 2000, 2001.";

  /**
   * The constructor never sets this, so the creator must call the setter after building the node.
   */
  private boolean isIgnorableWhitespace = false;
  public DOMTextImpl(DocumentImpl document, String data) {
    super(document, data);
  }


  public boolean getIsIgnorableWhitespace() {
    return isIgnorableWhitespace;
  }

  public void setIsIgnorableWhitespace(boolean x) {
    isIgnorableWhitespace = x;
  }

}
