/*
 * Abstract base for terminal-connection events: it keeps the TerminalConnection involved and hands
 * call, meta code, cause and source to the call-event base, while each subclass provides getID.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnEv;

abstract class CSATermConnEv extends CSACallEv implements TermConnEv
{
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";

	private TerminalConnection	evTerminalConnection = null;

	CSATermConnEv(Call theCall, int p_metaCode,
							int p_cause,
							Object       source,
							TerminalConnection tc)
	{
		super(theCall, p_metaCode, p_cause, source);
		evTerminalConnection = tc;
	}


	 	public TerminalConnection getTerminalConnection()
	{
		return evTerminalConnection;
	}

	
	public String toString()
	{
		// Concatenation prints null when no terminal connection was given, and the call-event text
		// follows the connection text with no separator.
		return "\nTerminal Connection => \n" + evTerminalConnection + super.toString(); 
	}
}
