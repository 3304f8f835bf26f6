package com.ibm.telephony.directtalk;

/**
 * Thrown when an audio converter error occurs.
 */

public class AudioConverterException extends Exception
{
	// SCCS ID
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/AudioConverterException.java, SessionHandler, Free, updtIY51400 SID=1.1 modified 98/07/14 18:22:11 extracted 04/02/11 22:32:10";

	// Copyright notices
	public static final String copyright = "Licensed Materials - Property of ExampleCo "
		+ "5648-A79 (C) Copyright ExampleCo Ltd. 1998, 2001 All Rights Reserved. US Government "
		+ "Users Restricted Rights - Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with ExampleCo Ltd."
		;

    /**
	 * Construct a AudioConverterException.
     */
    public AudioConverterException()
    {
    }

    /**
     * Constructs a AudioConverterException with the specified detail message.
	 * @param msg The message.
     */
    public AudioConverterException(String msg)
    {
		// The message is what getMessage returns; the no-argument constructor leaves it null.
		super(msg);
    }
}
