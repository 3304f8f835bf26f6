package com.ibm.ucm.accessresources;

import java.io.Serializable;

/**
 * AR Unavailable is a more specific form of ARException.  Useful information to the client will be retrieveable
 *	 by calling ARException methods such as getErrorCode().
 */
public class ARUnavailableException extends ARException
{
public ARUnavailableException(Serializable[] attributes) {
	// Fixed code 15002, recoverable and not alertable.
	super("ibm.ucm.accessresources.accessresources", 15002, RECOVERABLE, false, attributes);
}
protected ARUnavailableException(String logger, int errorCode, Serializable[] attributes) {
	// Subclasses keep the recoverable severity but supply their own logger and code.
	super(logger, errorCode, RECOVERABLE, false, attributes);
}
}
