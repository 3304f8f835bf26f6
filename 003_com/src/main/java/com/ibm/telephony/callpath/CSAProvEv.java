/*
 * Abstract base for provider events: it keeps the Provider the event concerns and passes meta
 * code, cause and source to the general event base, while each subclass supplies getID.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Provider;
import javax.telephony.events.ProvEv;

abstract class CSAProvEv extends CSAEv implements ProvEv
{
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";

	private Provider evProvider;

	CSAProvEv(Provider prov, int p_metaCode,
							int p_cause,
						Object source)
	{
		super(p_metaCode, p_cause, source);
		evProvider = prov;
		
	}

	public Provider getProvider()
	{
		return evProvider; 
	}

	public String toString()
	{
		// getName is called on the stored provider, so a null provider makes toString throw
		// NullPointerException.
		String Rtns = "\n   Provider = " + evProvider.getName() + "\n" + super.toString(); 
		return Rtns;
	}
	

	abstract public int getID();
}
