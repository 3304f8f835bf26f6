package com.ibm.telephony.callpath;

///////////////////////////////////////////////////////////////////////////
////////////   Holds the Cause types                             ////////////
///////////////////////////////////////////////////////////////////////////

class CauseTypes extends CSAConstants {

        /**
         * Cause types use bits 4 to 6; CALLCENTER sets both the CORE and CALLCONTROL bits, so a
         * mask test for either also matches it.
         */
        public static final int CORE = (1 << 4);           // Core Cause
        // value 0[x00000010]
        public static final int CALLCONTROL = (1 << 5);    // Call Control
        // value 0[x00000020]
        public static final int CALLCENTER = ( 1 << 5) | (1 << 4);           
	// value 0[x00000030]
        public static final int MEDIA = (1 << 6);          
	// value 0[x00000040]
 	

}
