/*
 * Distinct integer request-type codes, grouped by area: provider, ACD, call, low-level call,
 * queue, forwarding, telephone, skills and call center. The trailing comments give some decimal
 * values of the hex constants. None of the codes is 0.
 */
package com.ibm.telephony.callpath;

/**
 * RequestType
 */
class RequestType extends CSAConstants
{
    /**
     * 0x0010 is 16; most codes step by 0x10, which keeps the low hex digit at zero.
     */
    public static final int GETPROVIDER                         = 0x0010;          // 16 D
    public static final int CREATECALL                          = 0x0020;          // 32 D
    /**
     * The trailing comment gives the decimal value: 0x0030 is 48.
     */
    public static final int SHUTDOWNLINK                        = 0x0030;          // 48
  // ACD Methods
    public static final int GETLOGGEDONAGENTS                   = 0x0040;
    public static final int GETNUMBERQUEUED                     = 0x0050;          // 80 D
    public static final int GETOLDESTCALLQUEUED                 = 0x0060;          // 96 D
    public static final int GETQUEUEWAITINGTIME                 = 0x0070;
    public static final int GETRELATIVEQUEUELOAD                = 0x0080;          // 128 D
    // Call
    public static final int CONNECT                             = 0x0090;          // 144 D
    /**
     * After 0x0090 the codes continue at 0x0100 rather than 0x00A0, so in decimal they jump from
     * 144 to 256; the same jump happens at 0x0200, 0x0300 and 0x0400.
     */
    public static final int CONFERENCE                          = 0x0100;          // 256 D
    public static final int CONSULT                             = 0x0110;          // 272 D
    public static final int SETCONFERENCEENABLE                 = 0x0120;          // 288 D
    public static final int SETTRANSFERENABLE                   = 0x0130;
    public static final int TRANSFER                            = 0x0140;          // 320 D
    public static final int SETAPPLICATIONDATA                  = 0x0150;
    // ACD Call Methods
    public static final int ADDAGENT                            = 0x0160;          // 352 D
    /**
     * REMOVEAGENT and SETAGENTSTATE use the low hex digit (0x0161, 0x0162) to sit beside ADDAGENT
     * instead of taking their own 0x10 step.
     */
    public static final int REMOVEAGENT                         = 0x0161;          // 353
    public static final int SETAGENTSTATE                       = 0x0162;
    // LowLevel Calls
    public static final int ANSWER                              = 0x0170;
    public static final int HOLD                                = 0x0180;          // 384 D
    public static final int UNHOLD                              = 0x0190;
    /**
     * Follows HOLD and UNHOLD at 0x0180 and 0x0190, skipping 0x01A0 to 0x01F0.
     */
    public static final int DISCONNECT                          = 0x0200;
    public static final int ADDCALLOBSERVER                     = 0x0210;
    public static final int GETNEXTAVAILAGENT                   = 0x0220;          // 544 D
  // Queue Methods
    public static final int ENQUEUECALL                         = 0x0230;
    public static final int DEQUEUECALL                         = 0x0240;
    public static final int REMOVE                              = 0x0250;
  // Forwarding Methods
    public static final int SETFORWARDING                       = 0x0260;
    public static final int CANCELFORWARDING                    = 0x0270;
    public static final int SETDONOTDISTURBA                    = 0x0280;
    public static final int SETDONOTDISTURBT                    = 0x0290;
  // Telephones
    public static final int ALTERNATE                           = 0x0300;
  // ACD Methods
    public static final int ACDADDOBSERVER                      = 0x0310;
    public static final int ACDADDCALLOBSERVER                  = 0x0320;
    public static final int ACDREMOVEOBSERVER                   = 0x0330;
    public static final int ACDREMOVECALLOBSERVER               = 0x0340;
    public static final int ACDGETCONNECTIONS                   = 0x0350;
  // Skill based routing
    public static final int SETSKILLS                           = 0x0360;
    public static final int GETCONFIGSKILLS                     = 0x0370;
    public static final int GETACTIVESKILLS                     = 0x0380;
  // CallCenter
    public static final int ADDAGENTPROGRESSDATA                = 0x0390;
    /**
     * The highest code, 0x0400, which is 1024 in decimal.
     */
    public static final int CONNECTIONACCEPT                    = 0x0400;

}
