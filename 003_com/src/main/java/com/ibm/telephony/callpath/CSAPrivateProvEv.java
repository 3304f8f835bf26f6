/*
 * Provider event that carries a private-data object along with the provider, meta code, cause and
 * source handed to its base, and exposes that object through getPrivateData and in its string
 * form.
 */
package com.ibm.telephony.callpath;

import com.ibm.telephony.callpath.escapes.CSAEvtPrivDataObj;

import javax.telephony.Provider;
import javax.telephony.privatedata.events.PrivateProvEv;

class CSAPrivateProvEv extends CSAProvEv implements PrivateProvEv
{
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";

	private CSAEvtPrivDataObj	E_PrivDtObj;

	CSAPrivateProvEv(Provider prov, int p_metaCode,
							int p_cause,
							Object       source,
							CSAEvtPrivDataObj theObj)
	{
		super(prov, p_metaCode, p_cause, source);
		E_PrivDtObj = theObj;
		
	}

	public String toString()
	{
		String Rtns = "\n" + "CSAPrivateProvEv = " + super.toString();
		// String concatenation prints null here when no private-data object was passed at
		// construction.
		Rtns += "\n" + " " + E_PrivDtObj;
		return Rtns;
	}
	
	public int getID()
	{
		// The fixed value 602 is returned directly rather than taken from an interface ID
		// constant.
		return 602;
	}

	public Object getPrivateData()
	{
		return (Object) E_PrivDtObj;
	}	
}
