package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.InvalidPartyException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;

/** This class encapsulates all the information needed to write a request for
  * enqueue.
  */


class EnqueueRequest extends CallRequest
{

  	/**
  	 * Fields not covered by the superclass; all are fixed once the constructor finishes.
  	 */
  	long				theProvId;		// variable to track the provider id
  	long        theACDAddressId;// variable to hold the ACDAddress id
  	int				theTime;						// variable to hold the scheduled time
  	byte[]			theDestination;	// variable to hold the destination

	  int				theDestinationLength = 0;
	
/** Constructor for the EnqueueRequest class.		It is responsible for doing the following:
  *   a.  Setting up the request message
  *   b.  Fetch the trace information and set the debug flags accordingly
  *
  *   @param  theProviderObj
  *		@param	theDestination
  *   @param  theCallId
  */

EnqueueRequest(CSAProvider theProviderObj, String		theDestination,
                                           	   long 		theCallId,
											                     int			theTime,
											                     long 		theACDAddressId)
{

		// Request type code for enqueue, written first by writeReqMessage.
		MyRequestType   = 560;

		// The fixed part is 24 bytes: call id 8, address id 8, time 4, destination length 4.
		MyReqSize += 8;   // Callid

		MyReqSize += 8;   // Address id

		MyReqSize += 4;		// scheduled time

		MyReqSize += 4;		// destination_length


		// A null destination throws NullPointerException here. An empty one gives length 0 and no
		// destination bytes.
		theDestinationLength = theDestination.length();

    // This getBytes form keeps the low 8 bits of each char, so the byte count equals the char
    // count. Example: "1234" adds 4 bytes, for 28 in the body.
    theDestination.getBytes(0,theDestinationLength, this.theDestination = new byte[theDestinationLength], 0);

		MyReqSize += theDestinationLength;    // destination


  		this.theProviderObj 		= theProviderObj;
			this.theCallId      		= theCallId;
			this.theTime 						= theTime;
			this.theACDAddressId 		= theACDAddressId;

			theProvId = this.theProviderObj.getProviderID();



// 	The following section initializes the trace support if CSAProvider
// 	contains a tracecontrol object with a true entry for EnqueueRequest.

		TrcCtl 	= theProviderObj.getTraceControl();

		if ((null != TrcCtl) && (TrcCtl.isOn("EnqueueRequest")))
		{
				debugFlag = true;
		}

		if (debugFlag)
		{
			IsTrace  = true;
			Trace   = new TraceRoutines("EnqueueRequest", TrcCtl);

			Trace.print_chr(" Constructor entered ");

			Trace.print_chr(" +-----------------------------------------------------+");
       	Trace.print_hex(" |   Request Type ", MyRequestType);
       	Trace.print_hex(" |        Call ID ", this.theCallId);
       	Trace.print_hex(" |  ACDAddress ID ", this.theACDAddressId);
       	Trace.print_hex(" |      SchedTime ", this.theTime);
       	Trace.print_hex(" |    Dest Length ", this.theDestinationLength);
       	// Prints the constructor argument rather than the byte copy.
       	Trace.print_chr(" |    Dest Number  = ", theDestination);

			Trace.print_chr(" +-----------------------------------------------------+");
		}

  } //  end EnqueueRequest constructor


/** This method will read in the response from the Enqueue request.
  */


	void readResponse(DataInputStream ds)

  {
			if(IsTrace)
				Trace.print_chr(" readResponse method entered");

      try
      {

         RespType = ds.readInt();

         switch (RespType)
         {

            case 1:	//	positive response
								{
									if(IsTrace)
										Trace.print_chr(" Response Type = POSITIVE");

									break;
								}

            case 0: //	negative response
								{
									if(IsTrace)
										Trace.print_chr(" Response Type = NEGATIVE");

										// The superclass reads the rest of the negative response
										// and sets the exception fields.
										super.negativeResponse(ds);
										if (IsTrace)
											Trace.print_hex(" Exception Type ", ExDesId);

										break;
                }

		          default:
								{
									if(IsTrace)
										Trace.print_hex(" Unknown response type", RespType);

									break;
								}
         } // end of switch

			} // end of try

        catch (IOException e)
        {
					if(IsTrace)
					{
		 				Trace.print_chr(" ReadResponse() -- IOException");
         		Trace.print_chr(new String(" Exception is: " + e));
					}
					e.printStackTrace();

					// A read failure is deferred as platform exception type 7, description 101.
					throwExcept = true;
		      ExType      = 7;
      		ExDesId     = 101;
        }

      	// Set on every path, so waitForResponse never waits for a response that already failed.
      	readRespRan = true;

    } // end readResponse


    public String toString()
    {
      String temp = "\n| EnqueueRequest:";
     	temp = temp.concat("\n|          CallID-");
			temp = temp.concat(Long.toHexString(theCallId));
     	temp = temp.concat("\n|          ACDAddrID-");
			temp = temp.concat(Long.toHexString(theACDAddressId));
     	temp = temp.concat("\n|          Time-  ");
			// theTime is widened to long, so a negative time prints as 16 hex digits.
			temp = temp.concat(Long.toHexString(theTime));

			if(0 != theDestinationLength)
     	{
      	temp = temp.concat("\n|     Destination-");
				// hibyte 0 maps each byte to a char from 0 to 255, reversing the getBytes copy
				// made in the constructor.
				temp = temp.concat((new String(theDestination,0)).toString());
			}
			else
			{
      	temp = temp.concat("\n|     Destination-NONE");
			}

     	return (temp);

    } // end toString


		/**
  		* waits for the response from the server
  		*/


		synchronized void waitForResponse() throws
			InvalidStateException,
			MethodNotSupportedException,
			PlatformException,
			ProviderUnavailableException,
			ResourceUnavailableException,
			InvalidPartyException
	{
			boolean waitLoop = true;

			if(IsTrace)
				Trace.print_chr(" Request--> waitForResponse() entered ");

			// Waits only if no response was read yet. Interrupts are ignored, and the loop ends
			// once a response was read or a failure is set.
			if(!readRespRan)
			{
      		while (waitLoop == true)
            	try
            	{
               	wait();
               	waitLoop = !readRespRan && !throwExcept;
          	}
            	catch (InterruptedException e1) {
            	// Ignore InterruptedExceptions
            	}
			}

			if(IsTrace)
				Trace.print_chr(" Request--> waitForResponse() wait loop ended");

			// end of if(!readrespran)

			if(throwExcept)
			{
				// This parses the response and throws the required exception.

				ExDes = new ExceptionDescriptions();
				DesText = ExDes.getExDes(ExDesId);

				switch (ExType)
	      	{
	      		// Only type codes with no case below reach this default, whatever its position.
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
							
            		// ObjType selects the target object; ObjIds holds the innermost id first, with
            		// the call id last.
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

					// Enqueue can also report resource unavailable (10) and invalid party (3),
					// which dequeue maps to PlatformException.
					case 10:	//	resource unavailable
						throw new ResourceUnavailableException (ResType, DesText);

					case 3:	//	invalid party
						throw new InvalidPartyException (ExCause, DesText);

					// Types not expected for an enqueue become a PlatformException with the type
					// appended.
					case 1:
					case 2:
					case 5:
					case 8:	//	exception types not supported by this request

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



  	boolean writeReqMessage(DataOutputStream ds)
  {

		try
		{
			// Wire layout: type, call id, ACD address id, time, length, then exactly length
			// destination bytes. This must match MyReqSize.
			ds.writeInt(MyRequestType);
			ds.writeLong(theCallId);
			ds.writeLong(theACDAddressId);
			ds.writeInt(theTime);
			ds.writeInt(theDestinationLength);
			ds.write(theDestination, 0, theDestinationLength);

		} // end try

		catch (IOException e) {return (false);}  //  Something messed up

		return (true);
  }  //  end writeReqMessage

}  // end class EnqueueRequest
