/*
 * Joins MessageHandler and ConnectionController into one type and adds only two string constants
 * of its own. An implementation must provide the methods of both parent interfaces, so it both
 * handles messages and controls the connection.
 */
package com.ibm.telephony.directtalk.mrcp;

/**
 * Message handler that also controls the MRCP connection.
 */

public interface MRCPMessageHandler extends MessageHandler, ConnectionController
{
   String copyright = "Licensed Materials - Property of Example Vendor Co. 5724-C35 (C) Copyright Example Vendor Co. 2005 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Co."; //$NON-NLS-1$

   String sccsid = "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MRCPMessageHandler.java, mrcp, Water, updtIY76967 SID=1.3 modified 05/05/09 15:32:02 extracted 05/10/10 11:20:35"; //$NON-NLS-1$
}
