/*
 * Reports this JVM's free and total heap sizes to remote callers over RMI. As a
 * UnicastRemoteObject it is exported when constructed, which is why the constructor declares
 * RemoteException. getInterface works as a lookup that hands back this object only for the
 * AMMemory interface name and throws for any other name.
 */
package com.ibm.telephony.directtalk;

public class AMMemoryImpl extends java.rmi.server.UnicastRemoteObject implements AMMemory, RemoteInterfaces
{
public static final String sccsid = "@(#) com/ibm/telephony/directtalk/AMMemoryImpl.java, ApplicationManager, Park, updtIY51179 SID=1.3 modified 99/12/01 09:52:44 extracted 04/01/14 20:01:59";

  public static final String copyright =
    "Licensed Materials - Property of Example Vendor 5648-A79 " +
    "(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule " +
    "Contract with Example Vendor.";
  
  /**
   * The listener must be non-null, because the constructor and every method read its enabled flag.
   */
  private TraceListener tl1 = null;
  private String url, traceClass = "AMMemoryImpl";

  public AMMemoryImpl( TraceListener tl ) throws java.rmi.RemoteException
  {
    tl1 = tl;
    if(tl1.enabled) TraceSupport.e(2, traceClass, "constructor entry", tl1);
    if(tl1.enabled) TraceSupport.x(2, traceClass, "constructor", tl1);
  }
  
  public long getFreeMemory()
    throws java.rmi.RemoteException
  {
    if(tl1.enabled) TraceSupport.e(2, traceClass, "getFreeMemory() entry", tl1);
    // freeMemory measures the unused part of the heap the JVM has allocated so far, not of its
    // maximum, so the figure can rise when the heap grows.
    long retVal = Runtime.getRuntime().freeMemory();
    return(retVal);
  }
  
  public long getTotalMemory()
    throws java.rmi.RemoteException
  {
    if(tl1.enabled) TraceSupport.e(2, traceClass, "getTotalMemory() entry", tl1);
    // totalMemory is the heap size allocated right now and can change between calls as the JVM
    // expands or shrinks the heap.
    long retVal = Runtime.getRuntime().totalMemory();
    return(retVal);
  }
   
  public java.rmi.Remote getInterface(String interfaceName) 
    throws java.rmi.RemoteException, NoSuchInterfaceException
  { if (interfaceName.equals(AMMemory.INTERFACE)) {
	if(tl1.enabled) TraceSupport.t(3, traceClass, "found interface "+interfaceName, tl1);
	return( this );
      }
    else
      throw new NoSuchInterfaceException(interfaceName);
  }

}
