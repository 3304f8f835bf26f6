/*
 * Builds, sends and settles one request that turns the transfer-enable setting of a call on or
 * off. The constructor records the call id and a 0/1 flag, writeReqMessage puts them on the wire,
 * and readResponse, given the reply stream, records success or a failure code in inherited state.
 * waitForResponse blocks the requesting thread on this object until readResponse has run or a
 * failure is flagged, then turns any recorded failure into the matching JTAPI exception. The
 * inherited fields readRespRan, throwExcept, ExType and ExDesId carry the result from the reading
 * side to the waiting side.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderUnavailableException;

class SetTransferEnableRequest extends CallRequest {
    public static final String copyright = "(c) Copyright IBM Corporation 1998.";

    /**
     * Wire form of the enable flag: 1 for true, 0 for false; toString treats any value other than
     * 1 as false.
     */
    int theFlag;

    SetTransferEnableRequest(CSAProvider theProviderObj, long theCallId, boolean flag) {
        // Request code 304 is written first by writeReqMessage; the size then grows by 12 bytes,
        // the 8-byte call id plus the 4-byte flag.
        MyRequestType = 304;
        MyReqSize += 8;    // call id
        MyReqSize += 4;    // enable flag
        this.theProviderObj = theProviderObj;
        this.theCallId = theCallId;

        if (flag) {
            theFlag = 1;
        } else {
            theFlag = 0;
        }
        // Tracing is switched on only when a trace control exists and has this class's name turned
        // on; every trace call below is guarded by IsTrace.
        TrcCtl = this.theProviderObj.getTraceControl();
        if (null != TrcCtl) {
            if (TrcCtl.isOn("SetTransferEnableRequest")) {
                debugFlag = true;
            }
        }
        if (debugFlag) {
            IsTrace = true;
            Trace = new TraceRoutines("SetTransferEnableRequest", TrcCtl);
            Trace.print_chr(" Constructor entered ");
            Trace.print_chr(" +----------------------------------------------------+");
            Trace.print_hex(" |   Request Type", MyRequestType);
            Trace.print_hex(" |        Call id", theCallId);
            Trace.print_hex(" |    Enable Flag", theFlag);
            Trace.print_chr(" +----------------------------------------------------+");
        }
    }

    /**
     * Writes int 304, long call id, int flag in that order, 16 bytes in all; for example call id
     * 0x2A enabled gives 304, 0x2A, 1. An IOException is reported as false rather than thrown, so
     * the caller must check the result.
     */
    boolean writeReqMessage(DataOutputStream rqos) {
        try {
            rqos.writeInt(MyRequestType);
            rqos.writeLong(theCallId);
            rqos.writeInt(theFlag);
            return true;
        } catch (IOException ioe) {
            return false;
        }
    }

    /**
     * wait() releases this object's monitor while blocked, so another thread can enter
     * synchronized code on it meanwhile. If readRespRan is already true on entry the loop is
     * skipped, so a reply read before this call does not block.
     */
    synchronized void waitForResponse() throws InvalidArgumentException, InvalidStateException,
            MethodNotSupportedException, PlatformException,
            PrivilegeViolationException, ProviderUnavailableException {
        boolean flag = true;

        if (IsTrace) {
            Trace.print_chr(" Request--> waitForResponse() entered ");
        }
    // if read hasn't already run, start the await loop
        if (!readRespRan) {
            // An interrupt does not end the wait. The loop ends once readRespRan or throwExcept
            // is set.
            while (flag == true) {
                try {
                    wait();    // block until notified
                    // Re-checked after every wake-up, so a notify that arrives before either flag
                    // is set keeps the thread waiting.
                    flag = !readRespRan && !throwExcept;
                } catch (InterruptedException e) {
                }
            }
        }
        if (IsTrace) {
            Trace.print_chr(" Request--> waitForResponse() wait loop ended");
        }
    // if an error was recorded, throw the matching exception
        if (throwExcept) {

            // ExDesId picks the message text and ExType then picks the exception class; for
            // example the IOException path in readResponse sets 7 and 101, which ends in a
            // PlatformException carrying description 101's text.
            ExDes = new ExceptionDescriptions();
            DesText = ExDes.getExDes(ExDesId);
            Object theObject = null;

            switch (ExType) {
                case 1:
                    throw new InvalidArgumentException(DesText);

                // These types have no matching exception declared by this method, so they are
                // folded into PlatformException with the type appended to the text.
                case 2:
                case 3:
                case 5:
                case 10:
                    if (IsTrace) {
                        Trace.print_hex(" UnSupported exception, type", ExType);
                        Trace.print_chr(" Exception text = [", DesText, "]");
                    }
                    throw new PlatformException(DesText
                            + "[UnSupported exception, type:"
                            + ExType + "]");

                case 4:
                    // resolve the object the invalid state refers to
                    switch (ObjType) {
                        // ObjType says which kind of object ObjIds name; types 2 and 5 look up the
                        // call first from a higher ObjIds slot, then the connection or terminal
                        // connection inside it. An unknown type leaves theObject null and only
                        // extends the text.
                        case 0:
                            theObject = (Object) theProviderObj;
                            break;
                        case 1:
                            theObject = (Object) theProviderObj.getCall(ObjIds[0]);
                            break;
                        case 2:
                            CSACall tcall = theProviderObj.getCall(ObjIds[1]);
                            theObject = (Object) tcall.getConnection(ObjIds[0]);
                            break;
                        case 3:
                            theObject = (Object) theProviderObj.getTerminal(ObjIds[0]);
                            break;
                        case 4:
                            theObject = (Object) theProviderObj.getAddress(ObjIds[0]);
                            break;
                        case 5:
                            CSACall tmcall = theProviderObj.getCall(ObjIds[2]);
                            theObject = (Object) tmcall.getTerminalConnection(ObjIds[1], ObjIds[0]);
                            break;
                        default:
                            DesText += " [Unknown object type:" + ObjType + "]";
                    }
                    throw new InvalidStateException(theObject, ObjType, ObjState, DesText);

                case 6:
                    throw new MethodNotSupportedException(DesText);

                case 7:
                    throw new PlatformException(DesText);

                case 8:
                    throw new PrivilegeViolationException(VioType, DesText);

                case 9:
                    throw new ProviderUnavailableException(ExCause, DesText);

                default:
                    if (IsTrace) {
                        Trace.print_hex(" Unknown exception type", ExType);
                        Trace.print_chr(" Exception text = [", DesText, "]");
                    }
                    throw new PlatformException(DesText
                            + "[Unknown exception type:"
                            + ExType + "]");
            }
        }
    }

    void readResponse(DataInputStream dis) {
        if (IsTrace) {
            Trace.print_chr(" readResponse method entered");
        }
        try {
            // 1 is a positive reply that needs no more reading; 0 hands the rest of the stream to
            // the inherited negativeResponse; any other value is only traced, so throwExcept is
            // untouched and waitForResponse returns normally.
            RespType = dis.readInt();
            switch (RespType) {
                case 1:
                    if (IsTrace) {
                        Trace.print_chr(" Response Type = POSITIVE");
                    }
                    break;
                case 0:
                    if (IsTrace) {
                        Trace.print_chr(" Response Type = NEGATIVE");
                    }
                    super.negativeResponse(dis);
                    break;
                default:
                    if (IsTrace) {
                        Trace.print_hex(" Unknown response type", RespType);
                    }
            }
        } catch (IOException ioe) {
            // A read failure is recorded as exception type 7 with description 101, so the waiting
            // thread gets a PlatformException.
            if (IsTrace) {
                Trace.print_chr(" ReadResponse() -- IOException");
                Trace.print_chr(" Exception is: " + ioe.toString());
            }
            ioe.printStackTrace();
            throwExcept = true;
            ExType = 7;
            ExDesId = 101;
        }
        // Set on every path, failures included, so the wait loop can end.
        readRespRan = true;
    }

    public String toString() {
        String buffer = "\n| SetTransferEnableRequest:";
        buffer += "\n|          CallID-" + Long.toHexString(theCallId);
        if (1 == theFlag) {
            buffer += "\n|     Enable Flag-TRUE";
        } else {
            buffer += "\n|     Enable Flag-FALSE";
        }
        return buffer;
    }
}
