package com.ibm.ucm.accessresources;

import java.io.Serializable;

/**
 * ARInvalidParameterException is thrown by certain methods to indicate that one or more of the
 * values passed is invalid (unable to be converted to a enum value, outside of a valid range, etc.)
 *
 */
public class ARInvalidParameterException extends ARException
{
	public ARInvalidParameterException(Serializable[] attributes)
	{
		// Fixed code 15005, recoverable and not alertable. The message text comes from the
		// EventStrings lookup.
		super("ibm.ucm.accessresources.accessresources", 15005, RECOVERABLE, false, attributes);
	}
	protected ARInvalidParameterException(String logger, int errorCode, Serializable[] attributes)
	{
		// Unlike the public constructor, this one leaves the severity UNKNOWN.
		super(logger, errorCode, UNKNOWN, false, attributes);
	}
}
