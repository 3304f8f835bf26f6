package com.ibm.domimpl;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * <b>ElementDefinitionImpl</b> is an implementation of "Element Definition".
 * this is an extension of the XML DOM emulation to permit elements to be
 * defined and used.  This is not specified in the DOM spec, but is 
 * instead an extension of it for XML emulation.
 */

public class ElementDefinitionImpl extends NodeImpl 
{
public static final String sccsid = "@(#) com/ibm/domimpl/ElementDefinitionImpl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 15:26:49 extracted 04/01/14 20:13:28";
public static final String SHORT_STRING = "(c) Copyright Examplesoft Inc. 1998, 2000, 2001.";

  // constructor
  //------------------------
  /** Construct an object of this type.
      The name of the element definition must be specified at construction.
      @see #getName
      */
  public ElementDefinitionImpl( DocumentImpl owner, String name )
  {
    // The type -1 is outside the DOM node type constants, so this node matches no standard type
    // check.
    super( owner, name, (short) -1, true, null );
    // The definition's default attributes, which each element of this name starts from.
    attributes = new NamedNodeMapImpl( owner, null );
  }
  
	public Node cloneNode( boolean deep )
	{
		ElementDefinitionImpl clone = (ElementDefinitionImpl) super.cloneNode( deep );
	
		// Replaces the clone's attribute map with a cloneMap result rather than sharing this
		// node's map.
		clone.attributes = attributes.cloneMap();
		return clone;
	}

  public NamedNodeMap getAttributes()
  {
    // Returns the live field, so changes made through the returned map change this definition.
    return (NamedNodeMap) attributes;
  }
 
  private NamedNodeMapImpl  attributes ;
}
