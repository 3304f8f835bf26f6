/*
 * Callback for recognition result tables (Annotation, Phrase, Score) and engine-state codes.
 */
package com.ibm.voicetools.browser.wvrsim;

import java.util.Hashtable;

public interface WVSRecoListener {
	public void wordRecognized(Hashtable ht);
	public void wordRejected(Hashtable ht);
	public void engineState(int state);
	}
