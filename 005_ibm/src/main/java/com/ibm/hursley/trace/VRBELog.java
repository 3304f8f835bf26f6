/*
 * Eager singleton: class initialization creates the one instance, whose constructor stores the
 * object returned by LogHandler.getInstance(), and getInstance hands out that same instance on
 * every call.
 */
package com.ibm.hursley.trace;

public class VRBELog
{
	public static final String copyright = "Licensed Materials - Property of Northwind Labs 5648-A79 (C) Copyright Northwind Labs 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
	/** sccsid: Static copy of Source Codes Control String Identifier for SCCS */
	public static final String sccsid = "@(#) com/ibm/hursley/trace/VRBELog.java, Trace, Free, updtIY51400 SID=1.2.1.14 modified 03/09/16 14:42:23 extracted 04/02/11 22:32:23";

	/**
	 * Built during class initialization, so LogHandler.getInstance() runs then rather than on the
	 * first getInstance call.
	 */
	private static VRBELog instance = new VRBELog();
	private LogHandler connection;

	/**
	 * Each construction, including any through a subclass, fetches the LogHandler again.
	 */
	protected VRBELog()
	{
		connection = LogHandler.getInstance();
	}



	public static VRBELog getInstance()
	{
		return instance;
	}

}
