/*
 * Declares the trace levels and trace entry points for the CTI plug-in code. CTIPlugInManager
 * implements it and forwards each call to its CTI trace listener, doing nothing until that
 * listener exists. Every call is an entry, free-text or exit record, each accepting either a class
 * name or an object as its source.
 */
package com.ibm.telephony.directtalk;

/**
 * This interface defines the constants used internally by the CTI 
 * Plug-In Manager classes.
 */

public interface CTITraceSupport {
	static final String sccsid = "@(#) com/ibm/telephony/directtalk/CTITraceSupport.java, cti, Free, updtIY51400 SID=1.1 modified 03/03/24 15:45:17 extracted 04/02/11 23:10:25";
	final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 " +
								"All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
								"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * CTIPlugInManager uses CTI_MAJ_ENT_X as the default level when trace.option has no number,
     * and CTI_MIN_ENT_X for plug-in get and return tracing.
     */
    final static int CTI_MAJ_ENT_X = 2  ;
    final static int CTI_MIN_ENT_X = 4  ;
    final static int CTI_MAJ_INFO  = 3  ;
    final static int CTI_MIN_INFO  = 5  ;
    final static int CTI_VERBOSE   = 9  ;

	/**
	 * Each kind of record is overloaded in pairs: one takes a class-name string, the other an
	 * object.
	 */
	public void traceCTIEntry(int level, String className, String method);
	public void traceCTIEntry(int level, Object o, String method);
	public void traceCTIString(int level, String className, String method);
	public void traceCTIString(int level, Object o, String method);
	public void traceCTIExit(int level, String className, String method);
	public void traceCTIExit(int level, Object o, String method);
}
