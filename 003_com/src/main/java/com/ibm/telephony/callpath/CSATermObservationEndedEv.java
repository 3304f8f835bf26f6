/*
 * Terminal event reporting that observation of a terminal has ended; it passes terminal, meta
 * code, cause and source to its base and supplies only the interface ID and labelled text.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Terminal;
import javax.telephony.events.TermObservationEndedEv;

class CSATermObservationEndedEv extends CSATermEv implements TermObservationEndedEv
{
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";

	CSATermObservationEndedEv(Terminal term, int p_metaCode,
							int p_cause,
							Object       source)
	{
		super(term, p_metaCode, p_cause, source);
		
	}

	public int getID()
	{
		return TermObservationEndedEv.ID;
	}
	
	public String toString()
	{
		// The ID is printed in hexadecimal, so an ID of 60 would show as 3c.
		return "\nTermObservationEndedEv ID = " + Integer.toHexString(getID()) +"\n" + super.toString(); 
	}
}
