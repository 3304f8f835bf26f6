/*
 * Factory contract for CTI plug-ins: initService sets up a named service from a service line
 * string and a trace-support object, and getCTIPlugIn returns a plug-in for a name, both reporting
 * failure through CTIPlugInException.
 */
package com.ibm.telephony.directtalk;

public interface CTIFactory
{
	public static final String copyright = 
		"Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CTIFactory.java, cti, Free, updtIY51400 SID=1.1 modified 03/03/24 15:45:10 extracted 04/02/11 23:10:23";

	public void initService (String name, String serviceLine, CTITraceSupport debugLevel) throws CTIPlugInException;
	public CTIPlugIn getCTIPlugIn(String name) throws CTIPlugInException;
}
