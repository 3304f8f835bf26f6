/*
 * Stand-in for the speech server's NLSML library (outside code, not served by any registry):
 * an NLSML result that cannot be read.
 */
package com.ibm.voice.server.nlsml;

public class NLSMLException extends Exception {

	public NLSMLException(String message) {
		super(message);
	}
}
