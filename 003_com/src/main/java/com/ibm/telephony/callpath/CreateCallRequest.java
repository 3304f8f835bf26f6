/*
 * Asks the provider side to create a new call and returns the call id it reports. The constructor
 * records the provider id and sizes the message, and writeReqMessage sends the request type and
 * provider id. readResponse takes the new call id from a positive reply or records a failure.
 * waitForResponse blocks the requesting thread until that outcome is flagged and throws any
 * recorded exception, after which getCallId gives the id.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;

/**
* Creates Call Object.
*/

class CreateCallRequest extends ProviderRequest {

    static public final String copyright =
        "(c) Copyright IBM Corporation 1998.";
    // -----------------------------------------------------------------------

    private long CallId;

    // -----------------------------------------------------------------------

    /**
    * Constructor which creates a CreateCallRequest object.
    * @param theProviderObj  CSAProvider object over whose connection the
    *        request is being made.
    * @param ProviderId provider ID
    *
    **/


    CreateCallRequest(CSAProvider theProviderObj,
            long ProviderId) {


//      Set the corresponding request type.
//      This value is required when finding the corresponding response method.

        MyRequestType = 32;

//      computed Size of message
//      Initit size of message to be added to header size

        MyReqSize += 8;

        // The 8 bytes added to the size above correspond to the single long ProviderId that
        // writeReqMessage sends after the request type.
        this.theProviderObj = theProviderObj;

        this.ProviderId = ProviderId;

//      Peek into the Provider for its Trace Control

        TrcCtl = this.theProviderObj.getTraceControl();
        // Tracing is enabled only when a trace control exists and has "CreateCallRequest" switched
        // on. Otherwise Trace stays null, and all its uses check IsTrace first.
        if (null != TrcCtl) {
            if (TrcCtl.isOn("CreateCallRequest")) debugFlag = true;
        }
        if (debugFlag) IsTrace = true;

        if (IsTrace) {
            Trace = new TraceRoutines("CreateCallRequest", TrcCtl);
            Trace.print_chr(" Constructor entered ");
            Trace.print_chr(" +-----------------------------------------------------+");
            Trace.print_hex(" |   Request Type", MyRequestType);
            Trace.print_hex(" |    Provider ID", ProviderId);
            Trace.print_chr(" +-----------------------------------------------------+");
        }
    }

    /**
    * This method writes data to the output stream.
    */

    boolean writeReqMessage(DataOutputStream tadsOut) {
        // Sends the request type followed by the provider id, and returns false if either write
        // throws.
        try {
            tadsOut.writeInt(MyRequestType);
            tadsOut.writeLong(ProviderId);
        } catch (IOException io) {
            return false;
        }
        return true;
    }

    /**
     * Waits on this object's monitor, skipping the wait when readRespRan is already set. It waits
     * again after an interrupt or a wake-up that finds neither flag set. Once released, a recorded
     * code is mapped to an exception; with no code it returns normally and getCallId holds the
     * result.
     */
    synchronized void waitForResponse() throws
        javax.telephony.InvalidStateException,
        javax.telephony.MethodNotSupportedException,
        javax.telephony.PlatformException,
        javax.telephony.PrivilegeViolationException,
        javax.telephony.ProviderUnavailableException,
        javax.telephony.ResourceUnavailableException {

        boolean retry = true;

        if (IsTrace)
            Trace.print_chr(" Request--> waitForResponse() entered ");

        if (!readRespRan) {
            while (retry) {
                try {
                    // The loop ends once readRespRan or throwExcept is set; an interrupt waits again.
                    wait();                  // Wait until readResponse() releases us
                    retry = !readRespRan && !throwExcept;
                } catch  (InterruptedException e) {
                }
            }
        }
        if (IsTrace)
            Trace.print_chr(" Request--> waitForResponse() wait loop ended");

        if (throwExcept) {          // Exception throw necessary?
            ExDes= new ExceptionDescriptions();
            DesText = ExDes.getExDes(ExDesId);
            // Codes 1, 2, 3 and 5 have no matching exception in this method's throws clause, so
            // each becomes a PlatformException naming the code.
            switch (ExType) {
                case 1:
                case 2:
                case 3:
                case 5:
                        if (IsTrace) {
                            Trace.print_hex(" UnSupported exception, type", ExType);
                            Trace.print_chr(" Exception text = [", DesText, "]");
                        }
                        throw new PlatformException(DesText +
                            "[UnSupported exception, type:"+ExType+"]");

                // The object carried by InvalidStateException is looked up from ObjType and
                // ObjIds; for a connection (type 2), ObjIds[1] names the call and ObjIds[0] the
                // connection.
                case 4:
                        Object ObjUsed;
                        switch (ObjType) {
                            case 0:
                                ObjUsed = this.theProviderObj;
                                break;
                            case 1:
                                ObjUsed =
                                    this.theProviderObj.getCall(ObjIds[0]);
                                break;
                            case 2:
                                ObjUsed =
                                    this.theProviderObj
                                        .getCall(ObjIds[1])
                                        .getConnection(ObjIds[0]);
                                break;
                            case 3:
                                ObjUsed =
                                    this.theProviderObj.getTerminal(ObjIds[0]);
                                break;
                            case 4:
                                ObjUsed =
                                    this.theProviderObj.getAddress(ObjIds[0]);
                                break;
                            case 5:
                                ObjUsed =
                                    this.theProviderObj
                                        .getCall(ObjIds[2])
                                        .getTerminalConnection(ObjIds[1],ObjIds[0]);
                                break;
                            // An unknown object type gives a null object and adds the type to the
                            // message.
                            default:
                                DesText += " [Unknown object type:" + ObjType+"]";
                                ObjUsed = null;
                                break;
                        }
                        throw new InvalidStateException(ObjUsed, ObjType,
                            ObjState, DesText);

                case 8:
                        throw new PrivilegeViolationException(VioType, DesText);

                case 6:
                        throw new MethodNotSupportedException(DesText);

                case 7:
                        throw new PlatformException(DesText);

                case 10:
                        throw new ResourceUnavailableException(ResType, DesText);

                case 9:
                        throw new ProviderUnavailableException(ExCause, DesText);
                // Any code outside 1 to 10 is reported as PlatformException with the code in the
                // text.
                default:
                        if (IsTrace) {
                            Trace.print_hex(" Unknown exception type", ExType);
                            Trace.print_chr(" Exception text = [", DesText, "]");
                        }
                        throw new PlatformException(DesText +
                                       "[Unknown exception type:" + ExType + "]");


            }
        }
    }

    // -----------------------------------------------------------------------

    /**
    * Reads the response and, if positive, the new call id.
    */
    void readResponse(DataInputStream tadsIn) {

        // A positive reply carries the new call id as one long after the type, and a negative
        // reply is passed to negativeResponse. An unknown type is only traced and leaves CallId
        // unchanged.
        if (IsTrace)
            Trace.print_chr(" readResponse method entered");

        try {                                // TRY
            RespType = tadsIn.readInt();     // - get the type of response
            switch (RespType) {
                case 0: // - got a NEGATIVE response
                    if (IsTrace)
                        Trace.print_chr(" Response Type = NEGATIVE");
                    negativeResponse(tadsIn);
                    break;

                case 1: // - got a POSITIVE response
                    if (IsTrace)
                        Trace.print_chr(" Response Type = POSITIVE");
                    CallId = tadsIn.readLong();
                    break;

                default:
                    if (IsTrace)
                        Trace.print_hex(" Unknown response type", RespType);
                    break;
            }

        } catch (IOException e) {         // CATCH
            if (IsTrace) {                // -- Print only if asked
                Trace.print_chr(" ReadResponse() -- IOException");
                Trace.print_chr(new
                    String(" Exception is: " + e));
            }
            // A read failure, including one while reading the call id, marks the request to throw
            // a PlatformException using description 101. Unlike ConsultRequest, no stack trace is
            // printed here.
            throwExcept = true;
            ExType = 7;
            ExDesId = 101;
        }
        // This is set whether or not the read succeeded, so the waiting thread ends its loop on
        // either outcome.
        readRespRan = true;
    }

    /**
    * Returns the Call Id.
    *
    */

    long getCallId() {
        // Returns 0, the field's default, when no positive reply has been read.
        if (IsTrace)
            Trace.print_chr(" getCallId method entered");
        return CallId;
    }
    public String toString() {
        // Only the provider id is shown, in hexadecimal.
        String answer =  "\n| CreateCallRequest:" +
                "\n|     ProviderID-" + Long.toHexString(this.ProviderId);
        return answer;
    }
}
