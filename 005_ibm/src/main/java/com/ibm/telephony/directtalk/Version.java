/*
 * Holds fixed version strings behind static getters that each return their constant trimmed, and
 * gives a command-line entry point that prints either the full version or the short one and then
 * exits.
 */
package com.ibm.telephony.directtalk;

public class Version
{
    static public String getVersion()
    {
	return version.trim();
    }

    static public String getMajorVersion()
    {
	return majorVersion.trim();
    }

    static public String getMinorVersion()
    {
	return minorVersion.trim();
    }

    static public String getFullVersion()
    {
	return fullVersion.trim();
    }

    public static final String sccsid =
	"@(#) com/ibm/telephony/directtalk/Version.java, DTJ, Park, Park_L030305 SID=1.9.3.6 modified 02/12/23 15:08:03 extracted 03/03/11 20:34:09";

    public static final String copyright =
	"Licensed Materials - Property of Example Systems 5648-A79 (C)" +
	" Copyright Example Systems 1998, 2001 All Rights Reserved." +
	" US Government Users Restricted Rights -" +
	" Use, duplication or disclosure restricted by GSA ADP Schedule" +
	" Contract with Example Systems.";

    public static final String majorVersion = "3";
    public static final String minorVersion = "1.3";
    public static final String extractionTime = "03/03/11 20:34:09";
    public static final String version = "3.1.3";
    public static final String fullVersion = "3.1.3 03/03/11 20:34:09";

    static public void main(String[] args)
    {
	// If the first argument is -v, matched case-insensitively, the full version with its timestamp
	// is printed; with no arguments or any other first argument, only the short version is
	// printed.
	if ((args.length > 0) && (args[0].equalsIgnoreCase("-v")))
	    System.out.println(getFullVersion());
	else
	    System.out.println(getVersion());
	// Exits with status zero whichever form was printed.
	System.exit(0);
    }
}
