package com.ibm.domimpl;

import org.w3c.dom.DOMException;

/** 
 * <b>DOMExceptionImpl</b> creates an exception with a specific DOM exception
 * type code.
 */
public class DOMExceptionImpl extends DOMException
{
public static final String sccsid = "@(#) com/ibm/domimpl/DOMExceptionImpl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 15:26:46 extracted 04/01/14 20:13:27";
public static final String SHORT_STRING = "(c) Copyright Examplesoft Inc. 1998, 2000, 2001.";

/** 
 *  A DOMException with a specific DOM exception type code and a message
 *  describing the code.  See the DOM specification for information on when
 *  the various exception types are appropriate.
 *
 * @param code should be one of the exception codes described in the
 * DOMException.
 * @param message the description of the exception
 */
  public DOMExceptionImpl( short code, String message )
  {
    // Code and message go straight to DOMException. Every call in these classes passes a null
    // message, so only the code tells the errors apart.
    super( code, message );
  }
}
