/*
 * Holds a mutable package-wide version tag, set to "VS" by the static initializer when the class
 * loads.
 */
package com.ibm.speech.recognition;

class Version
{

	public static final java.lang.String sccsid = "@(#) com/ibm/speech/recognition/Version.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 15:41:14 extracted 04/01/14 20:14:55";
	public static final String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";
	static String version;

	static 
	{
		version = "VS";
	}
}
