/*
 * Terminal-connection event reporting that a terminal is ringing on a connection; it hands call,
 * meta code, cause, source and connection to its base and supplies only the interface ID and a
 * labelled string form.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.events.TermConnRingingEv;

public class CSATermConnRingingEv extends CSATermConnEv implements TermConnRingingEv
{
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";

	CSATermConnRingingEv(Call theCall, int p_metaCode,
							int p_cause,
							Object       source,
							TerminalConnection tc)
	{
		super(theCall, p_metaCode, p_cause, source, tc);
		
	}

	public int getID()
	{
		return TermConnRingingEv.ID;
	}

	public String toString()
	{
		// The ID is printed in hexadecimal, so an ID of 29 would show as 1d, followed by the base
		// text.
		return "\nTermConnRingingEv ID = " + Integer.toHexString(getID()) + "\n" + super.toString(); 
	}
}
