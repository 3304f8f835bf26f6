/*
 * Abstract base for terminal events: it keeps the Terminal the event concerns and passes meta
 * code, cause and source to the general event base.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Terminal;
import javax.telephony.events.TermEv;

abstract class CSATermEv extends CSAEv implements TermEv
{
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";

	private Terminal evTerminal;

	CSATermEv(Terminal evTerm, int p_metaCode,
							int p_cause,
							Object       source)
	{
		super(p_metaCode, p_cause, source);
		evTerminal = evTerm;
		
	}

	public Terminal getTerminal()
	{
		return evTerminal; 
	}

	public String toString()
	{
		// getName is called on the stored terminal, so a null terminal makes toString throw
		// NullPointerException.
		return "\nTerminal = " + evTerminal.getName() + "\n" + super.toString(); 
	}

// Abstract class so getID is supplied by each subclass
	abstract public int getID();

} // End CSATermEv
