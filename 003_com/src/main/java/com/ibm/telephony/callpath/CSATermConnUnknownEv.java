/*
 * Terminal-connection event reporting that a terminal connection is in an unknown state; it hands
 * call, meta code, cause, source and connection to its base and supplies only the interface ID and
 * labelled text.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnUnknownEv;

public class CSATermConnUnknownEv extends CSATermConnEv implements TermConnUnknownEv
{
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";

	CSATermConnUnknownEv(Call theCall, int p_metaCode,
							int p_cause,
							Object       source,
							TerminalConnection tc)
	{
		super(theCall, p_metaCode, p_cause, source, tc);
		
	}

	public int getID()
	{
		return TermConnUnknownEv.ID;
	}

	public String toString()
	{
		// The ID is printed in hexadecimal, so an ID of 30 would show as 1e, followed by the base
		// text.
		return "\nTermConnUnknownEv ID = " + Integer.toHexString(getID()) + "\n" + super.toString(); 
	}
}
