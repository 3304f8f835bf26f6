package com.ibm.wvr.vxml2;

import java.io.Serializable;

/**
Turn coordinator exception carrying a completion code.
*/

public class VXML2TurnCoordException
	extends Exception
	implements Serializable
{
	public static final String copyright =
		"Licensed Materials - Property of Example Vendor 5648-A79 " +
		"(C) Copyright Example Vendor Co. 1998, 2003 " +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication " +
		"or disclosure restricted by GSA ADP Schedule Contract with " +
		"Example Vendor Co.";

	/**
	Identifies this source file.
	*/
	public static final String sccsid =
		"@(#) com/ibm/wvr/vxml2/VXML2TurnCoordException.java, vxml2, Free, Free_L030908 SID=1.1 modified 03/03/31 11:22:12 extracted 03/09/10 23:19:37";

	/**
	 * completionCode is public and can be changed after construction; getCompletionCode returns
	 * whatever it holds then.
	 */
	public int completionCode;
    /**
    Constructs a VXML2TurnCoordException of the given completion code.
    Calls the no-arg Exception constructor.
    @param completionCode The completion code
    */
	public
	VXML2TurnCoordException (int completionCode)
	{
	   // getMessage() returns null for an instance built this way.
	   this.completionCode = completionCode;
	}
    
    public
	VXML2TurnCoordException (int completionCode, String message)
	{
	    // The message is kept by Exception and returned by getMessage(); the code is stored
	    // separately.
	    super(message);
	    this.completionCode = completionCode;
	}


    /**
    Gets the completion code.
    @return the completion code
    */

	public
	int getCompletionCode ()
	{
	   return completionCode;
	}
}
