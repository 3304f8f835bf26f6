package com.ibm.telephony.directtalk;

/**
 * A CTI service: initSession starts it, processCTIRequest turns a request table into a response
 * table, and finaliseSession ends it.
 */
public interface CTIPlugIn
{
	public static final String copyright = 
		"Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CTIPlugIn.java, cti, Free, updtIY51400 SID=1.1 modified 03/03/24 15:45:12 extracted 04/02/11 23:10:24";

	public CTIHashtable processCTIRequest (CTIHashtable request);
	/**
	 * Only this method declares CTIPlugInException; the other methods declare no checked
	 * exception.
	 */
	public void initSession (String initStringValue) throws CTIPlugInException;
	public void finaliseSession();
	public String getServiceName();
	public void setServiceName(String serviceName);
}
