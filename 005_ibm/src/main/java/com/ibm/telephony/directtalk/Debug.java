/*
 * Loads the native debug library once, when the class is initialised, and reads the stack top
 * through it. If the library cannot be loaded, callers get zero instead.
 */
package com.ibm.telephony.directtalk;

/**
 * Internal class to allow access to native debugging methods
 */
public class Debug
{
	static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/Debug.java, DTJ, Free, updtIY51400 SID=1.1 modified 01/05/03 14:44:01 extracted 04/02/11 22:33:51";
	
	/**
	 * Only the static initializer writes this. It becomes true only after loadLibrary returns
	 * normally.
	 */
	private static boolean libraryLoaded = false;
	
	static // static initializer block
	{
		// A load failure is swallowed so the class still initialises. getStackTop then returns 0
		// instead of failing with UnsatisfiedLinkError.
		try
		{
			System.loadLibrary("debug");	// Load the native debug library
			libraryLoaded = true;
		}
		catch (Exception | UnsatisfiedLinkError e)
		{
		}
	}

	public static int getStackTop()
	{
		if (libraryLoaded)
		{
			return nativeGetStackTop();
		}
		else
		{
			return 0;
		}
	}
	
	private native static int nativeGetStackTop();
}
