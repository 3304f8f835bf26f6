/*
 * Builds, sends and completes a request that sets up a consultation call from an existing call to
 * a destination string. The constructor computes the message size and copies the destination into
 * bytes, and writeReqMessage serialises the fields. readResponse, run against the response stream,
 * records either success or an exception code. The requesting thread blocks in waitForResponse
 * until that outcome is flagged, then turns any recorded code into a javax.telephony exception.
 * responseComplete then looks up the new call's connections so that getConnections returns the one
 * for this request's own address first.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.Connection;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;

/**
* Request which sets up a consultation call.
* The calling thread should not return from waitForResponse
* until the corresponding response is received.
*/

class ConsultRequest extends CallRequest {

    static public final String copyright =
        "(c) Copyright IBM Corporation 1998.";
    /**
     * Identifier of the existing call the consultation starts from; it is written after theCallId
     * in the message.
     */
    private long fromCallId;
    /**
     * Character count of the destination, used as the byte length of DestArry and as the length
     * field sent before it. An empty destination sends a zero length and no bytes.
     */
    private int destLen;
    /**
     * Holds the low eight bits of each destination character, copied by the deprecated
     * String.getBytes overload.
     */
    private byte[] DestArry;
    /**
     * Stays null until responseComplete succeeds, and is reset to null if looking up or ordering
     * the connections fails.
     */
    private Connection[] theConnections;

    /**
    * Constructor which creates a consultRequest object.
    *  @param theProviderObj Corresponding CSAProvider.
    *  @param theCallId The call object ID.
    *  @param fromCallId from callID
    *  @param theAddrId from Address ID
    *  @param theTermId from Terminal ID
    *  @param destination destination to consult */

    ConsultRequest(CSAProvider theProviderObj, long theCallId,
        long fromCallId, long theAddrId, long theTermId, String destination) {


//      Set the corresponding request type.
//      This value is required when finding the corresponding response method.

        MyRequestType = 272;

//      computed Size of message
//      Initit size of message to be added to header size

        MyReqSize += 8;          // minimum sive for this packet
        MyReqSize += 8;          //         "      "
        MyReqSize += 8;          //         "      "
        MyReqSize += 8;          //         "      "
        MyReqSize += 4;          //         "      "
        // Together with the additions above, this grows the base size by 36 plus one byte per
        // destination character; for destination "4021" that is 36 + 4 = 40.
        destLen = destination.length();  // determined by length
        MyReqSize += destLen;            // of destination

        // The ids are stored before tracing because the trace block prints them, and
        // writeReqMessage reads them later.
        this.theProviderObj = theProviderObj;
        this.theCallId = theCallId;
        this.fromCallId = fromCallId;
        this.theAddrId = theAddrId;
        this.theTermId = theTermId;

        // The array is sized from destLen, so the size added above, the length field and the bytes
        // written always agree.
        DestArry = new byte[destLen];
        destination.getBytes(0, destLen, DestArry, 0);

//      Peek into the Provider for its Trace Control

        TrcCtl = this.theProviderObj.getTraceControl();
        // With no trace control the request runs untraced. Trace is only created when IsTrace is
        // set, so every use of Trace in this class is guarded by IsTrace.
        if (null != TrcCtl) {
            if (TrcCtl.isOn("ConsultRequest")) debugFlag = true;
        }
        if (debugFlag) IsTrace = true;
        if (IsTrace) {
            Trace = new TraceRoutines("ConsultRequest", TrcCtl);
            Trace.print_chr(" Constructor entered ");
            Trace.print_chr(" +-----------------------------------------------------+");
            Trace.print_hex(" |   Request Type", MyRequestType);
            Trace.print_hex(" |     this Call id", this.theCallId);
            Trace.print_hex(" |     from Call id", this.fromCallId);
            Trace.print_hex(" |     Address id", this.theAddrId);
            Trace.print_hex(" |    Terminal id", this.theTermId);
            Trace.print_chr(" |    Destination = ", destination);
            Trace.print_chr(" +-----------------------------------------------------+");
        }

    }

    /**
    * This method writes ConsultRequest data to the output stream:
    * request type, call ids, address id, terminal id and destination.
    */

    boolean writeReqMessage(DataOutputStream tadsOut) {
        // Writes the request type, four ids, the destination length and the destination bytes in
        // that order. An IOException returns false, possibly after some fields were already
        // written.
        try {
            tadsOut.writeInt(MyRequestType);
            tadsOut.writeLong(theCallId);
            tadsOut.writeLong(fromCallId);
            tadsOut.writeLong(theAddrId);
            tadsOut.writeLong(theTermId);
            tadsOut.writeInt(destLen);
            tadsOut.write(DestArry, 0, destLen);
        } catch (IOException io) {
            return false;
        }
        return true;
    }

    /**
     * Blocks the calling thread on this object's monitor until a wake-up finds readRespRan or
     * throwExcept set, then converts any recorded exception code. If readRespRan is already true
     * on entry the wait is skipped, so a response read before this call is not lost.
     */
    synchronized void waitForResponse() throws
        javax.telephony.InvalidArgumentException,
        javax.telephony.InvalidPartyException,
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
                    // The loop ends once readRespRan or throwExcept is set. An interrupt is
                    // swallowed and causes another wait.
                    wait();                  // Wait until readResponse() releases us
                    retry = !readRespRan && !throwExcept;
                } catch  (InterruptedException e) {
                }
            }
        }
        if (IsTrace)
            Trace.print_chr(" Request--> waitForResponse() wait loop ended");

        // ExType selects the exception class and ExDesId the description text. For example, an
        // IOException in readResponse sets ExType 7 and ExDesId 101, which arrives here as a plain
        // PlatformException carrying the text for 101.
        if (throwExcept) {          // Exception throw necessary?
            ExDes= new ExceptionDescriptions();
            DesText = ExDes.getExDes(ExDesId);
            switch (ExType) {
                case 1:
                    throw new InvalidArgumentException(DesText);
                // Codes 2 and 5 have no matching exception in this method's throws clause, so they
                // are reported as PlatformException with the code appended to the text.
                case 2:
                case 5:
                        if (IsTrace) {
                            Trace.print_hex(" UnSupported exception, type", ExType);
                            Trace.print_chr(" Exception text = [", DesText, "]");
                        }
                        throw new PlatformException(DesText +
                            "[UnSupported exception, type:"+ExType+"]");
                case 3:
                        throw new InvalidPartyException(ParType, DesText);
                // ObjType picks the object the invalid state refers to and ObjIds supplies its
                // ids. For a connection (type 2) ObjIds[1] is the call and ObjIds[0] the
                // connection; for a terminal connection (type 5) ObjIds[2] is the call.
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
                            // An unrecognised object type still throws InvalidStateException, with
                            // a null object and the type noted in the text.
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
                // Codes outside 1 to 10 become PlatformException with the code appended.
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

    /**
    * This method reads the response from the input stream and records
    * any exception to be thrown by the waiting request thread.
    */

    void readResponse(DataInputStream tadsIn) {

        // A positive reply consists of the type only, while a negative reply is handed to
        // negativeResponse to read the rest. An unknown type is traced but sets no exception, so
        // waitForResponse then returns normally.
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
            // On a read failure the stack trace is printed whether tracing is on or not, and the
            // request is marked to fail with a platform exception.
            e.printStackTrace();
            throwExcept = true;
            ExType = 7;
            ExDesId = 101;
        }
        // This is set on every path, including after an IOException, so a waiter that wakes after
        // this point stops waiting.
        readRespRan = true;
    }
    /**
     * Fetches the new call's connections and puts the one whose address id equals theAddrId first
     * before the base completion runs. For example, [A at address 9, B at address 5] with
     * theAddrId 5 becomes [B, A]. Only the first two entries are inspected. Any exception in the
     * lookup, the casts or the indexing leaves theConnections null, and super.responseComplete
     * still runs.
     */
    synchronized void responseComplete() {
      try{
        theConnections =
            theProviderObj.getCall(theCallId).getConnections();
        if ( theConnections != null ) {
            // put the connection for our own address first
            CSAConnection [] theEndPts = new CSAConnection[2];
            theEndPts[0] = (CSAConnection)theConnections[0];
            theEndPts[1] = (CSAConnection)theConnections[1];
            if (theEndPts[1].getAddressID() == theAddrId) {
                    theConnections[0] = theEndPts[1];
                    theConnections[1] = theEndPts[0];
            }
            theEndPts = null;
        }
      }
      catch (Exception e) {
        theConnections = null; // fail
      }
        super.responseComplete();
    }
    /**
     * Returns null before responseComplete runs or when it failed.
     */
    Connection[] getConnections() {
        return theConnections;
    }
    public String toString() {
        String answer =
            "\n| ConsutRequest:"+
            "\n|     NewCallID-" + Long.toHexString(this.theCallId)+
            "\n|     OldCallID-" + Long.toHexString(this.fromCallId)+
            "\n|        AddrID-" + Long.toHexString(this.theAddrId) +
            "\n|        TermID-" + Long.toHexString(this.theTermId);
            // The deprecated String(byte[], int) constructor with a zero high byte turns each
            // stored byte back into one character.
            if (destLen != 0)
                answer +=
                    "\n|   Destination-" + new String(DestArry,0).toString();
            else
                answer +=
                    "\n|   Destination-NONE";

        return answer;
    }
}
