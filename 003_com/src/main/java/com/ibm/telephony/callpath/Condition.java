package com.ibm.telephony.callpath;

///////////////////////////////////////////////////////////////////////////
////////////   Holds the Conditions                               ////////
///////////////////////////////////////////////////////////////////////////

class Condition extends CSAConstants {

	/**
	 * All conditions share bit 9; SNAPSHOT is NEW and OLD together, so a mask test for either also
	 * matches it.
	 */
	public static final int NEW = (1 << 9) | (1 << 4);        // New objects (Fresh)
	// value 0[x00000210]
        public static final int OLD = (1 << 9) | (1 << 5);        // Changed objects (Stale)
	// value 0[x00000220]
	public static final int SNAPSHOT = (1 << 9) | (1<< 5) |
						(1<<4);   // Snapshot of a state
	// value 0[x00000230]
 
}
