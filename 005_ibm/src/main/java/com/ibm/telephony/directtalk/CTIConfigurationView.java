/*
 * Gives access to configured CTI services: one looked up by name, all of them as an array, or the
 * one treated as the default, with the implementing class deciding how each is found.
 */
package com.ibm.telephony.directtalk;

public interface CTIConfigurationView
{
	public static final String copyright = 
		"Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CTIConfigurationView.java, cti, Free, updtIY51400 SID=1.1 modified 03/03/24 15:45:08 extracted 04/02/11 23:10:23";

	public CTIService getCTIService (String aName);
	public CTIService[] getCTIServices();
	public CTIService getDefaultCTIService();
}
