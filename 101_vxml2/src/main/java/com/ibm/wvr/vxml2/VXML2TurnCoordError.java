package com.ibm.wvr.vxml2;

import java.io.Serializable;

/**
Turn coordinator error carrying a completion code.
*/

public class VXML2TurnCoordError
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
		"@(#) com/ibm/wvr/vxml2/VXML2TurnCoordError.java, vxml2, Free, Free_L030908 SID=1.1 modified 03/03/31 11:22:11 extracted 03/09/10 23:19:37";

	/**
	 * A checked exception despite the name. completionCode is public and mutable;
	 * getCompletionCode returns whatever it holds at the time.
	 */
	public int completionCode;
    /**
    Constructs a VXML2TurnCoordError of the given completion code.
    Calls the no-arg Exception constructor.
    @param completionCode The completion code
    */
	public
	VXML2TurnCoordError (int completionCode)
	{
	   // getMessage() returns null for an instance built this way.
	   this.completionCode = completionCode;
	}
    
    public
	VXML2TurnCoordError (int completionCode, String message)
	{
	    // The message is kept by Exception and returned by getMessage(); the code is stored
	    // separately.
	    super(message);
	    this.completionCode = completionCode;
	}


    /**
    Gets the completion code.
    @return The completion code
    */

	public
	int getCompletionCode ()
	{
	   return completionCode;
	}
}
