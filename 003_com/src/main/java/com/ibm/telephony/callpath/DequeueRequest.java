package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.ProviderUnavailableException;

/** This class encapsulates all the information needed to write a request for
  * dequeue.
  */


class DequeueRequest extends CallRequest
{

// variable to track the provider id

  private long 		theProvId;


/** Constructor for the DequeueRequest class.  It is responsible for doing the following:
  *   a.  Setting up the request message
  *   b.  Fetch the trace information and set the debug flags accordingly
  *
  *   @param  theProviderObj
  *   @param  theCallId
  */


	DequeueRequest(CSAProvider theProviderObj,

							   long theCallId)

  {
		// Request type code, written as the first int of the message by writeReqMessage.
		MyRequestType   = 576;

		// Adds the 8 bytes of the call id long. The size must match what writeReqMessage writes
		// after the type.
		MyReqSize += 8;		//	long			callid

		this.theProviderObj 				= theProviderObj;
		this.theCallId      				= theCallId;

		// The provider id is read once, here, from the provider passed in.
		theProvId = this.theProviderObj.getProviderID();



// 	The following section initializes the trace support if CSAProvider
// 	contains a tracecontrol object with a true entry for DequeueRequest.

		TrcCtl 	= theProviderObj.getTraceControl();

		// Tracing is on only when the provider has a trace control that enables "DequeueRequest".
		// Otherwise IsTrace stays as inherited and Trace is not created here.
		if ((null != TrcCtl) && (TrcCtl.isOn("DequeueRequest")))
		{
				debugFlag = true;
		}

		if (debugFlag)
		{
			IsTrace  = true;
			Trace   = new TraceRoutines("DequeueRequest", TrcCtl);

			Trace.print_chr(" Constructor entered ");
			Trace.print_chr(" +-----------------------------------------------------+");
       	Trace.print_hex(" |   Request Type", MyRequestType);
			Trace.print_hex(" |        Call id", this.theCallId);
			Trace.print_chr(" +-----------------------------------------------------+");
		}

  }  // end DequeueRequest constructor



/** This method will read in the response from the Dequeue request.
  */

  void readResponse(DataInputStream ds)
  {

		if(IsTrace)
				Trace.print_chr(" readResponse method entered");

      try
      {
         // The first int of the response selects its kind: 1 is positive, 0 is negative. Any other
         // value is only traced and raises no exception.
         RespType = ds.readInt();
  
         switch (RespType)
         {
            case 1:	//	positive response
					{
 							if(IsTrace)
								Trace.print_chr(" Response Type = POSITIVE");

							break;
					}

            case 0:	//	negative response
					{
 							if(IsTrace)
								Trace.print_chr(" Response Type = NEGATIVE");

					  	// The superclass reads the rest of a negative response from the same
					  	// stream.
					  	super.negativeResponse(ds);

							break;
					}

            default:
					{
 							if(IsTrace)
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
     				Trace.print_chr( new String(" Exception is: " + e));
     			}
     			// A read failure becomes a pending platform exception (type 7, description 101),
     			// which waitForResponse throws later.
     			e.printStackTrace();
           	throwExcept = true;
           	ExType = 7;
           	ExDesId = 101;
      		}

      // Set on every path, failure included, so a later waitForResponse does not block.
      readRespRan = true;

  } // end readResponse

// readResponse method ends


    public String toString()
    {
        String temp = "\n| DequeueRequest:";

        temp = temp.concat("\n|          CallID-");
        temp = temp.concat(Long.toHexString(theCallId));
     		return (temp);
    }


/** Waits for the response from the server and, if it was negative,
		throws the exception it describes.
  */



synchronized void waitForResponse() throws
		InvalidStateException,
		MethodNotSupportedException,
		PlatformException,
		ProviderUnavailableException

   {
			boolean waitLoop = true;

			if(IsTrace)
				Trace.print_chr(" Request--> waitForResponse() entered ");

			// Waits only when no response has been read yet. An interrupt is ignored and the wait
			// resumes.
			if(!readRespRan)
			{
      		while (waitLoop == true)
            	try
            	{
   						wait();
               	// The loop ends only once the response has been read or a failure is set.
               	waitLoop = !readRespRan && !throwExcept;
          		}	
            	catch (InterruptedException e1)
            	{
							// Ignore InterruptedExceptions
            	}
			}

			if(IsTrace)
				Trace.print_chr(" Request--> waitForResponse() wait loop ended");

			if(throwExcept)
			{
				// This parses the response and throws the required exception.

				ExDes = new ExceptionDescriptions();
				// The exception text is looked up from the description id set when the response
				// was read.
				DesText = ExDes.getExDes(ExDesId);

				// Listing default first does not change matching; only type codes without a case
				// reach it.
				switch (ExType)
	      	{
	      		default:

							{
								if(IsTrace)
								{
									Trace.print_hex(" Unknown exception type", ExType);
									Trace.print_chr(" Exception text = [", DesText, "]");
								}
					  		throw new PlatformException (DesText+"[Unknown exception type:"+ExType+"]");
      	    		}


	      		case 4:	//	invalid state

							{
								Object obTId;
							
            		// ObjType selects the object named in the exception. ObjIds lists the
            		// innermost id first; for a connection, ObjIds[1] is the call and ObjIds[0] is
            		// the connection key.
            		switch(ObjType)
                	{
		         		case 1:

									{
										obTId = theProviderObj.getCall(ObjIds[0]);
				  						break;
				              }

                     // Call Object type.

		          		case 2:

									{
										obTId = theProviderObj.getCall(ObjIds[1]).getConnection(ObjIds[0]);
				  						break;
				              }

                     // Connection Object type.

		              	case 3:

									{
	        		     					obTId = theProviderObj.getTerminal(ObjIds[0]);
   	    			     					break;
      	        				}

                     // Terminal Object type.

		              	case 4:

									{
	        		     					obTId = theProviderObj.getAddress(ObjIds[0]);
   	    			     					break;
      	        				}

                     // Address Object type.

		              	case 5:

									{
				  						// Terminal connection: ObjIds[2] is the call, and
				  						// ObjIds[1] and ObjIds[0] select the terminal connection
				  						// within it.
				  						obTId = theProviderObj.getCall(ObjIds[2])
				  								.getTerminalConnection(ObjIds[1], ObjIds[0]);
         				  			break;
	           					}

                     // Terminal Connection Object type.

		              	case 0:

									{
	        		     					obTId = theProviderObj;
   	    			     					break;
      	        				}

                     // Provider Object type.

		              	default:

									{
				  						// An unknown object type is recorded in the text, and the
				  						// exception carries a null object.
				  						DesText = DesText + " [Unknown object type:" +
                    			ObjType + "]";
    		     					obTId = null;
		       	            break;
      	        				}
											// default; exception type

							}  // end switch
												
              throw new InvalidStateException (obTId, ObjType, ObjState, DesText);
						}

	      		case 6:	//	method not supported
      	    		throw new MethodNotSupportedException (DesText);

	      		case 7:	//	platform exception
      	    		throw new PlatformException (DesText);

		      	case 9:	//	provider unavailable
      	    		throw new ProviderUnavailableException (ExCause, DesText);

					case 1:
					case 2:
					case 3:
					case 5:
					case 8:
					// These types are not expected for a dequeue, so they surface as a
					// PlatformException with the type appended.
					case 10:	//	exception types not supported by this request

							{
								if(IsTrace)
								{
									Trace.print_hex(" UnSupported exception, type", ExType);
									Trace.print_chr(" Exception text = [", DesText, "]");
								}
					  		throw new PlatformException (DesText+"[UnSupported exception, type:"+ExType+"]");
		        		}

	    	} // switch (ExType)

		} // end if(ThrowException)

  } // end waitForResponse

// waitForResponse method ends



/** This method writes the message to the output stream that comprises
		the request message.  It is sent to the CSA server.		
  */



	boolean writeReqMessage(DataOutputStream ds)


   {
    	
      try
      {
         ds.writeInt(MyRequestType);
		   // Wire layout: int type, then long call id (4 + 8 bytes).
		   ds.writeLong(theCallId);
		

      } // end try

      catch (IOException e) {return (false);}  //  Something messed up

 	   return (true);

   }  //  end writeReqMessage

} // end class DequeueRequest
