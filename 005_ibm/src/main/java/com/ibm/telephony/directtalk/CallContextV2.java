package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Extension to CallContext that provides CTI functionality.
 */
public interface CallContextV2 extends Remote
{
  /**
   * Implementations answer getInterface with themselves when given INTERFACE. CallContextV2Impl
   * compares that name by exact string equality, so callers must pass this constant unchanged.
   */
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CallContextV2.java, cti, Free, updtIY51400 SID=1.1 modified 03/03/24 15:45:05 extracted 04/02/11 23:10:22";
  public static final String copyright=
    "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /** 
   * Interface name for use with <i>getInterface</i>.
   */
  public static final String INTERFACE = "com.ibm.telephony.directtalk.CallContextV2";

  /**
   * Process a request on a CTI Service.
   */
  public CTIHashtable processCTIRequest(CTIHashtable pcvProperties) 
    throws CTIPlugInException, RemoteException;
}
