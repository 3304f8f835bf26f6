package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * GetNumberQueuedRequest is a request to get the number of calls
 * in this address's queue.
 *
 */
class GetNumberQueuedRequest extends AddressRequest
{
    public static final String copyright =
    "(c) Copyright Example Vendor 1998.";
    
    // The number of queued calls returned by the response message.
    // It defaults to 0.
    int numCallsQueued;
    
    /**
     * Constructor for GetNumberQueuedRequest
     * 
     * @param theProviderObj reference to provider
     * @param theAddrId - ACD Address ID
     */
	GetNumberQueuedRequest (CSAProvider theProviderObj, 
                            long theAddrId)
	{

        // Request type 80 with the 8-byte address id as its only parameter.
        MyRequestType = 80;
	    
		// Add Request Parameter Sizes
		// Address ID
		MyReqSize += 8;  
	 	
	 	this.theProviderObj = theProviderObj; 	
		this.theAddrId = theAddrId;
		
		TrcCtl = theProviderObj.getTraceControl();

        if (null == TrcCtl) { }
        else if (TrcCtl.isOn("GetNumberQueuedRequest")) 
		{
			debugFlag = true;
		}

		if (debugFlag) 
		{	
		    IsTrace = true;
		    Trace = new TraceRoutines("GetNumberQueuedRequest",
		    						TrcCtl);
		
		    Trace.print_chr(" Constructor entered ");
		    Trace.print_chr(" +-----------------------------------------------------+");
		    Trace.print_hex(" |   Request Type", MyRequestType);
		    Trace.print_hex(" |     Address id", theAddrId);
		    Trace.print_chr(" +-----------------------------------------------------+");	
		}  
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
     * @param is DataInputStream relates to the socket input stream
     */
    void readResponse(DataInputStream is)
    {
        if (IsTrace) Trace.print_chr(" readResponse method entered");

        try 
        {
            RespType = is.readInt();
            // The response starts with a 4-byte type: 0 is negative and 1 is positive. Any other
            // value is only traced and leaves numCallsQueued unchanged.
            switch(RespType)
            {
                case 0:
	              if (IsTrace) Trace.print_chr(" Response Type = NEGATIVE");
	              super.negativeResponse(is);
	              break;

                case 1:
	              if (IsTrace) Trace.print_chr(" Response Type = POSITIVE");
	              // The queued count is a 4-byte int directly after the response type.
	              numCallsQueued = is.readInt();
	              break;

                default:
	              if (IsTrace) Trace.print_hex(" Unknown response type", RespType);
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
            // A socket read failure is recorded as ExType 7, ExDesId 101, and readRespRan is still
            // set below.
            throwExcept = true;
	        ExType = 7;
	        ExDesId = 101;
        }
        readRespRan = true;
    }
    
    /**
     * getNumberQueued is an accessor method to return the number of calls
     * queued at an ACDAddress.
     *
     * @return int number of calls queued at this ACDAddress
     */
    int getNumberQueued() 
    {
    	    // This is 0 when no positive response was read, which looks the same as an empty
    	    // queue. throwExcept and RespType tell the two cases apart.
    	    return numCallsQueued;
    }
    
    /** toString method for GetNumberQueuedRequest
     *  @return formatted string with GetNumberQueuedRequest parameters.
     */
    @Override
	public String toString()
    {
        String theResult = "\n| GetNumberQueuedRequest:"
							+ "\n|     ACDAddrID-"	
							+ Long.toHexString(theAddrId);
		
        return theResult;
    }
}
