/*
 * Declares one remote call that asks the host manager to start a node, given the host view, a file
 * path, the plex manager and the node, and returns a boolean result.
 */
package com.ibm.telephony.directtalk;

public interface HMV161 extends java.rmi.Remote
{
	public static final java.lang.String sccsid = "@(#) com/ibm/telephony/directtalk/HMV161.java, SystemManagement, Park, updtIY51179 SID=1.1 modified 01/11/09 13:17:19 extracted 04/01/14 20:03:50";
	public static final java.lang.String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Equal to this interface's fully qualified name.
	 */
	public static final String INTERFACE = "com.ibm.telephony.directtalk.HMV161";

	public boolean startNode( HostConfigurationView host, String pathToNodeSoFile, PlexManager pm, Node node ) throws java.rmi.RemoteException;
}
