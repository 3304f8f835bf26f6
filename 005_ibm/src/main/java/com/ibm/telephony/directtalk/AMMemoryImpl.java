package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
  ( This class forms part of the Application Manager
  (  
  ( This class implements the server part of class that gives 
  ( some very simple and crude information of memory usage.
*/
public class AMMemoryImpl extends UnicastRemoteObject implements AMMemory, RemoteInterfaces
{
/*******
com/ibm/telephony/directtalk/AMMemoryImpl.java, ApplicationManager, Free, updtIY51400
1.3
99/12/01 09:52:44
04/02/11 22:32:00
*******/
public static final String sccsid = "@(#) com/ibm/telephony/directtalk/AMMemoryImpl.java, ApplicationManager, Free, updtIY51400 SID=1.3 modified 99/12/01 09:52:44 extracted 04/02/11 22:32:00";
public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
		
	private TraceListener tl1 = null;	// Message log
	private String traceClass = "AMMemoryImpl";
 
	/**
 	 * The url (host and port)
	 */
	private String url;

	/**
	  <b>Params: <b><br>
		tl   - TraceListener for the Application Manager
	*/
	public AMMemoryImpl( TraceListener tl ) throws RemoteException 
	{
		// The UnicastRemoteObject constructor exports this object for RMI before this body runs;
		// that export is where RemoteException can arise.
		tl1 = tl;
		if (tl1.enabled)
			TraceSupport.e(2, traceClass, "constructor entry", tl1); 

		if (tl1.enabled)
			TraceSupport.x(2, traceClass, "constructor", tl1);
	}
	
	/**
	   Return the amount of free memory
	 @return  The amount of free memory
	 */
	public long getFreeMemory() throws RemoteException 
	{
		if (tl1.enabled)
			TraceSupport.e(2, traceClass, "getFreeMemory() entry", tl1);
		// Bytes free within the heap the JVM currently holds, not counting any growth up to its
		// maximum.
		return Runtime.getRuntime().freeMemory();
	}
		
	/**
	   Return the current amount of memory
	 @return  The current amount of memory
	 */
	public long getTotalMemory() throws RemoteException 
	{
		if (tl1.enabled)
			TraceSupport.e(2, traceClass, "getTotalMemory() entry", tl1);
		// Bytes currently held by the JVM. This can rise or fall as the heap grows or shrinks.
		return Runtime.getRuntime().totalMemory();
	}

    /*
     * Returns this object when asked for the AMMemory interface.
     */
    public Remote getInterface(String objName)
    throws RemoteException, NoSuchInterfaceException
    {
        // A null objName throws NullPointerException.
        if (objName.equals("com.ibm.telephony.directtalk.AMMemory"))
        {
            if (tl1.enabled)
                TraceSupport.t(3, traceClass,
                    "found interface "+objName, tl1);
            return this;
        }
        else
        {
            throw new NoSuchInterfaceException(objName);
        }
    }
}
