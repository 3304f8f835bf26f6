package com.ibm.telephony.directtalk;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * This is a plain serializable holder with public mutable fields. applicationCallData and the
 * entries in parameters must themselves be serializable, or writing the bundle throws
 * NotSerializableException.
 */
public class CallContextStatusBundle implements Serializable
{


  public static final String  copyright =
    "Licensed Materials - Property of Example Vendor 5648-A79 "
    + "(C) Copyright Example Vendor 1998, 2001 "
    + "All Rights Reserved. US Government Users Restricted Rights "
    + "- Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with Example Vendor.";
  public static final String  sccsid =
    "@(#) com/ibm/telephony/directtalk/"
    + "CallContextStatusBundle.java, CallContext, Park, updtIY51179 SID=1.5 modified 02/05/21 10:15:28 extracted 04/01/14 20:02:03";

  /**
   * Fixed so that bundles written by one build can still be read by another; changing it makes
   * reading them fail with InvalidClassException.
   */
  public static final long serialVersionUID = -2044081052290352998L;

  /**
   * Stores dialled number
   */
  public String calledNumber;

  /**
   * Stores ANI (Automatic Number Identification)
   */
  public String ani;

  /**
   * Stores DNIS (Dialled Number Identification Service)
   */
  public String dnis;

  /**
   * Stores the address of the call
   */
  public String address;

  /**
   * Stores the state of the call
   */
  public int state;

  public String legID;

  /**
   * Stores the application data of the call
   */
  public Object applicationCallData;

  /**
   * Stores the callPathKey of the call
   */
  public String callPathKey;

  /**
   * Stores the parameters of the call
   */
  public Hashtable parameters = null;

  public int answeredBy;
}
