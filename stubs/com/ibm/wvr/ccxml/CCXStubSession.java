/*
 * Stand-in for the CCXML browser's session wrapper (a separate program, not in this repository):
 * the session object a plug-in is handed when a CCXML browser drives the call. It holds the
 * runtime session it wraps.
 */
package com.ibm.wvr.ccxml;

import com.ibm.telephony.directtalk.Session;

public class CCXStubSession {

	private final Session realSession;

	public CCXStubSession(Session realSession) {
		this.realSession = realSession;
	}

	/** @return the runtime session this one wraps. */
	public Session getRealSession() {
		return realSession;
	}
}
