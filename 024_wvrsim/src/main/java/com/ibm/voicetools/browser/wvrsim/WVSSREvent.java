/*
 * An EventObject tagged with an integer kind, one of the codes QUIT through PHRASE_REJECT declared
 * below.
 */
package com.ibm.voicetools.browser.wvrsim;

import java.util.EventObject;

public class WVSSREvent extends EventObject {
	public static final int QUIT = -1;
	public static final int BEGIN_UTTERANCE = 0;
	public static final int PHRASE_START = 1;
	public static final int PHRASE_FINISH = 2;
	public static final int PHRASE_REJECT = 3;

	/**
	 * Stored unchecked, so any int is accepted.
	 */
	int id;

	public WVSSREvent(Object source, int id) {
		super(source);
		this.id = id;
	}
	
	public int getID() {
		return id;
	}
}
