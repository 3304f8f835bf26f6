/*
 * Stand-in for the speech server's NLSML library (outside code, not served by any registry):
 * the <input> of an interpretation, the words that were recognized.
 */
package com.ibm.voice.server.nlsml;

public class NLSMLInput {

	private final String content;

	NLSMLInput(String content) {
		this.content = content;
	}

	/** @return the recognized words. */
	public String getContent() {
		return content;
	}
}
