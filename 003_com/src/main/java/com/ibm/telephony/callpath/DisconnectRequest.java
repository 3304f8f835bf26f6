package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** This class encapsulates all the information needed to write a request for
  * disconnecting a connection.
	*/


   class DisconnectRequest extends ConnectionRequest
{

public static final String copyright =
         "(c) Copyright Example Vendor 1998.";

  DisconnectRequest(CSAProvider theProviderObj,
							  long theCallId, 
							  long theAddrId)
                     
  {

		// Request type code for disconnect, written first by writeReqMessage.
		MyRequestType  = 512;

		// The fixed body is 16 bytes: call id, then address id, in the same order writeReqMessage
		// uses.
		MyReqSize += 8;	//	long	callid
		MyReqSize += 8;	//	long	addrid

   	this.theProviderObj = theProviderObj;
		this.theCallId      = theCallId;
		this.theAddrId  	  = theAddrId;

// The following section initializes the trace support if CSAProvider
// contains a tracecontrol object with a true entry for DisconnectRequest.

		TrcCtl 	= theProviderObj.getTraceControl();

		// Tracing is enabled only by a trace control entry for "DisconnectRequest".
		if ((null != TrcCtl) && (TrcCtl.isOn("DisconnectRequest")))
		{
				debugFlag = true;
		}

		if (debugFlag)
		{
			IsTrace  = true;
			Trace   = new TraceRoutines("DisconnectRequest", TrcCtl);

			Trace.print_chr(" Constructor entered ");
			Trace.print_chr(" +-----------------------------------------------------+");
			Trace.print_hex(" |   Request Type", MyRequestType);
			Trace.print_hex(" |        Call id", this.theCallId);
			Trace.print_hex(" |     Address id", this.theAddrId);
			Trace.print_chr(" +-----------------------------------------------------+");
   	}

  }  // end DisconnectRequest constructor

// Constructor ends


   boolean writeReqMessage(DataOutputStream ds)

   {
    	
      // Writes type, call id and address id. On IOException it returns false, and any fields
      // already written stay in the stream.
      try
      {
         ds.writeInt(	MyRequestType);
			ds.writeLong(	theCallId);
			ds.writeLong(	theAddrId);

		} // end try

      catch (IOException e) {return (false);}  //  Something messed up

 	   return (true);

   }  //  end writeMessage

	void readResponse(DataInputStream ds)

	{

		if (IsTrace)
      	Trace.print_chr(" readResponse method entered");

      try
      {
      	// 0 is negative, 1 is positive. Other values are traced and otherwise ignored.
      	RespType = ds.readInt();

      	switch (RespType)
      	{

				case 0:	//	negative response

						{
      	   		if (IsTrace)
         				Trace.print_chr(" Response Type = NEGATIVE");

				  		// The superclass reads the rest of the negative response.
				  		super.negativeResponse(ds);
        			break;
						}

				case 1:	//	positive response

						{
      	  		if (IsTrace)
         				Trace.print_chr(" Response Type = POSITIVE");

							break;
						}

				default:
						{
							if (IsTrace)
								Trace.print_hex(" Unknown response type", RespType);

							break;
						}

			}  // end switch

		}
       
		catch (IOException e)
      {
      	if(IsTrace)
				{
						Trace.print_chr(" ReadResponse() -- IOException");
      			Trace.print_chr(new String(" Exception is: " + e));
      			}

	   e.printStackTrace();

				// A read failure is deferred as platform exception type 7 with description 101.
				throwExcept = true;
				ExType      = 7;
				ExDesId = 101;
			}

   // Marked as read even after a failure, so a waiter is not left blocked.
   readRespRan = true;

   } // end readResponse



	public String toString()
   {
    	String temp = "\n| DisconnectRequest:";

		temp = temp.concat("\n|     CallID-");
		temp = temp.concat(Long.toHexString(theCallId));
		temp = temp.concat("\n|     AddrID-");
		temp = temp.concat(Long.toHexString(theAddrId));

    	return (temp);
   }


} // end class DisconnectRequest
