package com.ibm.telephony.directtalk;

/**
 *  This exception is thrown when an application attempts to get
 *  an interface by class name but the class does not exist.
 */
public class NoSuchInterfaceException extends Exception
{
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/NoSuchInterfaceException.java, DTJ, Park, updtIY51179 SID=1.1 modified 99/11/11 10:39:38 extracted 04/01/14 20:03:37";
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Contruct a new NoSuchInterface exception with no message
   */
  public NoSuchInterfaceException()
  {
  }   

  /** 
   * Construct an exception with a specific message.
   */
  public NoSuchInterfaceException(String errorMsg)
  {
    // The message is kept by Exception and returned by getMessage(). The no-argument constructor
    // leaves it null.
    super(errorMsg);
  }
}
