/*
 * Callbacks the engine's event thread invokes, one per event code.
 */
package com.ibm.voicetools.browser.wvrsim;

public interface WVSSRListener{

	void phraseStart(WVSSREvent e);

	/**
	 * Called after results are refreshed, so getPhrase reads this phrase.
	 */
	void phraseFinish(WVSSREvent e);

	void beginUtterance(WVSSREvent e);

	void phraseReject(WVSSREvent e);
	
	
}
