/*
 * Collects short and int constants for message kinds, special handle values and event categories,
 * so message and event code can refer to shared names instead of literals.
 */
package com.ibm.telephony.callpath;

class TadsMessageCodes extends CSAConstants {

    public static final short TADS_EVENT = 9105;

    public static final short TADS_REMOTE_PROC_CALL = 9132;
    public static final short TADS_REMOTE_PROC_CALL_RC = 9133;
    public static final short TADS_HEARTBEAT = 9144;
    public static final short TADS_HEARTBEAT_RC = 9145;
    public static final short TADS_SENTINEL = 21845;

    public static final int DONT_CARE = -559038737;
    public static final int ESCAPE_HANDLE= -339018240;   
    public static final int RPC_NOLOCAL = 1;

    /**
     * The event categories step by 0x10; TerminalEventMsg.getEventType returns TerminalEvent.
     */
    public static final short CallEvent = 0x0010;
    public static final short AddressEvent = 0x0020;
    public static final short TerminalEvent = 0x0030;
    public static final short ProviderEvent = 0x0040;
    public static final short ResponseEvent = 0x0050;

}
