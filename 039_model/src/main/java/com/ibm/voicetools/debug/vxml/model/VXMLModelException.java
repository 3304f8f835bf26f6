package com.ibm.voicetools.debug.vxml.model;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

/**
 * A CoreException wrapper for exceptions that occur inside the Debug API
 * implementation.
 */
public class VXMLModelException extends CoreException
{

	/**
	* Constructor for VXMLModelException.
	*/
	public VXMLModelException(IStatus status)
	{
		// The given status is kept as is, and callers read the severity and message from it.
		super(status);
	}

}
