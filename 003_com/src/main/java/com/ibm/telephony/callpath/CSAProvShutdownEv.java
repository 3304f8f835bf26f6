/*
 * Provider event reporting that the provider has shut down; it adds only the interface ID and a
 * labelled string form, leaving stored fields to its base.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Provider;
import javax.telephony.events.ProvShutdownEv;

class CSAProvShutdownEv extends CSAProvEv implements ProvShutdownEv
{
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";

	CSAProvShutdownEv(Provider prov, int p_metaCode,
							int p_cause,
							Object source)
	{
		super(prov, p_metaCode, p_cause, source);
		
	}

	public int getID()
	{
		return ProvShutdownEv.ID;
	}
	
	public String toString()
	{
		return "\nProvShutdownEv ID = " + super.toString(); 
	}
}
