/*
 * Asks the Callpath server to turn conferencing on or off for one call, then waits for the
 * server's verdict. The constructor encodes the boolean as an int and sizes the request, and
 * writeReqMessage writes a fixed 16-byte packet. readResponse records the reply in flags and
 * fields shared with the superclass. waitForResponse blocks on this object's monitor until that
 * record exists, then maps a recorded failure type to a javax.telephony exception. Six failure
 * types have an exception of their own; the rest become PlatformException.
 */
package com.ibm.telephony.callpath;

///////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////
//// SetConferenceEnable Request Class                            /////////
//// represents a set conference enable request                   ////////
//// communication with Callpath server.                       /////////
///////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////
class SetConferenceEnableRequest extends CallRequest {
    public static final String copyright =
        "(c) Copyright IBM Corporation 1998.";

    /**
     * Wire form of the boolean passed in: 1 to enable and 0 to disable. toString treats any
     * non-zero value as enabled.
     */
    int theFlag;

    SetConferenceEnableRequest(CSAProvider theProviderObj, long theCallId, boolean flag) {
        MyRequestType = 288;                     //  = 0x120 = 288 dec
        // Only the call id and the flag are counted here; unlike SetApplicationDataRequest, no
        // provider id goes into this packet.
        MyReqSize += 8;               // call id
        MyReqSize += 4;               // enable flag

        this.theProviderObj = theProviderObj;
        this.theCallId = theCallId;
        if (flag)
            theFlag = 1;              // set to true
        else
            theFlag = 0;              // set to false

        //------------------------------
        //  check debug flag setting   |
        //------------------------------
        TrcCtl = this.theProviderObj.getTraceControl();
        // Tracing is switched on only when the provider has a trace control that enables the name
        // SetConferenceEnableRequest.
        if ((null != TrcCtl) && TrcCtl.isOn("SetConferenceEnableRequest")) {
            this.debugFlag = true;
        }

        if (this.debugFlag)         // if on, write debug messages
        {
            IsTrace = true;
            Trace = new TraceRoutines("SetConferenceEnableRequest", TrcCtl);
            Trace.print_chr(" Constructor entered ");
            Trace.print_chr(" +----------------------------------------------------+");
            Trace.print_hex(" |   Request Type", MyRequestType);
            Trace.print_hex(" |        Call id", this.theCallId);
            Trace.print_hex(" |    Enable Flag", theFlag);
            Trace.print_chr(" +----------------------------------------------------+");
        }
    }


    ///////////////////////////////////////////////////////////////
    //// write request packet out to socket                     ///
    ///////////////////////////////////////////////////////////////
    boolean writeReqMessage(java.io.DataOutputStream outStrm) {
        try {
            // Packet layout is a 4-byte request type, an 8-byte call id and a 4-byte flag, 16
            // bytes in all; an IOException at any step returns false and stops writing.
            outStrm.writeInt(this.MyRequestType);
            outStrm.writeLong(this.theCallId);
            outStrm.writeInt(this.theFlag);
        } catch (java.io.IOException ex) {
            return (false);
        }
        return (true);
    }


    /**
     * Returns once readResponse has run and nothing is recorded as failed; the throws list covers
     * every exception this method maps a server failure type to.
     */
    synchronized void waitForResponse() throws javax.telephony.InvalidArgumentException,
                                                                                                            javax.telephony.InvalidStateException,
                                                                                                            javax.telephony.MethodNotSupportedException,
                                                                                                            javax.telephony.PlatformException,
                                                                                                            javax.telephony.PrivilegeViolationException,
                                                                                                            javax.telephony.ProviderUnavailableException {
        boolean notSignaled = true;
        // Shadows the inherited theProviderObj field; the provider is reached below through
        // this.theProviderObj, and the local only holds the object passed to
        // InvalidStateException.
        Object theProviderObj = null;

        if (IsTrace)
            Trace.print_chr(" Request--> waitForResponse() entered ");

        // The flag is checked under this object's lock. The loop ends only when a wait() returns
        // and readRespRan or throwExcept is set, and an interrupt just restarts the wait.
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
            // DesText is looked up from ExDesId, set by the negative-response handling or by the
            // IOException path below; every exception thrown here carries it.
            DesText = ExDes.getExDes(ExDesId);

            switch (ExType) {

            case 4:    // invalid state
                // ObjIds lists ids most specific first: for a terminal connection (5), ObjIds[2]
                // names the call, and ObjIds[1] and ObjIds[0] go to getTerminalConnection.
                switch (ObjType) {

                case 4:    // address
                    theProviderObj = this.theProviderObj.getAddress(ObjIds[0]);
                    break;


                case 3:    // terminal
                    theProviderObj = this.theProviderObj.getTerminal(ObjIds[0]);
                    break;

                case 1:    // call
                    theProviderObj = this.theProviderObj.getCall(ObjIds[0]);
                    break;

                case 0:    // provider
                    theProviderObj = this.theProviderObj;
                    break;

                case 5:    // terminal connection
                    theProviderObj = this.theProviderObj.getCall(ObjIds[2]).getTerminalConnection(ObjIds[1], ObjIds[0]);
                    break;

                case 2:    // connection
                    theProviderObj = this.theProviderObj.getCall(ObjIds[1]).getConnection(ObjIds[0]);
                    break;

                default:
                    // An unknown object type still yields an InvalidStateException, but with a
                    // null object and the type number added to the text.
                    DesText += " [Unknown object type:" + ObjType + "]";
                    theProviderObj = null;
                    break;
                }
                throw new javax.telephony.InvalidStateException(theProviderObj, ObjType,
                                                                                                                                                ObjState, DesText);


            case 7:    // platform
                throw new javax.telephony.PlatformException(DesText);

            case 9:    // provider unavailable
                throw new javax.telephony.ProviderUnavailableException(ExCause, DesText);

            // Types 1, 6 and 8 get exceptions of their own here; a privilege violation also passes
            // VioType, which is not set in this class.
            case 1:    // invalid argument
                throw new javax.telephony.InvalidArgumentException(DesText);

            case 6:    // method not supported
                throw new javax.telephony.MethodNotSupportedException(DesText);

            case 8:    // privilege violation
                throw new javax.telephony.PrivilegeViolationException(VioType, DesText);

            // The remaining known types become PlatformException; ExType 5, for example, gives
            // DesText followed by "[UnSupported exception, type:5]".
            case 2:
            case 3:
            case 5:
            case 10:
                if (IsTrace) {
                    Trace.print_hex(" UnSupported exception, type", ExType);
                    Trace.print_chr(" Exception text = [", DesText, "]");
                }
                throw new javax.telephony.PlatformException(DesText + "[UnSupported exception, type:" + ExType + "]");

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
            // The first int selects the kind of reply; only a negative reply (0) reads further,
            // through the superclass's negativeResponse.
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

        // Set on every path, including after an IOException, so the wait loop's condition can
        // become false.
        readRespRan = true;
    }

    public String toString() {
        String retString = "\n| SetConferenceEnableRequest:";

        retString += "\n|          CallID-" + java.lang.Long.toHexString(theCallId);
        // Any non-zero flag shows as TRUE, matching the 1/0 encoding chosen in the constructor.
        if (this.theFlag != 0)
            retString += "\n|     Enable Flag-TRUE";
        else
            retString += "\n|     Enable Flag-FALSE";

        return (retString);

    }
}
/* end SetConferenceEnableRequest.java */
