/*
 * Remote contract for trace handlers: one handler holding the RMI name accepts registrations from
 * the others and pushes trace mask changes to each handler registered with it.
 */
package com.ibm.hursley.trace;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface TraceHandlerInt extends Remote
{
	public static final String copyright = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	public static final String sccsid = "@(#) com/ibm/hursley/trace/TraceHandlerInt.java, Trace, Free, updtIY51400 SID=1.3 modified 03/09/16 14:42:26 extracted 04/02/11 22:32:30";

	/**
	 * Called by a handler that found the name already bound; it passes itself, and the host then
	 * forwards its own setBitmask calls to it.
	 */
	public void registerWithServer(TraceHandlerInt thi) throws RemoteException;
	public void setBits(int index, int inclusiveBits, int exclusiveBits) throws RemoteException;
	public void unsetBits(int index, int inclusiveBits, int exclusiveBits) throws RemoteException;
	public void setBitmask(int index, int inclusiveBits, int exclusiveBits) throws RemoteException;
}
