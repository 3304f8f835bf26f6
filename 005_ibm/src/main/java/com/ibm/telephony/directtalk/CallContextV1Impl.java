package com.ibm.telephony.directtalk;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * As a UnicastRemoteObject the instance is exported when constructed, which is why the constructor
 * declares RemoteException.
 */
public class CallContextV1Impl extends UnicastRemoteObject implements CallContextV1, RemoteInterfaces
{
 public final static String copyright =
      "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   public final static String sccsid = "@(#) com/ibm/telephony/directtalk/CallContextV1Impl.java, CallContext, Free, updtIY51400 SID=1.1 modified 01/03/29 11:22:42 extracted 04/02/11 22:32:06";

  /**
   * All call data is read from this CallContextImpl. This class adds only tracing and interface
   * lookup.
   */
  private CallContextImpl cc;
  /**
   * tl must be non-null, because getAnsweredBy and getInterface read tl1.enabled without a null
   * check.
   */
  private TraceListener tl1=null;
  private String traceClass="CallContextV1Impl";  

  /**
   * This CallContext V1 specific interface allows the actual
   * implementation to be completely hidden from the API.
   *
   */
   public CallContextV1Impl(CallContextImpl callContext, TraceListener tl) throws RemoteException {
 	cc=callContext;
 	tl1=tl;
  }

/**
 * Returns the identity of the entity that answered the call.
 *
 */

 public int getAnsweredBy() throws java.rmi.RemoteException
 {
  	if (tl1.enabled) {
		TraceSupport.e(2,traceClass,"getAnsweredBy entry",tl1);
	}
  	int ret=cc.getAnsweredBy();
  	if (tl1.enabled) {
		TraceSupport.e(2,traceClass,"getAnsweredBy exit",tl1);
	}
	return ret;
  }

    /**
     * Used to get an interface against the call context. This allows
     * synchronisation of capabilities across different releases.
     *
     * Supported interfaces
     * <UL>
     *    <LI>com.ibm.telephony.directtalk.CallContextV1
     * </UL>
     *
     * @param interfaceString The full class name of the requested interface
     *
     * @exception NoSuchInterfaceException
     * @exception RemoteException
     */

    public Remote getInterface(String interfaceString)
        throws RemoteException, NoSuchInterfaceException
    {
    	  
       // The match is exact and case-sensitive. A null interfaceString throws
       // NullPointerException.
       if (interfaceString.equals(CallContextV1.INTERFACE)) {
	   		if (tl1.enabled) {
				TraceSupport.t(3,traceClass,"found interface "+interfaceString,tl1);
			}
			return this;
	   } else {
	    	// Thrown for every name other than CallContextV1.INTERFACE.
	    	throw new NoSuchInterfaceException(interfaceString);
	   }
    }    
}
