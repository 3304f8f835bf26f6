/*
 * Asks the server to shut down this provider and waits for the answer. The constructor captures
 * the provider id, writeReqMessage sends it, and readResponse, given the reply stream, either
 * queues a provider event on the provider's event processor thread or records a failure.
 * waitForResponse blocks on this object until readResponse has run or a failure is flagged, then
 * converts any recorded failure into a JTAPI exception. The inherited flags readRespRan and
 * throwExcept, with ExType and ExDesId, carry the result from the reading side to the waiting
 * side.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.InvalidStateException;
import javax.telephony.PlatformException;
import javax.telephony.ProviderUnavailableException;

class ShutdownRequest extends ProviderRequest {
    public static final String copyright = "(c) Copyright IBM Corporation 1998.";

    ShutdownRequest(CSAProvider theProviderObj) {
        // Request code 48 is written first; the size grows by 8 bytes for the long provider id,
        // which is read from the provider once here and reused by writeReqMessage and toString.
        MyRequestType = 48;
        MyReqSize += 8;    // provider id
        this.theProviderObj = theProviderObj;
        ProviderId = this.theProviderObj.getProviderID();
        TrcCtl = this.theProviderObj.getTraceControl();
        if (null != TrcCtl) {
            if (TrcCtl.isOn("ShutdownRequest")) {
                debugFlag = true;
            }
        }
        if (debugFlag) {
            IsTrace = true;
            Trace = new TraceRoutines("ShutdownRequest", TrcCtl);
            Trace.print_chr(" +-----------------------------------------------------+");
            Trace.print_hex(" |   Request Type", MyRequestType);
            Trace.print_chr(" |    Constructor entered ");
            Trace.print_hex(" |    Provider ID", ProviderId);
            Trace.print_chr(" +-----------------------------------------------------+");
        }
    }

    /**
     * Writes int 48 then the long provider id, 12 bytes in all; an IOException yields false
     * instead of propagating.
     */
    boolean writeReqMessage(DataOutputStream rqos) {
        try {
            rqos.writeInt(MyRequestType);
            rqos.writeLong(ProviderId);
            return true;
        } catch (IOException ioe) {
            return false;
        }
    }

//  waitForResponse() blocks thread until notify/notifyAll or interrupt
    synchronized void waitForResponse() throws InvalidStateException,
            PlatformException, ProviderUnavailableException {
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
                    // Re-evaluated after each return from wait(), so a notify that comes before
                    // either flag is set does not end the wait.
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
            // The text is looked up from ExDesId before the switch so every branch, including the
            // unknown-type default, can use it.
            ExDes = new ExceptionDescriptions();
            DesText = ExDes.getExDes(ExDesId);
            Object theObject = null;

            switch (ExType) {
                // Shutdown declares only InvalidStateException, PlatformException and
                // ProviderUnavailableException, so the other known types 1, 2, 3, 5, 6, 8 and 10
                // are reported as a PlatformException tagged with their type number.
                case 1:
                case 2:
                case 3:
                case 5:
                case 6:
                case 8:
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
                        // ObjIds is read per ObjType: none for the provider, one id for a call,
                        // terminal or address, two for a connection and three for a terminal
                        // connection; with an unknown type theObject stays null.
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


                case 7:
                    throw new PlatformException(DesText);

                // ExCause is passed through unchanged as the cause of the exception.
                case 9:
                    throw new ProviderUnavailableException(
                            ExCause, DesText);


                default:
                    if (IsTrace) {
                        Trace.print_hex(" Unknown exception type", ExType);
                        Trace.print_chr(" Exception text = [", DesText, "]");
                    }
                    throw new PlatformException(DesText
                            + "[Unknown exception type:"
                            + ExType + "]");
            }      // switch close
        }        // if close
    }          // method close

    void readResponse(DataInputStream dis) {
        CSACall theCall = null;
        CSAAddress address = null;
        CSAConnection connection = null;
        CSATerminalConnection terminalConnection = null;
        ProviderEventMsg evMsg = null;


        if (IsTrace) {
            Trace.print_chr(" readResponse method entered");
        }
        try {
            // 1 is a positive reply, 0 a negative one whose details are read by the inherited
            // negativeResponse, and any other value is only traced, leaving throwExcept as it was.
            RespType = dis.readInt();
            switch (RespType) {
                case 1:
                    if (IsTrace) {
                        Trace.print_chr(" Response Type = POSITIVE");
                    }
                    // A positive reply queues a provider event on the event processor thread
                    // registered for this provider id. When no such thread exists, type 7 with
                    // description 106 is recorded, so waitForResponse throws a PlatformException
                    // even though the server answered positively.
                    EventProcessorThread epth = theProviderObj.getCommLink().getEvProThr(theProviderObj.getProviderID());
                    if (epth != null) {
                        epth.addEventMessage(new ProviderEventMsg(18, 16, 100));
                    } else {
                        throwExcept = true;
                        ExType = 7;
                        ExDesId = 106;
                    }

                    theCall = null;
                    address = null;
                    terminalConnection = null;
                    connection = null;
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
            if (IsTrace) {
                Trace.print_chr(" ReadResponse() -- IOException");
                Trace.print_chr(" Exception is: " + ioe.toString());
            }
            // A read failure becomes type 7 with description 101, which waitForResponse turns into
            // a PlatformException.
            throwExcept = true;
            ExType = 7;
            ExDesId = 101;
        }
        // Set after every path, success or failure, so a later waitForResponse call skips waiting.
        readRespRan = true;
    }

    /**
     * Shows the provider id in hex; for example id 255 prints as ProviderID-ff.
     */
    public String toString() {
        String buffer = "\n| ShutdownRequest:";
        buffer += "\n|     ProviderID-" + Long.toHexString(ProviderId);

        return buffer;
    }

}
