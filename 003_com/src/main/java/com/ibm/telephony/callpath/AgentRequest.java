/*
 * Abstract base for agent requests that holds the terminal, address and ACD address IDs plus the
 * agent credentials its subclasses send. It overrides waitForResponse so a caller blocks until
 * readRespRan or throwExcept is set. Any recorded ExType is then turned into an exception, and
 * type 1 is reported as InvalidArgumentException.
 */
package com.ibm.telephony.callpath;

import javax.telephony.InvalidArgumentException;
import javax.telephony.PlatformException;
import javax.telephony.ProviderUnavailableException;

//=========================================================
abstract class AgentRequest extends Request
//=========================================================
{
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";

	long         theTermId;
	long         theAddrId;
	long         theACDAddr;
	/**
	 * Both lengths start at 0 and must be set along with their data; AgentSkillsRequest writes
	 * exactly AgentIdLen bytes of clrAgentId.
	 */
	int          AgentIdLen  = 0;  // Lengths of sensitive data.
	int          AgentPswLen = 0;
	byte[]       clrAgentId;
	String       clrAgentPsw;
	Cypher       CyphObj = null;   // Cypher to use for encryption.


//  Waits for the response and maps a recorded error to the matching exception.
//-----------------------------------------------
synchronized void waitForResponse()             //
//-----------------------------------------------
	throws InvalidArgumentException, 
				 PlatformException, 
				 ProviderUnavailableException
{
	boolean wait = true;

	if(IsTrace)
	{ Trace.print_chr(" Request--> waitForResponse() entered ");
	}

	// Skips waiting entirely when the response was already read before this call.
	if (!readRespRan)
	{
		while ( wait == true )
		{
			try
			{
				wait();
				// The loop ends once readRespRan or throwExcept is set. An interrupt only
				// restarts the wait.
				wait = !readRespRan && !throwExcept;
			}
			catch ( InterruptedException e ) {};
		}
	}

	if(IsTrace)
	{ Trace.print_chr(" Request--> waitForResponse() wait loop ended");
	}

	// Without throwExcept the method returns normally; with it, the description text is looked up
	// from ExDesId before ExType picks the exception.
	if (throwExcept)
	{
		ExDes       = new ExceptionDescriptions();
		DesText     = ExDes.getExDes(ExDesId);

		switch (ExType)
		{
			case 1:
				throw new InvalidArgumentException(DesText);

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
					Trace.print_chr(" Exception text = [", DesText, "]");
				}
				throw new PlatformException( DesText + "[UnSupported exception, type:" + ExType + "]");

			case 7:
				throw new PlatformException(DesText);

			// Only this branch passes ExCause along with the text.
			case 9:
				throw new ProviderUnavailableException(ExCause, DesText);

			default:
				if (IsTrace)
				{
					Trace.print_hex(" Unknown exception type", ExType);
					Trace.print_chr(" Exception text = [", DesText, "]");
				}
				throw new PlatformException( DesText + "[Unknown exception type:" + ExType + "]");
		}
	}
}
}
