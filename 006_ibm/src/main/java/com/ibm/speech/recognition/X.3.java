package com.ibm.speech.recognition;

class X
{
	public static final String SHORT_STRING =
	"(c) Copyright ExampleSoft Ltd."
	+ " " + "1998, 2000, 2001" + ".";

	public static final String sccsid =
	"@(#) com/ibm/speech/recognition/X.java,"
	+ " Browser, Free, updtIY49856 SID=1.2 modified 01/09/24"
	+ " 15:41:15 extracted 03/10/23 23:13:23";

	/**
	 * Always throws an unchecked RuntimeException, so callers need no throws clause.
	 */
	static void ni()
	{
		throw new RuntimeException("not implemented");
	}
}
