package com.ibm.telephony.directtalk.dtsim.smapi;

/**
 * This contains the Copyright statement, as a String Constant,
 * for the DTSim project.
 */

public final class Copyright {
  public final static String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/smapi/Copyright.java, DTSim, Park, updtIY51179 SID=1.2 modified 01/10/01 13:52:54 extracted 04/01/14 20:10:25";  
  
  /**
   * Adjacent literals joined with + still form a compile-time constant, so the text is inlined
   * into classes that use it.
   */
  public final static String SHORT_STRING =
    "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. " +
      "1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, "
      + "duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
}
