package com.ibm.telephony.callpath;

import java.util.Vector;

/*
 * This class holds all of the data for a particular Observer that is registered.
 */

class  ObserverAndEvents {
	Object	thisObserver;
	int		observerType;
	Vector	events;

	/**
	 * The constructor takes the observer type, the observer object
	 * and a vector of events.
	 */
	ObserverAndEvents(int objType,Object thisObj,Vector thisEvents) {
		// The events Vector is stored by reference, so the caller's later changes show through
		// getEvents.
		thisObserver = thisObj;
		events = thisEvents;
		observerType = objType;
	}

	Object getObserver() {
		return thisObserver;
	}

	Vector getEvents() {
		return events;
	}

	int getType() {
		return observerType;
	}
}
