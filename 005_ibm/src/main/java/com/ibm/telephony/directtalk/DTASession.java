/*
 * Drives one telephony session by exchanging request and reply messages with the telephony server
 * over a DTAConnection. Each request reuses the single DTAMessage buffer: the method prepares a
 * message with a numeric request code, writes its parameters, sends it, reads the reply on the
 * same buffer and maps the reply status to a numeric return code. Most methods turn an IOException
 * into 503. Hold, retrieve, transfer, conference and consult are run as named state tables on the
 * server through invokeStateTable, and each of them translates the 50–59 statuses in its own way.
 * setConnection must be called before any request, and close sends a final request, releases the
 * connection and resets the per-call fields through initVars.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.wvr.vxml2.DTAAudioFileAccess;
import com.ibm.wvr.vxml2.DTAudioManagerException;
import com.ibm.wvr.vxml2.DTAudioManagerImpl;
import com.ibm.wvr.vxml2.VXML2BrowserLauncher;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.BitSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * DTASession
 * This class communicates with the telephony system to implements
 * session level call control and media commands for an already established
 * telephony session.
 *<p>
 */

public class DTASession implements Session, DTAPlugInSupport {

    //*****************************************************************************
    // Manifest constants
    //*****************************************************************************
    static final String EMPTY_STRING = "";

    //*****************************************************************************
    // Class data
    //*****************************************************************************

    public static final String sccsid =
        "@(#) com/ibm/telephony/directtalk/DTASession.java, DTA, Free, updtIY51400 SID=1.85 modified 03/08/01 18:21:56 extracted 04/02/11 22:32:38";
    public static final String copyright =
        "Licensed Materials - Property of IBM "
        + "5648-A79 "
        + "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication "
        + "or disclosure restricted by GSA ADP Schedule Contract with "
        + "IBM Corp.";

    // trace facility
    private TraceListener traceListener = null;
    
    //cable name must be <= 63 characters
    private static final int MAX_CA_NAME_LENGTH = 63;
    private static final int PAUSE_TIME = 2;

    /**
     * Default ring time: makeCall writes it when the caller passes 0 or -1, and consult sends it
     * as the last state-table parameter when InterDigitTimeout is false.
     */
    private static final int RING_TIME = 30;


    /**
     * This is the timeout value used in when repeating a makeCall() if resources
     * are temporarily unavailable.
     */
    private static final int MAKE_CALL_RETRY_TIME = 1000; // 1 second
    
    /**
     * Counter giving each instance of this class a unique ID.
     */
    private static int id = 0;
    /**
     * Synchronized so that sessions built on different threads never receive the same value. The
     * post-increment hands out 0 to the first session, then 1, 2 and so on.
     */
    private static synchronized int getId()
    {
        return id++;
    }


    /**
     * Set from the DNIS argument of setNumbers and emptied again by initVars.
     */
    private String calledNumber;
    /**
     * Set from the ANI argument of setNumbers and emptied again by initVars.
     */
    private String callingNumber;
    /**
     * Comes from setNumbers, or is replaced by makeCall when a successful reply carries a body.
     */
    private String address; 
    /**
     * Raised by cancelMakeCall and read by makeCall only while it is retrying for a free line.
     * initVars clears it.
     */
    private boolean cancelMakeCall;
    /**
     * Sent as the source string of every waitEvent request, with an empty string written in its
     * place when it is null.
     */
    private String waitEventSource = null;
    /**
     * Sent in every waitEvent request. setWaitEventCompleteEvent changes it, and initVars puts it
     * back to 1.
     */
    private int waitEventCompleteEvent = 1;
    // connection for session
    private DTAConnection dtac;
    // message buffer for session
    private DTAMessage msg;
    private DataInputStream dis;
    /**
     * Request-body stream that play and record reassign each time they prepare a message.
     */
    private DataOutputStream dos;

    /**
     * Maximum record time, as defined by system services
     */
    private static int sysMaxRecordTime = 120;
     
    /**
     * Assigned once from getId in the constructor. initVars does not touch it, so the value
     * survives close.
     */
    private int uniqueId;
    /**
     * Restored to its default by initVars. Set through setNumbers, through setCHP_ID, and by
     * makeCall from a successful reply.
     */
    private short CHP_ID = 0;
    /**
     * SV165, SV177 and SV188 are stored as given by setNumbers or their setters, and are returned
     * unchanged apart from tracing. initVars resets them to -1 and null.
     */
    private short SV165 = -1;
    private String SV177 = null;
    private String SV188 = null;

    
    /**
     * Constant containing valid DTMF characters.
     */
    static java.util.BitSet dtmfs = new java.util.BitSet();

    static {
      // The server-side limit is read once, when the class loads, and replaces the 120
      // initializer. The record method that takes a VoiceDataMapEntry clamps its length to this
      // value.
      sysMaxRecordTime = DTASupport.getSysMaxRecordTime();

      // The set is indexed by character code and holds the digits 0–9, a–d in both cases, '*' and
      // '#'. consult uses it to split a number into DTMF characters and other characters.
      dtmfs.set('0');
      dtmfs.set('1');
      dtmfs.set('2');
      dtmfs.set('3');
      dtmfs.set('4');
      dtmfs.set('5');
      dtmfs.set('6');
      dtmfs.set('7');
      dtmfs.set('8');
      dtmfs.set('9');
      dtmfs.set('a');
      dtmfs.set('b');
      dtmfs.set('c');
      dtmfs.set('d');
      dtmfs.set('A');
      dtmfs.set('B');
      dtmfs.set('C');
      dtmfs.set('D');
      dtmfs.set('*');
      dtmfs.set('#');
    }

    //*****************************************************************************
    // Private methods
    //*****************************************************************************
   void initVars(){        
        // Called from the constructor and from close, so a reused session starts with empty
        // numbers and default identifiers. It leaves dtac, msg, uniqueId, callID and the trace
        // listener as they are.
        cancelMakeCall = false;
        calledNumber = EMPTY_STRING;
        callingNumber = EMPTY_STRING;
        address = EMPTY_STRING;
        waitEventSource = null;
        waitEventCompleteEvent = 1;
        CHP_ID = 0;
        SV165 = -1;
        SV177 = null;
        SV188 = null;
    }

    //*****************************************************************************
    // Public methods
    //*****************************************************************************

    /**
    * Constructor for class DTASession.
    *
    * @param traceListener The trace facility for this session.
    */
 
    DTASession(TraceListener traceListener)
    {       
        this.traceListener = traceListener;
        // One message buffer is created per session and reused by every request. dtac stays null
        // until setConnection, and request methods dereference it without a null check.
        msg = new DTAMessage();
        initVars(); 
        uniqueId = getId();
    }

         
    /**
     * Sends request 204 and waits for the reply. Status 0 maps to 0, 2 maps to 509 and any other
     * status to 505. An IOException yields 503 through handleIOException.
     */
    public ReturnData answerCall() {
        int returnCode;
        try{
            msg.prepareMessage((short) 204);                               
            dtac.sendMessage(msg);
            dtac.receiveReply(msg);        
            switch ((int)msg.status) {
                  case 0:
                      returnCode = 0;
                      break;
                  case 2:
                      returnCode = 509;
                      break;
                  default: 
                      returnCode = 505;
                }
        }catch (IOException e) {
            returnCode = handleIOException(e);
        }
        ReturnData rd= new ReturnData(returnCode); 
        return (rd);
    }

    /**
     * Only raises the flag. makeCall checks it after a no-line reply and before sleeping, so the
     * cancel takes effect at makeCall's next retry point. The flag then stays set until initVars
     * runs in close.
     */
    public void cancelMakeCall()
    {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(4, this, "cancelMakeCall", traceListener);
        }
        cancelMakeCall = true;
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(4, this, "cancelMakeCall", traceListener);
        }
    }

    /**
    * Clears the DTMF buffer.
    */
    public ReturnData clearDTMFBuffer() {
        int returnCode = 0;
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "clearDTMFBuffer", traceListener);
        } //end if

        // Request 205 carries no body. A reply status of 0 gives 0, and every other status gives
        // 509.
        try {
            msg.prepareMessage((short) 205);
            dtac.sendMessage(msg);
            dtac.receiveReply(msg);
            switch ((int)msg.status) {
                  case 0:
                      returnCode = 0;
                      break;
                  case 2:
                      returnCode = 509;
                      break;
                  default: 
                      returnCode = 509;
                }
        } catch (IOException e) {
            returnCode = handleIOException(e);
        }

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "clearDTMFBuffer", traceListener);
        } //end if
        ReturnData rd= new ReturnData(returnCode); 
        return(rd);
    }

    public void close() {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "close", traceListener);
        }

        // With no connection there is nothing to send, but initVars still runs below.
        if (dtac != null) {
            try {
                // Request 201 is sent without waiting for a reply. The connection is closed and
                // released whether or not the send succeeds; an exception is traced.
                try {
                    msg.prepareMessage((short) 201);
                    dtac.sendMessage(msg);
                } finally {
                    // dtac is cleared before conn.close so that a second close() skips this block
                    // even if closing the connection throws.
                    DTAConnection conn = dtac;
                    dtac = null;
                    conn.close();
                }
            } catch (IOException e) {
                if (traceListener != null && traceListener.enabled) {
                    TraceSupport.t(3, this, "close: IOException: " + e, traceListener);
                }
            }
        }
       // Runs whether or not the final send succeeded, so the numbers and identifiers are reset on
       // every close.
       initVars();

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "close", traceListener);
        }
    }

    public ReturnData conference() {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "conference", traceListener);
        }
        int returnCode = 0;
        // Runs state table DTJConference at entry point Start with no parameters.
        int status = invokeStateTable("DTJConference", "Start", null);
        // 50 maps to 0, 51 to 522 and 52 to 509. Any other status, including 3, 20 and 21 from
        // invokeStateTable itself, is traced and maps to 505.
        switch (status) {
              case 50:
                  returnCode = 0;
                  break;
              case 51:
                  returnCode = 522;
                  break;
              case 52:
                  returnCode = 509;
                  break;
              default: 
                  if (traceListener != null && traceListener.enabled) {
                      TraceSupport.t(3, this, 
                          "consult() state table call failed: DTAMessage.status=" + status, traceListener);
                 }
                 returnCode = 505;
            }

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "conference", traceListener);
        }
        ReturnData rd = new ReturnData(returnCode); 
        return (rd);
    }


    /**
     * consultNum must not be null because its length is read directly. maxDigits is passed through
     * as text.
     */
    public ReturnData consult(String consultNum, int maxDigits, boolean InterDigitTimeout) {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, 
                "consult(" + consultNum + ", " + maxDigits + ", " + InterDigitTimeout + ")", traceListener);
        }
        int returnCode;

        // This local shadows the static DTMF set, which is why the loop below names
        // DTASession.dtmfs explicitly.
        String dtmfs = "";
        String tempStr = "";
        String capturePattern = "";
        int dtmfIndex = 0;
        char digit = '0';

        // DTMF characters are collected separately and marked with '#' in the pattern
        while (dtmfIndex < consultNum.length()) {
            // Example: for "9,555*1" the pattern becomes "#,#####" and the collected DTMF string
            // becomes "9555*1". The ',' is not in the set, so it is copied into the pattern as is.
            digit = consultNum.charAt(dtmfIndex);
            if (DTASession.dtmfs.get(digit)) {
                capturePattern += '#';
                tempStr+= digit;
            } else {
                capturePattern += digit;
            } //end if
            ++dtmfIndex;
        } //end while
        dtmfs = tempStr;

        // Four string parameters in a fixed order: DTMF characters, capture pattern, maximum
        // digits, and "0" when InterDigitTimeout is true or "30" (RING_TIME) when it is false.
        String[] parms = { dtmfs, capturePattern, Integer.toString(maxDigits), Integer.toString(InterDigitTimeout ? 0 : RING_TIME) };
        
        int status = invokeStateTable("DTJConsult", "Start", parms);
        // 50 maps to 0, 51 to 522, 52 to 509, both 53 and 54 to 101, 55 to 102 and 56 to 503.
        // Every other status is traced and maps to 505.
        switch (status) {
              case 50:
                  returnCode = 0;
                  break;
              case 51:
                  returnCode = 522;
                  break;
              case 52:
                  returnCode = 509;
                  break;
              case 53:
                  returnCode = 101;
                  break;
              case 54:
                  returnCode = 101;
                  break;
              case 55:
                  returnCode = 102;
                  break;
              case 56:
                  returnCode = 503;
                  break;
              default: 
                  if (traceListener != null && traceListener.enabled) {
                      TraceSupport.t(3, this, 
                          "consult() state table call failed: DTAMessage.status=" + status, traceListener);
                 }
                 returnCode = 505;
            }
   
        ReturnData rd = new ReturnData(returnCode); 
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.t(3, this, 
                "consult result: " + rd.getErrorText(returnCode), traceListener);
        }
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "consult", traceListener);
        }
        return (rd);
    }

    /**
     * Request 214 returns 0 only for status 0. Every other status, including 2, gives 505, and an
     * IOException gives 503.
     */
    public ReturnData disconnect() {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "disconnect", traceListener);
        }
        int returnCode;
        try{
           msg.prepareMessage((short) 214);                       
           dtac.sendMessage(msg);
           dtac.receiveReply(msg);        
           switch ((int)msg.status) {
                 case 0:
                     returnCode = 0;
                     break;
                 default: 
                     returnCode = 505;
               }
        } catch (IOException e) {
            returnCode = handleIOException(e);
        }

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "disconnect", traceListener);
        }
        ReturnData rd = new ReturnData(returnCode); 
        return (rd);
    }

/**
 * Returns whichever address was written last, by setNumbers or by a successful makeCall.
 */
public String getAddress()
{
return address;
}

    public String getCalledNumber() {
        return calledNumber;
    }

    public String getCallingNumber() {
        return callingNumber;
    }

    public int getUniqueId()
    {
        return uniqueId;
    }

    public DTAConnection getConnection() {
        return dtac;
    }

    /**
     * props must be non-null, because its maxTones and terminators are written into the request.
     */
    public InputReturnData getDTMF(int timeoutIn, DTMFProperties props) {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "getDTMF", traceListener);
        }

        int returnCode;
        String digits = "";
        short numDigits = 0;
        char terminator = 0;
        int timeout = timeoutIn;

        // Example: timeoutIn of -5 sends 3600, while 0 and positive values are sent unchanged.
        if(timeoutIn < 0) {
            timeout = 3600;
        }
        InputReturnData rd = new InputReturnData("", 0, 0);

        try{
            // Request 207 body, in order: int timeout, short maximum tones, terminator string.
            DataOutputStream stream = msg.prepareMessage((short) 207);
            stream.writeInt(timeout);
            stream.writeShort(props.maxTones);
            DTAMessage.writeString(stream, props.terminators);
            dtac.sendMessage(msg);
            DataInputStream input = dtac.receiveReply(msg);
        
            // The terminator byte and the digit string are read before the status is examined. A
            // reply without them ends in the IOException path with code 503.
            terminator = (char) input.readByte();
            digits = msg.readString(input);
            numDigits = (short) digits.length();  
        
            // The second InputReturnData argument is 1 when digits are returned. On status 4 (513)
            // it is 0 if no digit arrived and 1 otherwise; for example, "12" gives ("12", 1, 513).
            // Status 2 gives 509, and any other status gives 503 with no digits.
            switch((int)msg.status) {
                case 0:
                    returnCode = 0;
                    rd = new InputReturnData(digits, 1, returnCode, new Character(terminator));
                    break;
                case 2:
                    returnCode = 509;//session is no longer valid
                    rd = new InputReturnData ("", 0, returnCode);
                    break;
                case 4:
                    returnCode = 513;//get dtmf timed out with digits
                    rd = new InputReturnData(digits, numDigits == 0 ? 0 : 1, returnCode);
                    break;
                default:
                    returnCode = 503;
                    rd = new InputReturnData("", 0, returnCode);
            }
                              
        } catch (IOException e) {
            returnCode = handleIOException(e);
            rd = new InputReturnData("", 0, returnCode);
        }
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "getDTMF", traceListener);
        }
        return (rd);
    }

    /**
     * Shared by the plain request methods: prints the stack trace to standard error and maps every
     * IOException to 503.
     */
    private int handleIOException (IOException e) {
      e.printStackTrace();
      return(503);
    }

    public ReturnData hold() {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "hold", traceListener);
        }
        int returnCode = 0;
        // Runs state table DTJHold at entry point Start with no parameters. The status mapping
        // below is the same as in conference.
        int status = invokeStateTable("DTJHold", "Start", null);

        switch (status) {
            case 50:
                returnCode = 0;
                break;
            case 51:
                returnCode = 522;
                break;
            case 52:
                returnCode = 509;
                break;
            default: 
                if (traceListener != null && traceListener.enabled) {
                    TraceSupport.t(3, this, 
                        "consult() state table call failed: DTAMessage.status=" + status, traceListener);
                }
                returnCode = 505;
            }

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "hold", traceListener);
        }
        ReturnData rd = new ReturnData(returnCode); 
        return (rd);
    }


    /**
    * This method invokes the specified state table at the given entry point.
    * @param parms is used to pass in any parameters to the state table,
    * and upon a state table return code these will contain the parameters it returned
    * <p>
    * @return The status of the request.
    *   Valid codes:
    *        <OL type = "1">
    *           <LI>3 Communication failure.
    *           <LI>20 No entry point given.
    *           <LI>21 No state table name given.
    *           <LI>50-59 Return codes from state table.
    *        </OL> 
    */
    public int invokeStateTable(String stateTableName, String entryPoint, String[] parms) {
    	// Passes a null unicodeSupport, which is forwarded to every DTAMessage string read and
    	// write.
    	return invokeStateTable(stateTableName,entryPoint,parms, null);
    }
    
    public int invokeStateTable(String stateTableName, String entryPoint, String[] parms, String unicodeSupport) {
        
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(4, this, 
                    "invokeStateTable", traceListener);
        }

        // A null parms array counts as zero parameters, so nothing is written after the count and
        // nothing is read back.
        int totalParms = 0; 

        if (parms != null) {
            totalParms = parms.length; 
        } //end if

        // The parameter list is built only when tracing is on, so a disabled trace costs no string
        // building.
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.t(5, this, "State table name=\"" + stateTableName + "\", entry point=\"" + entryPoint + "\"", traceListener);
            StringBuffer buffer = new StringBuffer("Parameters (" + totalParms + "): ");

            if (totalParms != 0) {
                for (int n=0; n<totalParms; n++) {
                    buffer.append('"');
                    buffer.append(parms[n]);
                    buffer.append("\" ");
                } //end for
            } else {
                buffer.append("None");
            } //end if

            TraceSupport.t(5, this, buffer.toString(), traceListener);
        } //end if

        short status = 0;
        
        // Both checks happen before anything is sent. When both values are null the name check
        // wins and 21 is returned.
        if (stateTableName == null) {
            status = 21;
        } else if (entryPoint == null) {
            status = 20;
        } else {
            try {
                // Request 202 body: table name and entry point each written with width argument
                // 16, a short parameter count, then each parameter string.
                DataOutputStream stream = msg.prepareMessage((short) 202);
                DTAMessage.writeString(stream, stateTableName, 16, unicodeSupport);
                DTAMessage.writeString(stream, entryPoint, 16, unicodeSupport);
                stream.writeShort(totalParms);
                for (int n=0; n<totalParms; n++) {
                    DTAMessage.writeString(stream, parms[n], unicodeSupport);
                } //end for

                dtac.sendMessage(msg);
                DataInputStream input = dtac.receiveReply(msg);
        
                // A reserved short precedes any returned parameters and is discarded.
                input.readShort(); // reserved
                status = msg.status;
                if (traceListener != null && traceListener.enabled) {
                    TraceSupport.t(9, this, "ST rc=" + status, traceListener);
                }

                // Only statuses 50–59 carry parameters back, and each one overwrites the caller's
                // array element in place. Other statuses leave the array untouched.
                if (status >= 50 && status <= 59) {
                    for (int n=0; n<totalParms; n++) {
                        parms[n] = msg.readString(input,unicodeSupport);
                    } //end for
                } //end if
            } catch (IOException e) {
                e.printStackTrace();
                // A communication failure is reported as status 3, not thrown. callers such as
                // runStateTable map it to their own failure code.
                status=3;
           
            } 
        } //end if


        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(4, this, 
                    "invokeStateTable", traceListener);
        } //end if
       
        return (int) status;
    }

    /**
     * Failures are reported as MakeCallException codes: 1 timeout, 4 cancelled, 5 no answer, 6
     * busy, 7 general failure or IOException.
     */
    public void makeCall(String xoferList, int timeout, int ringTime) throws MakeCallException
    {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, 
                "makeCall: " + xoferList + ", " + timeout, traceListener);
        }

        short numTransfer = 0;
        // Example: a timeout of 20 puts finishTime 20000 ms from now. A timeout of -1 skips the
        // deadline check entirely, so retries continue until a cancel or another status arrives.
        long finishTime = System.currentTimeMillis() + (timeout * 1000);

        try {
            do {
                DataOutputStream stream = msg.prepareMessage((short) 203);
                // The parameter itself is overwritten, so later retries send 30 without testing
                // again.
                if (ringTime == 0 || ringTime == -1) {
                    ringTime = RING_TIME;
                } //end if
                stream.writeShort(ringTime);
                // The transfer count is always written as 2, ahead of the xoferList string.
                numTransfer = 2;
                stream.writeShort(numTransfer);

                DTAMessage.writeString(stream, xoferList);

                dtac.sendMessage(msg);
                DataInputStream istr = dtac.receiveReply(msg);
        
                switch(msg.status) {
                    case 0:
                        // A body of zero length leaves the address from setNumbers and the current
                        // CHP_ID as they are.
                        if(msg.length > 0) {
                            address = msg.readString(istr);
                            if (traceListener != null && traceListener.enabled) {
                                TraceSupport.t(3, this, "makeCall: adddress returned : " + address, traceListener);
                            }
                            // The CHP id follows the address string in the reply body and is
                            // stored through setCHP_ID.
                            short chpId_returned = istr.readShort(); 
                            this.setCHP_ID(chpId_returned); 
                            if (traceListener != null && traceListener.enabled) {
                                TraceSupport.t(3, this, "makeCall: CHP ID : " + chpId_returned, traceListener);
                            }
                        } else {
                            if (traceListener != null && traceListener.enabled) {
                                TraceSupport.t(3, this, "makeCall: no address returned", traceListener);
                            }
                        }
                        break;
                    case 11:
                        if (traceListener != null && traceListener.enabled) {
                            TraceSupport.t(3, this, "makeCall: No Answer: throwing exception", traceListener);
                        }
                        throw new MakeCallException(5);
                           
                    // Statuses 10 and 23 are both treated as busy.
                    case 10:
                    case 23:
                        if (traceListener != null && traceListener.enabled) {
                            TraceSupport.t(3, this, "makeCall: Busy: throwing exception", traceListener);
                        }
                        throw new MakeCallException(6);

                    // Status 12 (no line) is the only status that retries. It sends the whole
                    // request again after a one-second sleep.
                    case 12:
                        if (traceListener != null && traceListener.enabled) {
                            TraceSupport.t(5, this, "makeCall: No Line available", traceListener);
                        }

                        // The deadline is checked before the cancel flag, so when both apply the
                        // timeout code 1 is thrown.
                        if ((timeout != -1) && (System.currentTimeMillis() > finishTime)) {
                            if (traceListener != null && traceListener.enabled) {
                                TraceSupport.t(5, this, "makeCall: Timeout: throwing exception", traceListener);
                            }

                            throw new MakeCallException(1);
                        } //end if

                        if (cancelMakeCall) {
                            if (traceListener != null && traceListener.enabled) {
                                TraceSupport.t(5, this, "makeCall: Cancelled: throwing exception", traceListener);
                            }
                
                            throw new MakeCallException(4);
                        } //end if
                
                        try {
                            // An interrupt only cuts the pause short. It is swallowed and the loop
                            // retries.
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                        }
                        // In this do-while(true) loop, continue re-evaluates the constant
                        // condition and rebuilds the request, while the break below leaves after
                        // status 0.
                        continue;

                    default:
                        if (traceListener != null && traceListener.enabled) {
                            TraceSupport.t(3, this, "makeCall: msg status=" + msg.status + ": General failure: throwing exception", traceListener);
                        }
            
                        throw new MakeCallException(7);
                } //end switch
                break;
            } while (true);
        } catch (IOException e) {
            if (traceListener != null && traceListener.enabled) {
                TraceSupport.t(3, this, "makeCall: IOException: " + e, traceListener);
            }

            // Any IOException during a send or read, including in a retry, becomes general failure
            // 7.
            throw new MakeCallException(7);
        } //end try

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "makeCall", traceListener);
        } //end if
   }

    public ReturnData play(Vector voiceDataMapEntries, PlayProperties props) {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "play", traceListener);
        }
        int returnCode = 0;
        int duration = 0;
        short bargeTypes = 0;

        // bargeTypes is a bit set: 1 for DTMF and 2 for voice, so a play interruptible by both
        // sends 3. props is read even when there is nothing to play.
        if (props.isDTMFInterruptable()) {
            bargeTypes = 1;
        } //end if

        if (props.isVoiceInterruptable()) {
            bargeTypes |= 2;
        } //end if

        // A null or empty list sends no request and returns code 0 with duration 0.
        if (voiceDataMapEntries != null && voiceDataMapEntries.size() != 0) {
            try {
                // Asynchronous play uses request 301 and synchronous play uses 210. Both carry the
                // same body.
                if (props.isAsync()) {
                    dos = msg.prepareMessage((short) 301);
                } else {
                    dos = msg.prepareMessage((short) 210);
                } //end if
                // Body: int 0, short bargeTypes, then one entry per item.
                dos.writeInt(0);
                dos.writeShort(bargeTypes);
                for (int i=0; i < voiceDataMapEntries.size(); ++i) {
                    VoiceDataMapEntry vdme = (VoiceDataMapEntry) voiceDataMapEntries.elementAt(i);
    
                    // Only DTAVoiceDataMapEntry2 items are written, each as its filename bytes
                    // plus a terminating zero byte. Entries of other types are left out of the
                    // request.
                    if (vdme instanceof DTAVoiceDataMapEntry2) {
                        dos.write(((DTAVoiceDataMapEntry2) vdme).filename);
                        dos.writeByte(0);
                    } //end if
                } //end for
    
                dtac.sendMessage(msg);
                DataInputStream istr = dtac.receiveReply(msg);
                // The reply starts with a duration int, read before the status check. It is copied
                // into the ReturnData below.
                duration = istr.readInt();
      
                // 0 maps to 0, 2 to 509, 13 to 511, 14 to 512, 16 to 517 and 17 to 510. Any other
                // status gives 509.
                switch ((int) msg.status) {
                    case 0:
                        returnCode = 0;
                        break;
                    case 2:
                        returnCode = 509;
                        break;
                    case 13:
                        returnCode = 511;
                        break;
                    case 14:
                        returnCode = 512;
                        break;
                    case 16: 
                        returnCode = 517;
                        break;
                    case 17: 
                        returnCode = 510;
                        break;
                    default:
                        returnCode = 509;
                } //end switch
            } catch (IOException e) {
                returnCode =  handleIOException(e);
            } //end try
        } //end if

        ReturnData rd = new ReturnData(returnCode); 
        rd.setDuration(duration);

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "play", traceListener);
        }
        return (rd);
    }

    public ReturnData stopAsyncPlay() {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "stopAsyncPlay", traceListener);
        }
        int returnCode = 0;
        try {
            // Request 302 has no body. 0 maps to 0, 2 to 509 and any other status to 503.
            msg.prepareMessage((short) 302);
            dtac.sendMessage(msg);
            dtac.receiveReply(msg);

            switch ((int) msg.status) {
                case 0:
                    returnCode = 0;
                    break;
                case 2: 
                    returnCode = 509;
                    break;
                default: 
                    returnCode = 503;
            } //end switch
        } catch (IOException e) {
            returnCode = handleIOException(e);
        } //end try

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "stopAsyncPlay", traceListener);
        }
        ReturnData rd = new ReturnData(returnCode); 
        return (rd);
    }

    public ReturnData record(VoiceSegment voiceSegment, int length, boolean append, boolean terminatingDigits, boolean silenceTimeout) {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "record", traceListener);
        }

        String message = EMPTY_STRING;
        DTAVoiceDataMapEntry2 vdme = null;
        VoiceManager vm;
        ReturnData rd = null;

        try {
            // The segment is mapped to an entry, and the recording itself is done by the record
            // overload that takes a VoiceDataMapEntry.
            vm = VoiceManager.getVoiceManager();
            VoiceDataMapEntry vdmeib = vm.mapVoiceSegmentAndCreate(voiceSegment);
            // A NullVoiceDataMapEntry result is removed and the segment is mapped again. The
            // second result is then cast to DTAVoiceDataMapEntry2.
            if (vdmeib instanceof NullVoiceDataMapEntry) {
                vm.removeEntry(voiceSegment, vdmeib);
                vdmeib = vm.mapVoiceSegmentAndCreate(voiceSegment);
            }
            vdme = (DTAVoiceDataMapEntry2) vdmeib;
            rd = record(vdme, length, append, terminatingDigits, silenceTimeout);          
        } catch (VoiceManagerException vme) {
            int returnCode;

            if (traceListener != null && traceListener.enabled) {
                TraceSupport.e(3, this, vme.toString(), traceListener);
            }
            
            // vdme is set only after a successful mapping, so cleanup is attempted only when there
            // is an entry to remove. A failed removal is traced and ignored.
            if (vdme != null) {
                try {
                    VoiceManager.getVoiceManager().removeEntry(voiceSegment, vdme);
                } catch (VoiceManagerException vme2) {
                    if (traceListener != null && traceListener.enabled) {
                        TraceSupport.e(3, this, vme2.toString(), traceListener);
                    }
                }
            }
    
            vme.printStackTrace();

            // Exception type 113 gives 541 with a message naming the field. Every other type gives
            // 505.
            if (vme.getExceptionType() == 113) {
                returnCode = 541; // field too long
                message = "The " + vme.getMessage() + " field is too long in " + voiceSegment;
            } else {
                returnCode = 505; // General failure (platform-dependent)
            } //end if
            rd = new ReturnData(returnCode, message);
            rd.setDuration(0);
        } //end try

        // Any result of zero duration, whether a failure or an empty recording, removes the
        // segment's mapping so no empty entry is left registered.
        if (rd.duration == 0) {
            try {
                VoiceManager.getVoiceManager().removeEntry(voiceSegment, vdme);
            } catch (VoiceManagerException vme) {
                if (traceListener != null && traceListener.enabled) {
                    TraceSupport.e(3, this, vme.toString(), traceListener);
                }
            }
        } //end if

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "record", traceListener);
        }
        return (rd);
    }

    public ReturnData record(VoiceDataMapEntry vdme, int maxTime, boolean append, boolean terminatingDigits, boolean silenceTimeout) {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "record", traceListener);
        }

        String extraInfo = null;
        int duration = 0;
        int returnCode;
        short bargeTypes = 0;
        short appendVal = 0;
        short silenceTimeoutVal = 0;

        // Terminating digits set barge type 2, and append and silenceTimeout are each sent as a
        // short 1 or 0.
        if (terminatingDigits) {
            bargeTypes = 2;
        } //end if

        if (append) {
            appendVal = 1;
        } //end if

        if (silenceTimeout) {
            silenceTimeoutVal = 1;
        } //end if

        // Example: with a limit of 120, a request of 300 becomes 120, -1 becomes 120, and 60 is
        // sent unchanged.
        if (maxTime < 0 || maxTime > sysMaxRecordTime) {
            maxTime = sysMaxRecordTime;
        } //end if

        try {
            // The entry is cast to DTAVoiceDataMapEntry2 to reach its filename bytes.
            DTAVoiceDataMapEntry2 vdme2 = 
                (DTAVoiceDataMapEntry2) vdme;
            // Request 211 body: int maxTime, shorts for barge types, append and silence timeout,
            // then the filename bytes and a zero byte.
            dos = msg.prepareMessage((short) 211);
            dos.writeInt(maxTime);
            dos.writeShort(bargeTypes);
            dos.writeShort(appendVal);
            dos.writeShort(silenceTimeoutVal);
            dos.write(vdme2.filename);
            dos.writeByte(0);
            dtac.sendMessage(msg);
            DataInputStream istr = dtac.receiveReply(msg);
            // The recorded duration is read from the reply before the status, and the ReturnData
            // reports it even on failure statuses.
            duration = istr.readInt();
        
            // 0 maps to 0, 2 to 509, 4 to 515, 13 to 514 and 15 to 516. Any other status gives
            // 505.
            switch ((int) msg.status) {
                case 0:
                    returnCode = 0;
                    break;
                case 2:
                    returnCode = 509;
                    break;
                case 4:
                    returnCode = 515;
                    break;
                case 13:
                    returnCode = 514;
                    break;
                case 15:
                    returnCode = 516;
                    break;
                default:
                    returnCode = 505;
            } //end switch
        } catch (IOException e) {
            returnCode = handleIOException(e);
        } //end try

        ReturnData rd = new ReturnData(returnCode, extraInfo);
        rd.setDuration(duration);

        if (rd.duration == 0) {
        } //end if

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "record", traceListener);
        }
        return (rd);
    }

    public ReturnData retrieve() {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "retrieve", traceListener);
        }
        int returnCode = 0;
        // Runs state table DTJRetrieve at entry point Start with no parameters, mapping 50, 51 and
        // 52 as conference does.
        int status = invokeStateTable("DTJRetrieve", "Start", null);

        switch (status) {
            case 50:
                returnCode = 0;
                break;
            case 51:
                returnCode = 522;
                break;
            case 52:
                returnCode = 509;
                break;
            default: 
                if (traceListener != null && traceListener.enabled) {
                    TraceSupport.t(3, this, 
                        "consult() state table call failed: DTAMessage.status=" + status, traceListener);
                }
                returnCode = 505;
            } //end switch

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "retrieve", traceListener);
        }
        ReturnData rd = new ReturnData(returnCode); 
        return (rd);
    }


    /**
     * The string is written as given, without filtering against the dtmfs set.
     */
    public ReturnData sendDTMF(String DTMF) {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "sendDTMF", traceListener);
        }
        int returnCode;

        try{ 
            // Request 206 body is the tone string. 0 maps to 0, 2 to 509 and any other status to
            // 503.
            DataOutputStream data = msg.prepareMessage((short) 206);
      
            DTAMessage.writeString(data, DTMF);
            dtac.sendMessage(msg);
            dtac.receiveReply(msg);

            switch ((int)msg.status) {
                case 0:
                    returnCode = 0;
                    break;
                case 2:
                    returnCode = 509;
                    break;
                default: 
                    returnCode = 503;
            } //end switch
        } catch (IOException e) {
            returnCode = handleIOException(e);
        } //end try

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "sendDTMF", traceListener);
        }
        ReturnData rd = new ReturnData(returnCode); 
        return(rd);
    }

    /**
     * Replaces the connection reference only. A previous connection is not closed here.
     */
    public void setConnection(DTAConnection dtac) {
        this.dtac = dtac;
    }

    /**
     * ANI becomes the calling number and DNIS the called number. The remaining values are stored
     * as given.
     */
    public void setNumbers(String ANI, String DNIS, String address_in, 
                           short chpid_in, short sv165_in, String sv177_in, String sv188_in) {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(4, this, "setNumbers", traceListener);
        }

        callingNumber = ANI;
        calledNumber = DNIS;
        address = address_in;
        CHP_ID = chpid_in;
        SV165 = sv165_in;
        SV177 = sv177_in;
        SV188 = sv188_in;
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.t(5, this, 
                                    "DTASession constructor: " +
                                    "callingNumber=" + callingNumber +
                                    ", calledNumber=" + calledNumber + 
                                    ", address=" + address + 
                                    ", chpid=" + CHP_ID + 
                                    ", sv165(channel number)=" + SV165 + 
                                    ", sv177(channel group)=" + SV177 +
                                    ", sv188(user 2)=" + SV188
                                    , traceListener);
       }
       if (traceListener != null && traceListener.enabled) {
           TraceSupport.x(4, this, "setNumbers", traceListener);
       }

    }

    public ReturnData transfer() {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "transfer", traceListener);
        }

        int returnCode = 0;
        // Runs state table DTJTransfer at entry point Start with no parameters, with the same
        // 50/51/52 mapping as conference.
        int status = invokeStateTable("DTJTransfer", "Start", null);

        switch (status) {
            case 50:
                returnCode = 0;
                break;
            case 51:
                returnCode = 522;
                break;
            case 52:
                returnCode = 509;
                break;
            default: 
                if (traceListener != null && traceListener.enabled) {
                    TraceSupport.t(3, this, 
                        "consult() state table call failed: DTAMessage.status=" + status, traceListener);
                }
                returnCode = 505;
            } //end switch

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "transfer", traceListener);
        }
        ReturnData rd = new ReturnData(returnCode); 
        return (rd);
    }

    public WaitEventData waitEvent(int timeout, int eventMask_in) {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "waitEvent eventMask=" + eventMask_in, traceListener);
        }

        // bit 0x8 is never passed on to the server
        int eventMask = eventMask_in & ~0x8;
        WaitEventData wed = null;

        try {
            // Request 213 body: int timeout, int waitEventCompleteEvent, source string with width
            // argument 64, int event mask.
            DataOutputStream stream = msg.prepareMessage((short) 213);
            // a negative timeout is replaced by 10000
            stream.writeInt(timeout < 0 ? 10000 : timeout);
            // Example: an eventMask_in of 0xF is sent as 0x7.
            stream.writeInt(waitEventCompleteEvent);
            DTAMessage.writeString(stream, (waitEventSource != null) ? waitEventSource : "", 64);
            stream.writeInt(eventMask);

            dtac.sendMessage(msg);
            DataInputStream dis = dtac.receiveReply(msg);

            String info = EMPTY_STRING;
            int portId = 0;
            long eventSn = -1;
            int eventId = -1;
            // Only status 25 carries a body: int info length, long serial number, int event id,
            // then the info bytes. For other statuses the serial and id stay -1 and info stays
            // empty.
            if (msg.status == 25) {

              int infoLength = dis.readInt();
              eventSn = dis.readLong();
              eventId = dis.readInt();

              if (infoLength > 0) {
                  byte[] cbuf = new byte[infoLength];
                  dis.read(cbuf);
                  // The info bytes are decoded with the platform default charset.
                  info = new String(cbuf);
              } //end if
            } //end if
            wed = new DTAWaitEventData(msg.status, info, eventSn,eventId);
        } catch (IOException e) {
            // On an IOException the result is a failed WaitEventData with code 5 rather than a
            // thrown exception.
            wed = new WaitEventData(false, 5, "WAIT_EVENT_FAILED");
        } //end try

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "waitEvent: data=" + wed, traceListener);
        }
        return (wed);
    }

    /**
     * Sends nothing to the server. Every call returns an empty ActionReturnData with code 522,
     * whatever the arguments.
     */
    public ActionReturnData invokeAction(String param1, int inOutType1, String dataType1, int encoding1,
                                         String param2, int inOutType2, String dataType2, int encoding2,
                                         String actionResult) {

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "invokeAction", traceListener);
        }

        ActionReturnData actionRc =  new ActionReturnData("", 522);
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "invokeAction", traceListener);
        }
        return (actionRc);
    }

    /**
     * Sends nothing and always returns code 522.
     */
    public ReturnData setVariable(String scope, String variables){

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "setVariable", traceListener);
        }
        ReturnData rd = new ReturnData(522);
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "setVariable", traceListener);
        }
        return (rd);
    }


    /**
     * Sends nothing and always returns an empty ActionReturnData with code 522.
     */
    public ActionReturnData getVariable(String errorcode) {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "getVariable", traceListener);
        }
       
        ActionReturnData actionRc =  new ActionReturnData("", 522);
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "getVariable", traceListener);
        }
        return (actionRc);
    }

    //*****************************************************************************
    // Implementation of DTAPlugInSupport
    //*****************************************************************************

    public StateTableReturnData runStateTable(String stateTableName, String entryPoint, 
              String[] inParms) {
   	// Passes a null unicodeSupport through to invokeStateTable.
   	return runStateTable(stateTableName, entryPoint, inParms, null);
    }
    
    public StateTableReturnData runStateTable(String stateTableName, String entryPoint, 
              String[] inParms, String unicodeSupport) {

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "runStateTable", traceListener);
        }

        StateTableReturnData stRc = null;  

        int st_returncode = invokeStateTable(stateTableName, entryPoint, inParms, unicodeSupport);
        // Statuses 50–59 become a state-table result of 0–9, with inParms now holding the returned
        // strings. For example, status 53 gives result 3.
        if (st_returncode >= 50 && st_returncode <= 59) {
            stRc = new StateTableReturnData(inParms, st_returncode-50, 0);
        } else {
            // 20 (no entry point) maps to 527, 21 (no table name) to 526 and 22 to 528. Everything
            // else, including communication failure 3, is traced and gives 505.
            switch (st_returncode) {
                case 20:
                    stRc =  new StateTableReturnData(527);
                    break;
                case 21:
                    stRc =  new StateTableReturnData(526);
                    break;
                case 22:
                    stRc =  new StateTableReturnData(528);
                    break;
                default:
                    if (traceListener != null && traceListener.enabled) {
                        TraceSupport.t(3, this, 
                              "invokeStateTable failed: DTAMessage.status=" + st_returncode, traceListener);
                    }
                    stRc = new StateTableReturnData(505); 
                }
            }

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "runStateTable", traceListener);
        }

        return (stRc);
    }

    /**
     * Only traces entry and exit and returns null.
     */
    public VoiceDataMapEntry storeVoice(AudioData audioData, AudioConversionHint audioConversionHint)
    {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "storeVoice", traceListener);
        }

        VoiceDataMapEntry vdme = null;
 
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "storeVoice", traceListener);
        }

        return vdme;
    }

    /**
     * Only traces entry and exit and returns null.
     */
    public VoiceDataMapEntry storeWAV(String filename, AudioConversionHint audioConversionHint)
    {
    if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "storeWAV", traceListener);
        }

        VoiceDataMapEntry vdme = null;
 
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "storeWAV", traceListener);
        }

        return vdme;
    }

    /**
     * Only traces entry and exit. No request is sent.
     */
    public void playWAV(String filename)
    {
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.e(2, this, "playWAV", traceListener);
        }

        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "playWAV", traceListener);
        }
    }


    /**
     * Takes effect with the next waitEvent request and lasts until initVars restores 1.
     */
    public void setWaitEventCompleteEvent(int eventId) {
        waitEventCompleteEvent = eventId;
    }

    /**
     * Also used by makeCall to store the CHP id returned by a successful call.
     */
    public void setCHP_ID(short chpid) {
       CHP_ID = chpid;
       if (traceListener != null && traceListener.enabled) {
           TraceSupport.x(2, this, "setCHP_ID", traceListener);
       }
    }

    public short getCHP_ID() { 
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "getCHP_ID", traceListener);
        }
        return CHP_ID;
    }

    public void setSV165(short sv165_in) {
       SV165 = sv165_in;
       if (traceListener != null && traceListener.enabled) {
           TraceSupport.x(2, this, "setSV165:" + SV165, traceListener);
       }
    }

    public void setSV177(String sv177_in) {
       SV177 = sv177_in;
       if (traceListener != null && traceListener.enabled) {
           TraceSupport.x(2, this, "setSV177:" + SV177, traceListener);
       }
    }

    public void setSV188(String sv188_in) {
       SV188 = sv188_in;
       if (traceListener != null && traceListener.enabled) {
           TraceSupport.x(2, this, "setSV165:" + SV188, traceListener);
       }
    }

    /**
     * The SV getters only add tracing around returning the stored field.
     */
    public short getSV165() { 
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "getSV165:" + SV165, traceListener);
        }
        return SV165;
    }

    public String getSV177() { 
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "getSV165:" + SV177, traceListener);
        }
        return SV177;
    }

    public String getSV188() { 
        if (traceListener != null && traceListener.enabled) {
            TraceSupport.x(2, this, "getSV165:" + SV188, traceListener);
        }
        return SV188;
    }

    /**
     * Public, and not reset by initVars, so the value set through setCallID survives close.
     */
    public long         callID;
    
    public void setCallID(long cid) {
        callID = cid;
    }
    
    public long getCallID() {
        return callID;
    }

	public VoiceDataMapEntry getVDMEfromURI(String uri, String contextUri) {
	    try {
            // The audio manager resolves the URI, relative to contextUri, into a full play-file
            // path, or returns null when it cannot.
            String playFileName = DTAudioManagerImpl.getInstance().getPlayFileNameFromURI(uri, contextUri);
            if (playFileName != null) {
                // strip the data path prefix
                playFileName = playFileName.substring((DTASupport.nativeGetDataPath() + "/ext/").length());
                
                // create and return a VDME for this file
                VoiceDataMapEntry vdme = new DTAVoiceDataMapEntry2(playFileName.getBytes());
                // The relative name is stored as bytes in the platform default charset.
                // getFilenameFromVdme turns it back into a full path.
                return vdme;
            }
            else {
                TraceSupport.t(3, this, "getVDMEfromURI resolve failed for URI[" + uri + "]", traceListener);
            }
        }
        catch (DTAudioManagerException ame) {
            // A resolution error is traced with its stack trace, and the method falls through to
            // return null.
            TraceSupport.t(3, this, "Error - getVDMEfromURI resolve failed for URI[" + uri + "]: " + ame.getMessage(), traceListener);
            TraceSupport.t(3, this, VXML2BrowserLauncher.getStackTrace(ame), traceListener);
        }
        
        return null;
	}
    
    public String getFilenameFromVdme(VoiceDataMapEntry vdme) {
        // Rebuilds the full path by putting the data path and "/ext/" in front of the stored name.
        // Example: "a/b.wav" becomes "/d/ext/a/b.wav" when the data path is "/d". Entries of any
        // other type give null.
        if (vdme instanceof DTAVoiceDataMapEntry2) {
            return (DTASupport.nativeGetDataPath() + "/ext/" + new String( ((DTAVoiceDataMapEntry2) vdme).filename));
        }
        else {
            return null;
        }
    }

    /**
     *  Import raw audio into the cache, using headerless service
     */
    public void importRawAudioToCache(String uri) {
    	
        // A null URI does nothing.
        if (uri != null) {
	        DTAAudioFileAccess daf = new DTAAudioFileAccess();
	        Hashtable<String, Object>params = new Hashtable<String, Object>();
	        // The "segment.IsAlaw" key is added, with an empty value, only when the platform
	        // reports A-law audio.
	        if (DTASupport.nativeIsALaw(false)) {
	            params.put("segment.IsAlaw", "");
	        }
	    	try {
	    		// The file is fetched and imported under the same URI. A DTAudioManagerException
	    		// is traced with its stack trace rather than passed to the caller.
	    		daf.importVoiceFile(uri, (byte[]) daf.getFile(uri, 10), 1, params);
	    	}catch (DTAudioManagerException ame) {
	    		TraceSupport.t(3, this, "Error - importRawAudioToCache failed, path=" + uri + ": " + 
	    	            ame.getMessage(), traceListener);
	            TraceSupport.t(3, this, VXML2BrowserLauncher.getStackTrace(ame), traceListener);  		
	    	}
        }
    }
    
}
