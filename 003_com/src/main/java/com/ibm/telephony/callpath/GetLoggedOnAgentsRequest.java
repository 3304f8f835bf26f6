package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.callcenter.Agent;

/**
 * GetLoggedOnAgentsRequest is a request to get the agents
 * logged on at this ACD address.
 *
 */
class GetLoggedOnAgentsRequest extends ACDAddressRequest
{
  public static final String copyright = "(c) Copyright Example Vendor 1998.";
    
  // An array to hold all the logged in Agent objects. This will
  // be loaded by readResponse.
  private Agent[] loggedInAgents = null;
  
    /**
     * Constructor for GetLoggedOnAgentsRequest
     * @param theProviderObj reference to provider
     * @param theAddrId - the address id
     */
    GetLoggedOnAgentsRequest (CSAProvider theProviderObj, long theAddrId)
    {
        // Get Logged On Agents request type
        MyRequestType = 64;

        // Add Request Parameter Sizes
        // address Id contributes 8
        MyReqSize += 8;
                    
        this.theProviderObj = theProviderObj;    
        this.theAddrId = theAddrId;
        TrcCtl = theProviderObj.getTraceControl();

        if (null == TrcCtl) { }
        else if (TrcCtl.isOn("GetLoggedOnAgentsRequest")) 
        {
            debugFlag = true;
        }

        if (debugFlag) 
        {
            IsTrace = true;
            Trace = new TraceRoutines("GetLoggedOnAgentsRequest", TrcCtl);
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
     * @see CSARequest#writeReqMessage
     */
    boolean writeReqMessage(DataOutputStream os)
    {
        try
        {
            // The body is the 4-byte request type followed by the 8-byte address id. An
            // IOException is reported by returning false.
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
        // Failures are recorded in throwExcept, ExType, ExDesId and DesText rather than thrown,
        // and readRespRan is set on every path.
        AddressEventMsg theAddressEventMsg = null;
        ProcessAddressEvent theAddressEvent = null;
        EventProcessorLock evntProcLock = null;
        EventProcessorThread evntProcThread = null;
        int nbrOfAddrEvents, nbrOfSkippedBytes;

        if (IsTrace) 
        {
        	Trace.print_chr(" readResponse method entered");
        }

        try 
        {
            RespType = is.readInt();

            // The response starts with a 4-byte type: 0 is negative and 1 is positive. Any other
            // value is only traced, sets no error flag and leaves loggedInAgents null.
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

                    // get number of address events
                    nbrOfAddrEvents = is.readInt();

                    if (IsTrace) 
                    {
                        Trace.print_chr(" Number of Address Events = " + nbrOfAddrEvents);
                    }

                    // create a new Agent array based of the 
                    // number of address events
                    loggedInAgents = new Agent[nbrOfAddrEvents];

                    // Each address event fills its own slot. A slot stays null when its event
                    // fails or no event processor thread exists, and the loop still reads every
                    // remaining event so the stream stays aligned.
                    for (int i = 0; i < nbrOfAddrEvents; i++)
                    {
                        // get number of 8-byte provider ids to skip over
                        nbrOfSkippedBytes = is.readInt();

                        if (IsTrace) 
                        {
                            Trace.print_chr(" Number of Provider Ids skipped = " + nbrOfSkippedBytes);
                            Trace.print_chr("----------------------------");
                        }
                        
                        // skip over the provider ids
                        for (int j = 0; j < nbrOfSkippedBytes; j++)
                        {
                            // Each provider id is 8 bytes, so a count of 3 skips 24 bytes before
                            // the address event message.
                            is.skipBytes(8);
                        }

                        // get the address event message from response
                        theAddressEventMsg = new AddressEventMsg(is, TrcCtl);

                        // get the event processor thread
                        evntProcThread = theProviderObj.getCommLink().getEvProThr(theProviderObj.getProviderID());

                        if (null != evntProcThread)
                        {
                            try 
                            {
                                // acquire the work empty lock
                                evntProcLock = evntProcThread.getLock();
                                // The lock is taken and released once per event, not once for the
                                // whole list.
                                evntProcLock.lock();
                                // get the agent from the address event message
                                theAddressEvent = new ProcessAddressEvent(
                                                        theProviderObj,
                                                        theAddressEventMsg,
                                                        false);
                                loggedInAgents[i] = theAddressEvent.getAgent();
                            } 
                            catch (Exception excp) 
                            {
                                // A later failure overwrites the DesText of an earlier one, so
                                // only the last failure text survives.
                                throwExcept = true;
                                ExType = 7;
                                ExDesId = 0;
                                DesText = "getLoggedOnAgents failure, " + excp;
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

                            // there is no event processing thread,
                            throwExcept = true;
                            // ExDesId 106 marks a missing event processor thread. The same code is
                            // used by the connections request.
                            ExType = 7;
                            ExDesId = 106;
                        }   
                        theAddressEvent = null;
                        theAddressEventMsg = null;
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
            throwExcept = true;
            ExType = 7;
            ExDesId = 101;
        }
        readRespRan = true;
    }

    /**
     * getAgents is an accessor method to get the loggedInAgents array.
     * @return loggedInAgents
     */
    Agent[] getAgents() 
    {
        // This is null until a positive response has been read. The array itself is returned, not
        // a copy.
        return loggedInAgents;
    }
    
    /**
     * toString method for GetLoggedOnAgentsRequest.
     * @return formatted string with GetLoggedOnAgentsRequest parameters.
     */
    @Override
	public String toString()
    {
        String theResult = "\n| GetLoggedOnAgentsRequest:" 
                    + "\n|     ACDAddrID-" 
                    + Long.toHexString(theAddrId);

        return theResult;
    }
    
}
