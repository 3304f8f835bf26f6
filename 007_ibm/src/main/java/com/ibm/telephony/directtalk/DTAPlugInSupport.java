/*
 * Interface that adds no members of its own; it merges PlugInSupport and RunStateTable into a
 * single type, so one implementing object can be passed wherever both are needed.
 */
package com.ibm.telephony.directtalk;

public interface DTAPlugInSupport extends PlugInSupport, RunStateTable
{
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTAPlugInSupport.java, DTA, Park, updtIY51179 SID=1.1 modified 99/10/21 18:43:39 extracted 04/01/14 20:02:35";

	public static final String copyright = "Licensed Materials - Property of IBM " +
	                        "5648-A79 " +
                           "(C) Copyright IBM Corp. 1998, 2001 " +
                           "All Rights Reserved. " +
                           "US Government Users Restricted Rights - " +
                           "Use, duplication or disclosure restricted " +
                           "by GSA ADP Schedule Contract with IBM Corp.";
}
