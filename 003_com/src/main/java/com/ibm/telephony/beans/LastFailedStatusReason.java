package com.ibm.telephony.beans;

/**
 * Provides information about an error when
 * an <code>Action</code> fails.
 */
public interface LastFailedStatusReason {
	/**
	 * Implementations pair a numeric reason code with readable text. LastFailedStatusReasonBase
	 * defines the codes.
	 */
	static final java.lang.String copyright = "© Copyright IBM Corporation 1997,2002.";

	/**
	 * Returns information about an error when an Action fails.
	 */
	String getLastFailedStatusReason();
	/**
	 * Returns the reason code associated with the failure.
	 */
	int getReasonCode();
}
