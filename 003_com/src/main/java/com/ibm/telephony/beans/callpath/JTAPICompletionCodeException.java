/*
 * An ARException whose constructors pass event ID 15902, 0, false and a one-element array holding
 * s; the no-argument form passes nulls.
 */
package com.ibm.telephony.beans.callpath;

import com.ibm.ucm.accessresources.ARException;

import java.io.Serializable;

public class JTAPICompletionCodeException extends ARException implements CPaccessresourcesEventIDs
	{
	public JTAPICompletionCodeException() 
		{
		this(null, null);
		} 

	public JTAPICompletionCodeException( String s, String msgString ) 
		{
		super(msgString, JTAPI_COMPLETIONCODE_EXCEPTION, 0, false, new Serializable[] {s});
		}
	}
