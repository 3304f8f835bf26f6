/*
 * Signals why a DTMF key or timeout has not yet produced a grammar: a type code (TIMEOUT, NOMATCH
 * or INTERNAL_ERROR), plus a wait in milliseconds for TIMEOUT or a text reason for INTERNAL_ERROR.
 * No message is passed to the superclass, so callers must read getType, getTimeout and getReason.
 * DTDtmfProcessor keeps one TIMEOUT and one NOMATCH instance and rethrows them, so the timeout
 * belongs to the latest throw.
 */
package com.ibm.wvr.vxml2;

// This class can be used to:
// (1) Throw a timeout exception, type will be TIMEOUT
// (2) Throw a no match exception, type will be NOMATCH

public class DTDtmfProcException extends java.lang.Exception {
    private int typeOfException = 0;
    private long lengthOfTimeout = 0;
    /**
     * Null unless the String constructor was used.
     */
    private String reason = null;

    public final static String copyright ="Licensed Materials - Property of Acme Systems 5648-A79 (C) Copyright Acme Systems 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
    public final static String sccsid = "@(#) com/ibm/wvr/vxml2/DTDtmfProcException.java, vxml2, Free, updtIY51400 SID=1.5 modified 03/09/15 15:03:42 extracted 04/02/11 23:10:41";

    public final static int TIMEOUT = 1;
    public final static int NOMATCH = 2;
    public final static int INTERNAL_ERROR = 3;

    public DTDtmfProcException(int type) {
        super();
        typeOfException = type;
    }

    public DTDtmfProcException(int type, long newTimeout) {
        super();
        typeOfException = type;
        lengthOfTimeout = newTimeout;
    }

    public DTDtmfProcException(int type, String newReason) {
        super();
        typeOfException = type;
        reason = newReason;
    }

    public int getType() {
	return typeOfException;
    }

    public long getTimeout() {
	return lengthOfTimeout;
    }

    /**
     * Returns this so a caller can write throw e.setTimeout(t) in one statement; it overwrites the
     * value on a shared instance.
     */
    public DTDtmfProcException setTimeout(long timeout) {
 	lengthOfTimeout = timeout;
	return this;
    }

    public String getReason() {
        return reason;
    }
}
