/*
 * ni always throws an unchecked RuntimeException, so a call never returns normally and needs no
 * throws clause.
 */
package com.ibm.speech.recognition;

class X
{

	public static final java.lang.String sccsid = "@(#) com/ibm/speech/recognition/X.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 15:41:15 extracted 04/01/14 20:14:54";
	public static final String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

	static void ni()
	{
		throw new RuntimeException("not implemented");
	}
}
