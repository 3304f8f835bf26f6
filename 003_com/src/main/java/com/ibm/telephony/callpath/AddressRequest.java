/*
 * Base for requests aimed at one address. It holds the address id and replaces the inherited wait,
 * so that a finished response becomes either a normal return or a javax.telephony exception.
 */
package com.ibm.telephony.callpath;

import javax.telephony.PlatformException;
import javax.telephony.ProviderUnavailableException;

//------------------------------------------------------------------------------
// AddressRequest
//------------------------------------------------------------------------------

abstract class AddressRequest extends Request
{
    public static final String copyright =
	"(c) Copyright IBM Corporation 1998.";
    //------------------------------------------------------------------------
    // data members
    //------------------------------------------------------------------------
    long		theAddrId;


    //------------------------------------------------------------------------
    // waitForResponse
    //------------------------------------------------------------------------

    // Override default method from Request
    synchronized void waitForResponse()
	throws  javax.telephony.PlatformException,
		javax.telephony.ProviderUnavailableException
    {
        // Returns at once if readResponse already ran; otherwise it waits on this object's monitor
        // until a wakeup finds readRespRan or throwExcept set.
        boolean justcycle = true;
	if (IsTrace) Trace.print_chr(" Request--> waitForResponse() entered ");
	if (readRespRan)
	    {
		// Do nothing, success
	    }
	else
	    {
		while (justcycle)
		    {
			try
			    {
			        // The loop ends once readResponse has run or a failure is set. Interrupts are swallowed and the wait
			        // resumes.
			        wait();
				justcycle = !readRespRan && !throwExcept;
			    }
			catch (InterruptedException e)
			    {
			       // interrupted: keep waiting
			    }
		    }
	    }
	if (IsTrace) Trace.print_chr(" Request--> waitForResponse() wait loop ended");
	// When a failure was recorded, ExDesId selects the description text used in the thrown
	// exception.
	if (throwExcept)
	    {
		ExDes = new ExceptionDescriptions();
		DesText = ExDes.getExDes (ExDesId);
		// Types 1 to 6, 8 and 10 give a PlatformException with the type appended, and 7 gives a
		// PlatformException with only the text. Type 9 gives a ProviderUnavailableException
		// carrying ExCause. Any other type gives a message with the type but no description text,
		// so type 12 gives " UnSupported exception, type:12".
		switch (ExType)
		    {
		    case 1:
		    case 2:
		    case 3:
		    case 4:
		    case 5:
		    case 6:
		    case 8:
		    case 10:
			if (IsTrace)
			    {
				Trace.print_hex(" UnSupported exception, type", ExType);
				Trace.print_chr (" Exception text = [", DesText, "]");
			    }
			throw new PlatformException ((DesText + "[UnSupported exception, type:" + ExType + "]"));
		    case 7:
			throw new PlatformException (DesText);
		    case 9:
			throw new ProviderUnavailableException (ExCause, DesText);
		    default:
			if (IsTrace) Trace.print_hex(" UnSupported exception, type", ExType);
			throw new PlatformException ((" UnSupported exception, type:" + ExType));
		    }
	    }
    }
}
