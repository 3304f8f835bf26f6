/*
 * Holds three integer terminal-type codes alongside the inherited CSAConstants.
 */
package com.ibm.telephony.callpath;

class TerminalType extends CSAConstants {
    public static final int NONE = 409;
    public static final int AGENT = 408;
    public static final int BASE = 64;
}
