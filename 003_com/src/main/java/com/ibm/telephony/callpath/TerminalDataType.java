package com.ibm.telephony.callpath;

/**
 * Represents the possible data types carried by a terminal
 * event.  It's used internally to determine which
 * fields make up this event and is not intended for 
 * use outside this package.
 */

class TerminalDataType extends CSAConstants {

/**
  * Agent Data Type
  */  
    public static final int AGENT_DATA = 1;
/**
  * Do Not Disturb Data Type
  */  
    public static final int DND_DATA = 3;
}
