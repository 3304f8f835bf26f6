/*
 * Exports an RMI object whose startNode passes all four arguments unchanged to the HostManagerImpl
 * given at construction and returns its boolean result as is, with no tracing and no getInterface
 * lookup.
 */
package com.ibm.telephony.directtalk;

public class HMV161Impl extends java.rmi.server.UnicastRemoteObject implements HMV161
{
	public static final java.lang.String sccsid = "@(#) com/ibm/telephony/directtalk/HMV161Impl.java, SystemManagement, Park, updtIY51179 SID=1.1 modified 01/11/09 13:17:21 extracted 04/01/14 20:03:51";
	public static final java.lang.String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private HostManagerImpl hm;

	public HMV161Impl(HostManagerImpl hm) throws java.rmi.RemoteException {
		// The superclass constructor exports the object, so it can throw RemoteException before hm
		// is set.
		super();
		this.hm= hm;
	}

	public boolean startNode( HostConfigurationView host, String pathToNodeSoFile, PlexManager pm, Node node ) throws java.rmi.RemoteException {
		return hm.startNode( host, pathToNodeSoFile, pm, node );
	}


}
