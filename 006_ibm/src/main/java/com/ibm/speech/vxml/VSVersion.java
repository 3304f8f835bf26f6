package com.ibm.speech.vxml;

import com.ibm.telephony.directtalk.Version;

/**
 * The <b>VSVersion</b> class encapsulates the VoiceServer version for VS
 */
public class VSVersion
{
	public static final String copyright = "Licensed Materials - Property of Northwind Ltd. 5648-A79 (C) Copyright Northwind Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";
	public static final String sccsid = "@(#) com/ibm/speech/vxml/VSVersion.java, Browser, Park, Park_L040114 SID=1.3.3.6 modified 04/01/14 14:14:36 extracted 04/01/14 20:20:00";
	/**
	 * Set once from Version.getFullVersion() when the class is initialised. An exception there
	 * makes loading VSVersion fail.
	 */
	public static final String dtjVersion = Version.getFullVersion();
	public static final String majorVersion = "3";	// major for this VS
	public static final String minorVersion = "1.4";	// minor for this VS. minor has two parts: release and modification
	public static final String extractionTime = "04/01/14 20:20:00"; // date and time related to the version
	/**
	 * version and fullVersion are compile-time constants built from the parts above, so classes
	 * that read them keep the old text until they are recompiled.
	 */
	public static final String version = majorVersion + "." + minorVersion;
	/**
	 * fullVersion is version, a space, then extractionTime.
	 */
	public static final String fullVersion = version + " " + extractionTime;


	/**
	* Return the VS version number.
	* @return		the version as a string, major and minor joined by "."
	* @see VSVersion#getFullVersion
	* @see VSVersion#getMajorVersion
	* @see VSVersion#getMinorVersion
	*/
	public static String getVersion()
	{
		return version;
	}

	/**
	* Return the major version of VS.
	* In version "3.1.4" for example, the major version is "3".
	* @return		the version as a string
	* @see VSVersion#getFullVersion
	* @see VSVersion#getMinorVersion
	* @see VSVersion#getVersion
	*/
	public static String getMajorVersion()
	{
		return majorVersion;
	}

	/**
	* Return the minor version of VS.
	* In version "3.1.4" for example, the minor version is "1.4".
	* @return		the version as a string
	* @see VSVersion#getFullVersion
	* @see VSVersion#getMajorVersion
	* @see VSVersion#getVersion
	*/
	public static String getMinorVersion()
	{
		return minorVersion;
	}

	/**
	* Return the full version of VS.
	* The full version of VS consists of the version (major and minor),
	* and the date of extraction from the repository.
	* @return		the version as a string
	* @see VSVersion#getMajorVersion
	* @see VSVersion#getMinorVersion
	* @see VSVersion#getVersion
	*/
	public static String getFullVersion()
	{
		return fullVersion;
	}

	/**
	* Return the DTJ version of VS.
	* @return		the version as a string
	* @see VSVersion#getMajorVersion
	* @see VSVersion#getMinorVersion
	* @see VSVersion#getVersion
	*/
	public static String getDTJVersion()
	{
		return dtjVersion;
	}

	/**
	 * Only a first argument of "-v", in any case, prints the full and DTJ versions. Anything else
	 * prints version alone. Either way the JVM exits with status 0.
	 */
	public static void main(String[] args)
	{
		if ((args.length > 0) && (args[0].equalsIgnoreCase("-v"))) {
			System.out.println(fullVersion);
			System.out.println("Version of DirectTalk Beans Environment: " + dtjVersion);
		} else {
			System.out.println(version);
		}
		System.exit(0);
	}
}
