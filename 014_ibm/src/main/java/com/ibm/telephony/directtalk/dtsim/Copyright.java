/*
 * Holds the shared licence notice as a constant next to an identification string. The class is
 * final and has no instance members.
 */
package com.ibm.telephony.directtalk.dtsim;

public final class Copyright {

  public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/Copyright.java, DTSim, Park, updtIY51179 SID=1.3 modified 01/10/01 13:52:50 extracted 04/01/14 20:10:18";

  public static final String SHORT_STRING = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

}
