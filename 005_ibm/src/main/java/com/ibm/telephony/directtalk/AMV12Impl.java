package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class AMV12Impl extends UnicastRemoteObject implements AMV12, RemoteInterfaces
{ 
/*******
com/ibm/telephony/directtalk/AMV12Impl.java, ApplicationManager, Free, updtIY51400
1.2
03/07/08 12:31:43
04/02/11 22:32:02
*******/
public static final String sccsid = "@(#) com/ibm/telephony/directtalk/AMV12Impl.java, ApplicationManager, Free, updtIY51400 SID=1.2 modified 03/07/08 12:31:43 extracted 04/02/11 22:32:02";
public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private ApplicationManagerImpl am;     // Pointer to the Application Manager 

	private TraceListener tl1 = null;   // Message log
	private String traceClass = "AMV12Impl";

    // The AMV2 object handles the AMV2 methods.
    // Call requests for any of the AMV2 methods are redirected to
    // the AMV2Impl object, accessed via getInterface().
    // It is constructed only once, in the constructor.
    private Remote AMV2Obj = null;

    /**
      <b>Params: <b><br>
        tl   - TraceListener for the Application Manager
    */
    public AMV12Impl( ApplicationManagerImpl am, TraceListener tl ) throws RemoteException
    {
        // AMV2Impl is built once in this constructor and exported by its own constructor.
        // getInterface hands back this same object on every lookup.
        this.am = am;
        tl1 = tl;
        // Construct second interface
        AMV2Obj = new AMV2Impl(am);
    }

    /**
    *   stops all of the applications running on this AM.
    */
    public void stopApplications () throws RemoteException 
    {
		if (tl1.enabled)
			TraceSupport.e(2, traceClass, "stopApplications entry", tl1); 

		// A runtime exception from the manager skips the exit trace and reaches the RMI caller.
		am.stopApplications();
		
		if (tl1.enabled)
			TraceSupport.e(2, traceClass, "stopApplications exit", tl1); 
    }

    /*
     * Returns this object for the AMV12 interface, or the instance of
     * AMV2Impl that wraps the methods for AMV2.
     */
    public java.rmi.Remote getInterface(String objName)
    throws RemoteException, NoSuchInterfaceException
    {
        // One object answers for two interface names. A null objName throws NullPointerException,
        // and any other name throws NoSuchInterfaceException.
        if (objName.equals("com.ibm.telephony.directtalk.AMV12"))
        {
            if (tl1.enabled)
                TraceSupport.t(3, traceClass,
                    "found interface "+objName, tl1);
            return this;
        }
        else if (objName.equals("com.ibm.telephony.directtalk.AMV2"))
        {
            if (tl1.enabled)
                TraceSupport.t(3, traceClass,
                    "found interface "+objName, tl1);
            return AMV2Obj;
        }
        else
        {
            throw new NoSuchInterfaceException(objName);
        }
    }
}
