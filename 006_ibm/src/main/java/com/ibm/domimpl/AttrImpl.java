package com.ibm.domimpl;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * <b>AttrImpl</b> is an implementation of the Attr interface.
 * Not all interface methods are implemented.  See the individual
 * methods for more information.
 */
public class AttrImpl extends NodeImpl implements Attr
{
public static final String sccsid = "@(#) com/ibm/domimpl/AttrImpl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 15:26:37 extracted 04/01/14 20:13:25";
public static final String SHORT_STRING = "(c) Copyright Examplesoft Inc. 1998, 2000, 2001.";


  // constructor
  //------------------------
  /** Constructor for this class.
      The name of the attribute must be specified at construction.
      @see #getName
      */
  AttrImpl( DocumentImpl owner, String name )
  {
    // The node value stays null. The attribute's text is held as child nodes, which getValue joins
    // and setValue replaces.
    super( owner, name, Node.ATTRIBUTE_NODE, false, null );
  }

  
 //-------------------------------------------------------------------------
 //
 // "implementation" routines, internal methods used by interface methods
 //
 //-------------------------------------------------------------------------
 
  boolean owned = false;
  /**
   * Starts true, and every setValue sets it true again, so only setSpecified(false) marks an
   * attribute as defaulted.
   */
  private boolean specified = true;


 //-------------------------------------------------------------------------
 //
 // implementions of interface specific methods
 //
 //-------------------------------------------------------------------------


  /**
   * Returns the name of this attribute.
   *
   *
   * @return  the local name for this Attr
   */
  public String getName()
  {
    return name;
  }


  /**
   * <b>getNodeValue</b> returns the value of this attribute
   * as a DOMString.
   *
   * @returns  the String value of this attribute.
   */
  public String getNodeValue() {
    return getValue();
  }

  
  /**
   * Returns the specified flag for this attribute. If the flag is
   * <code>true</code>, it means the value was specified in the original document
   * when the attribute was created, if it is <code>false</code>, then it means
   * the attribute value is the default value from the document
   * schema.
   *
   *
   * @return  the specified flag
   */
  public boolean getSpecified()
  {
    return specified;
  }
  
  /**
    * Returns the value for this attribute.
    *
    * @returns the value of this Attr as a String
    */
  public String getValue()
  {
    // Joins the values of all children in order. With no children the result is "", never null.
    StringBuffer sb = new StringBuffer();
    Node n = getFirstChild();
    while( n != null )
    {
      sb.append(n.getNodeValue());
      n = n.getNextSibling();
    }
    return sb.toString();
  }
  
  /**
   * Sets the value of this attribute.
   *
   *
   * @param  val
   *
   * @exception  throws a DOMException(NO_MODIFICATION_ALLOWED_ERR) if the
   * attribute is readonly.
   */
  public void setNodeValue(String val) throws DOMException
  {
    setValue(val);
  }

  /**
   * Setter for the specified flag. 
   */
  public void setSpecified(boolean special) 
  {
    specified = special;
  }

  /**
    * Set the value for this attribute.
    *
    * @param val the new value of the Attr as a String
    */
  public void setValue(String val)
  {
    // Checked before any child is removed, so a rejected call leaves the old value untouched.
    if (readOnly)
    {
      throw new DOMExceptionImpl(DOMException.NO_MODIFICATION_ALLOWED_ERR, null);
    }
    Node n;
    
    // Always takes the current first child instead of walking siblings, because each removal
    // changes the sibling links.
    while ((n = getFirstChild()) != null)
    {
      removeChild(n);
    }
    
    // A null value leaves no children, so getValue then returns "".
    if (val != null)
    {
      appendChild(ownerDocument.createTextNode(val));
    }
    specified = true;
    changed();
  }
  

  public String toString()
  {
    // Builds name="value", e.g. id="a1". Quotes inside the value are not escaped.
    return new StringBuffer()
        .append(name).append("=").append("\"")
        .append(getValue()).append("\"").toString();
  }

}
