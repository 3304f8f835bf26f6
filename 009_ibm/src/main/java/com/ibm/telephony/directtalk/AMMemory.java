package com.ibm.telephony.directtalk;

/**
 * <p>Defines the methods required to query the heap memory from a
 * <code>SystemCallRouter</code> object or an <code>ApplicationManager</code>
 * object.</p> 
 *
 * 
 */
public interface AMMemory extends java.rmi.Remote{
String sccsid      = "@(#) com/ibm/telephony/directtalk/AMMemory.java, ApplicationManager, Park, updtIY51179 SID=1.3 modified 99/12/01 09:52:42 extracted 04/01/14 20:01:58";
/**
 * Equals this interface's fully qualified name. AMMemoryImpl.getInterface returns itself only for
 * exactly this string.
 */
public static final String INTERFACE = "com.ibm.telephony.directtalk.AMMemory";
String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 " +
                   "(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. " +
                   "US Government Users Restricted Rights - " +
                   "Use, duplication or disclosure restricted by GSA ADP Schedule " +
                   "Contract with Example Vendor.";

  /**
   * <p>Returns the amount of free memory in the <i>WebSphere</i>&reg;
   * Voice Server heap.</p>
   * 
   * @return the amount of free memory.
   * 
   * @exception <code>java.rmi.RemoteException</code>
   *     if there is a problem communicating with the remote object.
   */
  public long getFreeMemory() throws java.rmi.RemoteException;
  
  /**
   * <p>Returns the amount of total memory in the <i>WebSphere</i>&reg;
   * Voice Server heap.</p>
   * 
   * @return the amount of total memory.
   * 
   * @exception <code>java.rmi.RemoteException</code>
   *     if there is a problem communicating with the remote object.
   */
  public long getTotalMemory() throws java.rmi.RemoteException;
}
