/*
 * Terminal-connection event reporting that a terminal connection is active; it hands call, meta
 * code, cause, source and connection to its base and supplies only the interface ID and a labelled
 * string form.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnActiveEv;

public class CSATermConnActiveEv extends CSATermConnEv implements TermConnActiveEv
{
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";

	CSATermConnActiveEv(Call theCall, int p_metaCode,
							int p_cause,
							Object       source,
							TerminalConnection tc)
	{
		super(theCall, p_metaCode, p_cause, source, tc);
		
	}

	public int getID()
	{
		return TermConnActiveEv.ID;
	}

	public String toString()
	{
		// The ID is printed in hexadecimal, so an ID of 26 would show as 1a, followed by the base
		// text.
		return "\nTermConnActiveEv ID = " + Integer.toHexString(getID()) + "\n" + super.toString(); 
	}
}
