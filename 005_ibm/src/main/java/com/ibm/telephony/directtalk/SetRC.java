/*
 * Ends the JVM with an exit status taken from the first command-line argument, so that "SetRC 3"
 * exits with status 3.
 */
package com.ibm.telephony.directtalk;

public class SetRC
{
	public static final String copyright = "Licensed Materials - Property of Example Holdings 5648-A79 (C) Copyright Example Holdings 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Holdings.";

	/**
	 *	Version information
	 */
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/SetRC.java, DTJ, Free, updtIY51400 SID=1.1 modified 02/08/19 14:09:46 extracted 04/02/11 22:33:51";

	public static void main(String[] r)
	{
		int returnCode;

		if (r.length < 1)
      	{
			// No argument gives status 255.
			System.exit(255);
		}
		try
      	{
			returnCode = Integer.parseInt(r[0]);
		}
		catch(NumberFormatException ne)
		{
			// A non-integer argument such as "abc" gives status 254.
			returnCode = 254;
		}
      	System.exit(returnCode);
	}
}
