/*
 * Reports a failed registry call with a numeric code. Win32RegKey throws it with code 2 when a key
 * or value is absent.
 */
package com.ibm.telephony.directtalk.dtsim;

public class Win32RegistryException extends Exception
{

  public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/Win32RegistryException.java, DTSim, Park, updtIY51179 SID=1.1 modified 01/11/10 21:30:58 extracted 04/01/14 20:10:42";
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private long error = 0;

  public Win32RegistryException(long error)
  {
    // The code also becomes the message, so getMessage on an exception built with 2 returns "2".
    super(String.valueOf(error));
    this.error = error;
  }

  public long getError()
  {
    return error;
  }

}
