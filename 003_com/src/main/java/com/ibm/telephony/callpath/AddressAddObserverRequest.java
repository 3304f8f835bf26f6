/*
 * Asks the server to add an observer on an ACD address and collects the agents reported in the
 * reply. The constructor records the type, size, provider and address. readResponse decodes a list
 * of address events from the stream and passes each through ProcessAddressEvent. It keeps the
 * resulting agents, which getAgents hands out once the response has been read.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;

import javax.telephony.callcenter.Agent;

//------------------------------------------------------------------------------
// AddressAddObserverRequest
//------------------------------------------------------------------------------

class AddressAddObserverRequest extends ACDAddressObserverRequest 
{
    public static final String copyright =
	"(c) Copyright IBM Corporation 1998.";
   

    /**
     * Filled by readResponse on a positive reply; stays null before that and after a negative or
     * unknown reply.
     */
    private Agent[] loggedInAgents = null;
    //------------------------------------------------------------------------
    // constructors
    //------------------------------------------------------------------------
	
    AddressAddObserverRequest (CSAProvider theProviderObj,
			       long theAddrId)
    {
	MyRequestType = 784;
	MyReqSize += 8;		// For Provider Id
	MyReqSize += 8;		// For ACD Address ID

	this.theProviderObj = theProviderObj;
	// The provider must be non-null, since both its id and the trace control come from it.
	theProviderId = this.theProviderObj.getProviderID();
	this.theAddrId = theAddrId;

	TrcCtl = this.theProviderObj.getTraceControl();
	if (null != TrcCtl) {
	    if (TrcCtl.isOn("AddressAddObserverRequest")) {
		debugFlag = true;
	    }
	}
	if (debugFlag) {
	    IsTrace = true;
	    Trace = new TraceRoutines ("AddressAddObserverRequest", TrcCtl);
	    Trace.print_chr(" Constructor entered ");
	    Trace.print_chr(" +-----------------------------------------------------+");
	    Trace.print_hex(" |   Request Type", MyRequestType);
	    Trace.print_hex(" |    Provider Id", theProviderId);
	    Trace.print_hex(" | ACD Address id", theAddrId);
	    Trace.print_chr(" +-----------------------------------------------------+");
	}
    }


    
    //------------------------------------------------------------------------
    // readResponse
    //------------------------------------------------------------------------

    void readResponse (DataInputStream theDataStream)
    {
	int num_pids = 0;
	int skipped = 0;
	AddressEventMsg eventMsg = null;
	ProcessAddressEvent nodeEvent = null;;
	if (IsTrace) Trace.print_chr(" readResponse method entered");
	try
	    {
		RespType = theDataStream.readInt();
		switch (RespType)
		    {
		    case 0:
			if (IsTrace) Trace.print_chr(" Response Type = NEGATIVE");
			super.negativeResponse (theDataStream);
			break;
		    case 1:
			if (IsTrace) Trace.print_chr(" Response Type = POSITIVE");
			// A positive reply holds an int entry count. Each entry then has an int count of
			// 8-byte ids to skip, followed by one encoded address event.
			num_pids = theDataStream.readInt();
			if (IsTrace) Trace.print_chr(new String (" Number of Address Events = " + num_pids));
			// The array is sized to the count, so a count of 0 gives an empty array rather than
			// null.
			loggedInAgents = new Agent[num_pids];
			for (int i=0; i < num_pids; i++)
			    {
				skipped = theDataStream.readInt();
				if (IsTrace) Trace.print_chr("" + skipped);
				// For example, skipped = 3 skips 24 bytes, leaving the stream at the start of the
				// entry's address event.
				for (int l=0; l < skipped; l++)
				    theDataStream.skipBytes(8);
				if (IsTrace)
				    {
					Trace.print_chr(new String (" Number of Provider Ids skipped = " + skipped));
					Trace.print_chr ("----------------------------");
				    }
				// The event must be decoded after the skip, so that AddressEventMsg starts reading
				// at its ACD address id.
				eventMsg = new AddressEventMsg (theDataStream, TrcCtl);
				nodeEvent = new ProcessAddressEvent(theProviderObj, eventMsg);
				// Slot i gets whatever agent ProcessAddressEvent reports for entry i. If an
				// IOException stops the loop, the later slots stay null and the failure is flagged
				// below.
				loggedInAgents[i] = nodeEvent.getAgent();
			    }
			break;
		    default:
			if (IsTrace) Trace.print_hex(" Unknown response type", RespType);
		    }
	    }
	catch (java.io.IOException e)
	    {
		if (IsTrace)
		    {
			Trace.print_chr(" ReadResponse() -- IOException");
			Trace.print_chr(new String (" Exception is: " + e));
		    }
		e.printStackTrace();
		throwExcept = true;
		ExType = 7;
		ExDesId = 101;
	    }
	readRespRan = true;
    }


    /**
     * Returns the field itself, so the caller sees the same array this request filled.
     */
    Agent[] getAgents()
	{
	    return loggedInAgents;
	}
	
    //------------------------------------------------------------------------
	// toString
	//------------------------------------------------------------------------
    public String toString()
    {
	String retStr = ("\n| AddressAddObserverRequest:") +
                        ("\n|     ACDAddrID-" + Long.toHexString(theAddrId));
	
	return retStr;
    }

}
