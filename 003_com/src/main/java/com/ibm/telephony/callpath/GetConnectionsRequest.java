package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * GetConnectionsRequest is a request to get a listing of all 
 * call connections at this address.
 *
 */
class GetConnectionsRequest extends ACDAddressRequest
{
    public static final String copyright =
    "(c) Copyright Example Vendor 1998.";
    
    // Holds the Connection objects loaded by readResponse.
    private Vector _connVector = new Vector(4, 4);

    // Holds the TerminalConnection objects loaded by readResponse.
    private Vector _termConnVector 
                    = new Vector(4, 4);
    /**
     * Constructor for GetConnectionsRequest
     * @param theProviderObj reference to provider
     * @param theAddrId - the address id
     */
    GetConnectionsRequest (CSAProvider theProviderObj, long theAddrId)
    {
        // Get Connections request type
        MyRequestType = 848;

        // Add Request Parameter Sizes
        // address Id contributes 8
        MyReqSize += 8;
                    
        this.theProviderObj = theProviderObj;    
        this.theAddrId = theAddrId;   
        TrcCtl = theProviderObj.getTraceControl();

        if (null == TrcCtl) { }
        else if (TrcCtl.isOn("GetConnectionsRequest")) {
            debugFlag = true;
        }

        if (debugFlag) {
            IsTrace = true;
            Trace = new TraceRoutines("GetConnectionsRequest", TrcCtl);
            Trace.print_chr(" Constructor entered ");
            Trace.print_chr(" +-----------------------------------------------------+");
            Trace.print_hex(" |   Request Type", MyRequestType);
            Trace.print_hex(" | ACD Address id", theAddrId);
            Trace.print_chr(" +-----------------------------------------------------+");
        }
    }      


    /**
     * writeReqMessage is the method which writes the parameters of the
     * request to the <code>DataOutputStream</code> associated with the socket.
     * It writes only the arguments specific to this request.
     * @param os the <code>DataOutputStream</code> for the
     * socket used to send the requests.
     * @return boolean signals whether an IOException occurred during writing
     * to the DataOutputStream
     */
    boolean writeReqMessage(DataOutputStream os)
    {
        try
        {
            // The body is the 4-byte request type followed by the 8-byte address id. An
            // IOException is reported by returning false, not thrown.
            os.writeInt(MyRequestType);
            os.writeLong(theAddrId);
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
    * readResponse is called by processCsaRequest which reads the csa response
    * from the CSARequest Stream
    * @param is DataInputStream relates to a socket input stream
    */
    void readResponse(DataInputStream is)
    {
        // Failures are never thrown from here. They are recorded in throwExcept, ExType, ExDesId
        // and DesText for the caller, and readRespRan is set on every path.
        ProcessCallEvent             theCallEvent = null;
        CallEventMsg                 theCallEventMsg = null;
        EventProcessorLock           evntProcLock = null;
        EventProcessorThread         evntProcThread = null;

        if (IsTrace) 
        {
        	Trace.print_chr(" readResponse method entered");
        }

        try 
        {
            RespType = is.readInt();

            // The response starts with a 4-byte type: 0 is negative and 1 is positive. Any other
            // value is only traced, sets no error flag and leaves the rest of the stream unread.
            switch(RespType)
            {
                case 0:
                {
                	if (IsTrace) 
                	{
                		Trace.print_chr(" Response Type = NEGATIVE");
                	}
                    super.negativeResponse(is);
                }
    			break;
                
                case 1:
                {
                    if (IsTrace) 
                    {
                        Trace.print_chr(" Response Type = POSITIVE");
                    }

                    // number of call events
                    int nbrOfCallEvents;

                    // get number of call events
                    nbrOfCallEvents = is.readInt();

                    if (IsTrace) 
                    {
                        Trace.print_chr(" Number of Call Events = " + nbrOfCallEvents);
                    }

                    // With a count of zero or less nothing more is read, and the getters return
                    // the empty vectors created with the object.
                    if (nbrOfCallEvents > 0)
                    {
                        // get the call event list from response
                        theCallEventMsg = new CallEventMsg(is, 
                                                            nbrOfCallEvents, 
                                                            TrcCtl);

                        // get the event processor thread
                        evntProcThread = theProviderObj.getCommLink().getEvProThr(theProviderObj.getProviderID());

                        // Without an event processor thread the call events have already been
                        // consumed from the stream but produce no connections. The failure is
                        // recorded as ExDesId 106.
                        if (evntProcThread != null)
                        {
                            try 
                            {
                                // acquire the work empty lock
                                evntProcLock = evntProcThread.getLock();
                                // The lock is held only while the call events are turned into
                                // objects. It is released in finally, so it is freed even when
                                // processing throws.
                                evntProcLock.lock();
                                // get the Connections Array from the call event message
                                theCallEvent = new ProcessCallEvent(  
                                                    theProviderObj,
                                                    theCallEventMsg,
                                                    false);
                                // Both vectors are replaced by the ones ProcessCallEvent builds.
                                _connVector = theCallEvent.getConnections();
                                _termConnVector = theCallEvent.getTermConnections();
                            } 
                            catch (Exception excp) 
                            {
                                // Any processing failure is recorded with ExDesId 0 and the
                                // exception text in DesText.
                                throwExcept = true;
                                ExType = 7;
                                ExDesId = 0;
                                DesText = "getConnections failure, " + excp;
                            } 
                            finally 
                            {
                                evntProcLock.unLock();
                                evntProcLock = null;
                                evntProcThread = null;
                            }
                        }
                        else
                        {
                            // no event processor thread,
                            throwExcept = true;
                            ExType = 7;
                            ExDesId = 106;
                        }   
                        theCallEvent = null;   
                        theCallEventMsg = null;
                    }
                }
                break;

                default:
                {
                    if (IsTrace) 
                    {
                        Trace.print_hex(" Unknown response type", RespType);
                    }
                }
                break;
            } // end switch
        } 
        // Reading from a Socket
        catch (IOException excp) 
        {
            if (IsTrace) 
            {
                Trace.print_chr(" ReadResponse() -- IOException");
                Trace.print_chr(" Exception is: " + excp);
            }
            excp.printStackTrace();
            // A socket read failure is recorded as ExType 7, ExDesId 101.
            throwExcept = true;
            ExType = 7;
            ExDesId = 101;
        }
        readRespRan = true;
    }

    /**
     * getConnections is an accessor method to get the Connections array.
     * @return _connVector
     */
    Vector getConnections() 
    {
        // Returns the field itself, so changes made by the caller are seen here.
        return _connVector;
    }
    
    /**
     *  getTermConnections is an accessor method to get the TerminalConnections
     *  array. 
     *  @return _termConnVector
     */
    Vector getTermConnections() 
    {
        return _termConnVector;
    }
    
    
    /**
     * toString method for GetConnectionsRequest.
     * @return formatted string with GetConnectionsRequest parameters.
     */
    @Override
	public String toString()
    {
        String theResult = "\n| GetConnectionsRequest:" 
                    + "\n|     ACDAddrID-" 
                    + Long.toHexString(theAddrId);

        return theResult;
    }
    
}
