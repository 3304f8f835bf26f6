/*
 * Makes a CDATA-section node by running the text-node constructor and then replacing its node name
 * and node type; copies are made through the owner document's factory from the current value.
 */
package com.ibm.domimpl;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Node;

/**
 * <b>CDATASectionImpl</b>
 * implements the CDATASection interface for the emulated XML DOM.
 * 
 * @see com.ibm.domimpl.DocumentImpl#createCDATASection
 * @see org.w3c.dom.Document#createCDATASection
 * @see org.w3c.dom.CDATASection
 */
public class CDATASectionImpl extends TextImpl implements CDATASection
{
public static final String sccsid = "@(#) com/ibm/domimpl/CDATASectionImpl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 15:26:38 extracted 04/01/14 20:13:25";
public static final String SHORT_STRING = "(c) Copyright Examplesoft Inc. 1998, 2000, 2001.";

  // constructor
  //------------------------
  public CDATASectionImpl ( DocumentImpl ownerDoc, String data )
  {
  	super( ownerDoc, data );
  	// Set after the super call, so these override whatever name and type the text constructor
  	// stored.
  	name = "#cdata-section" ;
  	nType = Node.CDATA_SECTION_NODE ;
  }
  
  public Node cloneNode( boolean deep )
  {
    return ownerDocument.createCDATASection( value );
  }
}
