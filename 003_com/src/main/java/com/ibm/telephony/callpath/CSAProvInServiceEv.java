/*
 * Provider event reporting that the provider is in service; it adds only the interface ID and a
 * labelled string form, leaving all stored fields to its base.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Provider;
import javax.telephony.events.ProvInServiceEv;

class CSAProvInServiceEv extends CSAProvEv implements ProvInServiceEv
{
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";

	CSAProvInServiceEv(Provider prov, int p_metaCode,
							int p_cause,
							Object source)
	{
		super(prov, p_metaCode, p_cause, source);
		
	}

	public int getID()
	{
		return ProvInServiceEv.ID;
	}
	  
	public String toString()
	{
		return "\nProvInServiceEv ID = " + super.toString(); 
	}
}
