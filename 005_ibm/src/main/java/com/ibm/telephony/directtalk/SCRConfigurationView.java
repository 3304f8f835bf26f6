/*
 * Declares five lookups on the SCR configuration: the default application name, the node name, a
 * validity test for an application name, the application for a number, and the
 * ApplicationInformation for a named application.
 */
package com.ibm.telephony.directtalk;

/**
 *           Interface to manage SCR configuration
 */
public interface SCRConfigurationView
{
public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
public final static String sccsid = "@(#) com/ibm/telephony/directtalk/SCRConfigurationView.java, Configuration, Park, Park_L030305 SID=1.5 modified 00/08/08 10:20:56 extracted 03/03/11 20:32:18";

String getDefaultApplicationName();

String getNodeName();

boolean isAValidApplication( String applicationName );

String getAppFromNumber( String number );

ApplicationInformation getApplicationInformation( String applicationName );

}
