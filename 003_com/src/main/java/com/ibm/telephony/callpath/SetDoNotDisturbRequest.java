/*
 * Sets do-not-disturb on or off for an address or a terminal on the Callpath server. The
 * constructor picks the request type from the kind of caller object, encodes the mode, and sizes
 * the request. writeReqMessage writes a 16-byte packet, and readResponse records the reply in
 * fields shared with the Request superclass. waitForResponse blocks on this object's monitor until
 * that record is made. Platform and provider-unavailable failures map to their own exceptions, and
 * every other failure type becomes a PlatformException.
 */
package com.ibm.telephony.callpath;

///////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////
//// SetDoNotDisturb Request Class                   /////////
//// represents a set do-not-disturb request communication    ////////
//// with Callpath server.                          /////////
///////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////
class SetDoNotDisturbRequest extends Request {
    public static final String copyright =
        "(c) Copyright IBM Corporation 1998.";

    /**
     * Mode on the wire: 1 for on and 2 for off, so zero is never sent; toString shows only 1 as
     * on.
     */
    int theFlag;
    /**
     * Id of the targeted address or terminal; it takes the 8-byte slot right after the request
     * type.
     */
    long _callerID;

    SetDoNotDisturbRequest(CSAProvider theProviderObj, long callerID, boolean mode, Object caller) {
        // Anything that is not a CSAAddress, a null caller included, gets the terminal request
        // type 656; the caller object itself is not kept.
        if (caller instanceof com.ibm.telephony.callpath.CSAAddress)
            MyRequestType = 640; //=0x0280; address request
        else
            MyRequestType = 656; //=0x0290; terminal request

        // Counts the 8-byte id and the 4-byte mode, matching the two fields that writeReqMessage
        // writes after the request type.
        MyReqSize += 8;           // Caller id
        MyReqSize += 4;           // mode

        this.theProviderObj = theProviderObj;
        this._callerID = callerID;
        if (mode == true)
            theFlag = 1;        // on
        else
            theFlag = 2;        // off

        //------------------------------
        //  check debug flag setting   |
        //------------------------------
        TrcCtl = this.theProviderObj.getTraceControl();
        // Tracing is switched on only when the provider has a trace control that enables the name
        // SetDoNotDisturbRequest.
        if ((null != TrcCtl) && TrcCtl.isOn("SetDoNotDisturbRequest")) {
            this.debugFlag = true;
        }

        if (this.debugFlag)         // if on, write debug messages
        {
            IsTrace = true;
            Trace = new TraceRoutines("SetDoNotDisturbRequest", TrcCtl);
            Trace.print_chr(" Constructor entered ");
            Trace.print_chr(" +-----------------------------------------------------+");
            // The request type chosen above decides whether the id is logged as an address or as a
            // terminal.
            if (640 == MyRequestType)
                Trace.print_chr(" |    Address  ID =" + this._callerID);
            else
                Trace.print_chr(" |   Terminal  ID =" + this._callerID);

            if (mode)
                Trace.print_chr(" |           Mode = ON");
            else
                Trace.print_chr(" |           Mode = OFF");

            Trace.print_chr(" |     RequestSize = " + this.MyReqSize);
            Trace.print_chr(" +-----------------------------------------------------+");
        }
    }

    ///////////////////////////////////////////////////////////////
    //// write request packet out to socket               ///
    ///////////////////////////////////////////////////////////////
    boolean writeReqMessage(java.io.DataOutputStream outStrm) {
        try {
            // Both request types use the same 16-byte layout: a 4-byte type, an 8-byte id and a
            // 4-byte mode; an IOException returns false and stops writing.
            outStrm.writeInt(this.MyRequestType);
            outStrm.writeLong(this._callerID);
            outStrm.writeInt(this.theFlag);
        } catch (java.io.IOException ex) {
            return (false);
        }
        return (true);
    }

    /**
     * Declares only PlatformException and ProviderUnavailableException, so even an invalid-state
     * report (type 4) is turned into a PlatformException below.
     */
    synchronized void waitForResponse() throws javax.telephony.PlatformException,
                                                                                                            javax.telephony.ProviderUnavailableException {
        boolean notSignaled = true;

        if (IsTrace)
            Trace.print_chr(" Request--> waitForResponse() entered ");

        // The flag is checked under this object's lock. An interrupt restarts the wait, and a
        // normal return ends it only once readRespRan or throwExcept is set.
        if (!this.readRespRan)                      // if response has not been read
        {
            while (notSignaled == true) {
                try {
                    this.wait();
                    notSignaled = !this.readRespRan && !this.throwExcept;
                } catch (InterruptedException ex) {
                    ;}
            }
        }
        if (IsTrace)
            Trace.print_chr(" Request--> waitForResponse() wait loop ended");

        if (throwExcept) {
            ExDes = new ExceptionDescriptions();
            // DesText comes from ExDesId, set by the negative-response handling or by the
            // IOException path in readResponse.
            DesText = ExDes.getExDes(ExDesId);

            switch (ExType) {

            case 7:    // platform
                throw new javax.telephony.PlatformException(DesText);

            case 9:    // provider unavailable
                throw new javax.telephony.ProviderUnavailableException(ExCause, DesText);

            // Every other known type is reported as a PlatformException; ExType 4, for example,
            // gives DesText followed by "[UnSupported exception, type:4]".
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 10:
                if (IsTrace) {
                    Trace.print_hex(" UnSupported exception, type", ExType);
                    Trace.print_chr(" Exception text = [", DesText, "]");
                }
                throw new javax.telephony.PlatformException(DesText + "[UnSupported exception, type:" + ExType +
                                                                                                                                       "]");

            default:
                if (IsTrace) {
                    Trace.print_hex(" Unknown exception type", ExType);
                    Trace.print_chr(" Exception text = [", DesText, "]");
                }
                throw new javax.telephony.PlatformException(DesText + "[Unknown exception type:" + ExType + "]");
            }
        }
        // Normal return whenever throwExcept is false, whatever value RespType holds.
        return;
    }

    /******************************************************************************/
    /* method to read the server response - check what type it is, and send off   */
    /* to be processed                                                            */
    /******************************************************************************/
    void readResponse(java.io.DataInputStream inStrm) {
        if (IsTrace)
            Trace.print_chr(" readResponse method entered");

        try {
            // The first int selects the kind of reply; only a negative reply (0) reads more of the
            // stream, through the superclass's negativeResponse.
            RespType = inStrm.readInt();
            switch (RespType) {
            case 0:    // negative response
                if (IsTrace)
                    Trace.print_chr(" Response Type = NEGATIVE");
                super.negativeResponse(inStrm);
                break;
            case 1:    // positive response
                if (IsTrace)
                    Trace.print_chr(" Response Type = POSITIVE");
                break;
            default:
                if (IsTrace)
                    Trace.print_hex(" Unknown response type", RespType);
                break;
            }
        } catch (java.io.IOException ex) {
            if (IsTrace) {
                Trace.print_chr(" ReadResponse() -- IOException");
                Trace.print_chr(new String(" Exception is: " + ex));
            }

            ex.printStackTrace();
            // An I/O failure is recorded, not thrown: ExType 7 makes waitForResponse raise a
            // PlatformException with the text for description id 101.
            throwExcept = true;
            ExType = 7;
            ExDesId = 101;
        }

        // Set on every path, the IOException path included, so the wait loop's condition can
        // become false.
        readRespRan = true;
    }

    public String toString() {
        String retString = "\n| SetDoNotDisturbRequest:";

        // The request type, not a stored caller, decides the label: 640 shows an address, anything
        // else a terminal.
        if (640 == MyRequestType)
            retString += "\n|  Address ID -" + this._callerID;
        else
            retString += "\n| Terminal ID -" + this._callerID;

        if (theFlag == 1)
            retString += "\n|        Mode - on";
        else
            retString += "\n|        Mode - off";

        return (retString);
    }

}        // end SetDoNotDisturbRequest class

/* end SetDoNotDisturbRequest.java */
