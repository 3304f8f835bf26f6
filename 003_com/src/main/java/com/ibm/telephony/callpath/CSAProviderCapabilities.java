/*
 * Fixed capability answers for a provider, covering both plain and call-center provider
 * capabilities. ACD addresses can be fetched and the provider can be observed, while ACD manager
 * and routeable addresses are reported unavailable. No fields are set, so every instance gives the
 * same answers whatever is passed to setNotSupported.
 */
package com.ibm.telephony.callpath;

import javax.telephony.callcenter.capabilities.CallCenterProviderCapabilities;
import javax.telephony.capabilities.ProviderCapabilities;

/**
 *  Methods:
 *    canGetACDAddresses(): Returns true
 *    canGetACDManagerAddresses() Returns false
 *		canGetRouteableAddresses()  Returns false
 *    isObservable(): Returns true
 *    setNotSupported(): does nothing
 */

class CSAProviderCapabilities implements ProviderCapabilities, CallCenterProviderCapabilities
{
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";

	void setNotSupported(int id) {}

	CSAProviderCapabilities() {}

	public boolean canGetACDAddresses()
	{
		return true;
	}

	public boolean canGetACDManagerAddresses()
	{
		return false;
	}

	public boolean canGetRouteableAddresses()
	{
		return false;
	}

	public boolean isObservable()
	{
		return true;
	}
}
