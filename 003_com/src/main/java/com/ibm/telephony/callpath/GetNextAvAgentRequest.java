package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.callcenter.Agent;

/**
 * GetNextAvAgentRequest is a request to get the next Agent available
 * to handle calls at the specified ACD Address. 
 *
 */
class GetNextAvAgentRequest extends AddressRequest
{  
    // theAgent is the agent that handles the next call ( returned in
    // response )
    private Agent theAgent = null;
    
    // The timeout value in seconds
    private int seconds;
    
    // The ACD Address Id requested
    private long theACDAddressId;
    
    // The ProviderId
    private long theProviderId;
    
  
    // TermId, not used by this request
    private long theTermId;

    GetNextAvAgentRequest (CSAProvider theProviderObj, long theACDAddressId)
    {

        // Request type 544 with the 8-byte ACD address id as its counted parameter.
        MyRequestType = 544;
	    
		// Add Request Parameter Sizes
		// Address ID
		MyReqSize += 8;  
	 	
	 	this.theProviderObj = theProviderObj;
	 	
	 	this.theACDAddressId = theACDAddressId;
	 	
	 	// The provider id is taken once, when the request is built.
	 	this.theProviderId = theProviderObj.getProviderID();
	    
	    TrcCtl = theProviderObj.getTraceControl();

        if (null == TrcCtl) { }
        else if (TrcCtl.isOn("GetNextAvAgentRequest")) 
		{
			debugFlag = true;
		}

		if (debugFlag) 
		{	
		    IsTrace = true;
		    // The trace label differs from the key checked with isOn above, so output appears
		    // under the longer name.
		    Trace = new TraceRoutines("GetNextAvailableAgentRequest",
		    						TrcCtl);
		
		    Trace.print_chr(" Constructor entered ");
		    Trace.print_chr(" +-----------------------------------------------------+");
		    Trace.print_hex(" |   Request Type", MyRequestType);
		    Trace.print_hex(" | ACD Address id", theACDAddressId);
		    Trace.print_chr(" +-----------------------------------------------------+");
		}  
    }
      

    /**  
     * readResponse is called by processCsaRequest which reads the csa response
     * from the CSARequest Stream
     * @param is DataInputStream relates to the socket input stream
     */
    void readResponse(DataInputStream is)
    {
        AddressEventMsg theAddressEventMsg = null;
        int nbrOfSkippedBytes;

        if (IsTrace) 
        {
        	Trace.print_chr(" readResponse method entered");
        }


        try 
        {
            RespType = is.readInt();

            // The response starts with a 4-byte type: 0 is negative and 1 is positive. Any other
            // value is only traced and leaves theAgent null.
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
                        // Each provider id is 8 bytes, so a count of 2 skips 16 bytes before the
                        // single address event message.
                        is.skipBytes(8);
                    }

                    // create an address event msg
                    theAddressEventMsg = new AddressEventMsg(is, TrcCtl);
                    // create the process address event
                    ProcessAddressEvent theAddrEvent;
                    // Unlike the list requests, this request processes the address event without
                    // taking the event processor lock.
                    theAddrEvent = new ProcessAddressEvent(
                                        theProviderObj, theAddressEventMsg);
                    // theAgent stays null unless a positive response was fully processed.
                    theAgent = theAddrEvent.getAgent();
                    
                    if (IsTrace) 
                    {
                    	Trace.print_chr(" Response Type = POSITIVE");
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
     * getAgent returns the agent that is going to be handling the
     * next call at the ACDAddress.
     *
     * @return Agent the next agent to handle a call to an
     * ACD Address connection
     */
    public Agent getAgent() 
    {
    		// This is null when the response was negative, unknown or failed, so callers must
    		// check for null.
    		return theAgent;
    }
    
     
    /**
     * toString method for GetNextAvAgent
     */
     public String toString()
    {
        String theResult = "\n| GetNextAvailAgentRequest:"
							+ "\n|          ACDAddrID-"	
							+ Long.toHexString(theACDAddressId);
		
        return theResult;
    }
    
 /**
     * writeReqMessage is the method which writes the parameters of the
     * request to the <code>DataOutputStream</code> associated with the socket.
     * It writes only the arguments specific to this request.
     * This method, like this whole class, is package private.
     * @param os the <code>DataOutputStream</code> for the
     * socket used to send the requests.
     * @return boolean signal to caller if DataOutputStream write threw IOException
     * @see CSARequest#writeReqMessage
     */
    boolean writeReqMessage(DataOutputStream os)
    {
        try
        {
            // The body is the request type, the 8-byte ACD address id, then a 4-byte seconds
            // value.
            os.writeInt(MyRequestType);
            os.writeLong(theACDAddressId);
            os.writeInt(seconds);
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
