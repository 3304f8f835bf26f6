package com.ibm.voicetools.browser.wvrsim;

import java.util.EventObject;

/**
 * <p>Event object of native speech recognition results.</p>
 * <p>Carries the source object and the event type ID.</p>
 */
public class WVSRecoEvent extends EventObject
{
	public final static int EVENT_INITIAL_SILENCE_EXCEEDED	= 1;
	public final static int EVENT_TIMEOUT					= 2;
	public final static int EVENT_VOICE_INTERRUPTION		= 3;
	public final static int EVENT_RECO_COMPLETE				= 4;
	public final static int EVENT_RECO_REJECTED				= 5;
	/**
	 * This field is public and mutable. getID() returns its current value, which is not checked
	 * against the constants 1-5.
	 */
	public int id;		// event type

	/**
	 * <p>Initialize a Speech Event.</p>
	 * @param source source object.
	 * @param eventid event type ID.
	 */
	public WVSRecoEvent(Object source, int eventid)
	{
		// EventObject throws IllegalArgumentException for a null source.
		super(source);
		id = eventid;
	}

	// =========================
	// Public methods and types
	// =========================

	/**
	 * <p>Returns the event type.</p>
	 * @return event type ID.
	 */
	public int getID() {
		return id;
	}
}
