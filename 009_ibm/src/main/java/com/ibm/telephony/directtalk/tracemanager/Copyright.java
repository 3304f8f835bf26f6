/*
 * Holds two public string constants for the trace manager package, an identification string and a
 * licence notice, with no other behaviour.
 */
package com.ibm.telephony.directtalk.tracemanager;

/**
 * Marked final, so no class can extend it.
 */
public final class Copyright
{
    public  static final String sccsid = "@(#) com/ibm/telephony/directtalk/tracemanager/Copyright.java, TraceManager, Park, updtIY51179 SID=1.4 modified 01/10/01 13:52:30 extracted 04/01/14 20:03:56";
    public  static final String SHORT_STRING = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
}
