/*
 * A location's line-resource service name, its AddressInfo and a follow-up flag, held through
 * plain getters and setters. validateFields checks only the service name and throws
 * RequiredPropertyNotSetException, carrying the class name and a message, when it is null.
 */
package com.ibm.telephony.beans.callpath;

import com.ibm.ucm.accessresources.ARLocationDataInt;
import com.ibm.ucm.accessresources.AddressInfo;
import com.ibm.ucm.accessresources.RequiredPropertyNotSetException;

import java.io.Serializable;

/**
 *	The unit of locations
 *
 */
public	class LocationData implements ARLocationDataInt
	{
	private String							lineResourceService = null;
	private AddressInfo						addressInfo = null;
    protected boolean						busyWithFollowup = false;					

	// Getters
	public AddressInfo getAddressInfo() { return addressInfo; }
	public String getLineResourceService() { return lineResourceService; }
	public boolean isBusyWithFollowup() { return busyWithFollowup; } 
	
	// Setters
	public void setAddressInfo(AddressInfo newInfo) { addressInfo = newInfo; }
	public void setBusyWithFollowup(boolean b) { busyWithFollowup = b; }
	public void setLineResourceService( String s ) { lineResourceService = s; }

	public void validateFields() throws RequiredPropertyNotSetException
		{
		// AddressInfo and the follow-up flag are not checked, and an empty service string passes.
		if(lineResourceService == null)
			throw new RequiredPropertyNotSetException(new Serializable[]{this.getClass().getName(), "LineResourceService field is not valid"});
		}
		
	}
