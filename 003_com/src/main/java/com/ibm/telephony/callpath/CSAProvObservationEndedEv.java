/*
 * Provider event reporting that observation of the provider has ended; it supplies only the
 * interface ID and a labelled string form, leaving provider, meta code, cause and source to its
 * base.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Provider;
import javax.telephony.events.ProvObservationEndedEv;

class CSAProvObservationEndedEv extends CSAProvEv implements ProvObservationEndedEv
{
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";

	CSAProvObservationEndedEv(Provider prov, int p_metaCode,
							int p_cause,
							Object source)
	{
		super(prov, p_metaCode, p_cause, source);
		
	}

	public int getID()
	{
		return ProvObservationEndedEv.ID;
	}
	
	public String toString()
	{
		return "\nProvObservationEndedEv ID = " + super.toString(); 
	}
}
