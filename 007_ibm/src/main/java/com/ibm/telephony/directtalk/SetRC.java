/*
 * Command-line helper that turns its first argument into the process exit status: no argument
 * exits 255, a non-integer exits 254, and otherwise the parsed value is used, e.g. "3" exits 3.
 */
package com.ibm.telephony.directtalk;

public class SetRC {

    public static final String copyright = "Licensed Materials - Property of Acme Labs " +
    "5648-A79 "+
    "(C) Copyright Acme Labs 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract with Acme Labs.";

	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/SetRC.java, DTJ, Park, updtIY51179 SID=1.1 modified 02/08/19 14:09:46 extracted 04/01/14 20:03:41";

	public static void main(String args[]) {

		// Extra arguments are ignored; only args[0] is read.
		if (args.length < 1) {

			// Return error
			System.exit(255);
		}

		int rc = 0;

		try {

			rc = Integer.parseInt(args[0]);
			System.exit(rc);
		} catch (NumberFormatException nfe) {
			// Reserved status for an argument that Integer.parseInt rejects, such as "abc".
			System.exit(254);
		}

	}

}
