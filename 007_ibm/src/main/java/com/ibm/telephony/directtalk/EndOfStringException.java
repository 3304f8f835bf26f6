package com.ibm.telephony.directtalk;

/**
 * EndOfStringException is an exception class for handling the
 * end of a string.
 */
public class EndOfStringException extends Exception
{
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/EndOfStringException.java, MediaBeans, Park, updtIY51179 SID=1.1 modified 99/11/10 11:16:15 extracted 04/01/14 20:04:39";
    public static final String copyright=
        "Licensed Materials - Property of IBM " +
        "5648-A79 " +
        "(C) Copyright IBM Corp. 1998, 2001 " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted " +
        "by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Default constructor.
     */
    public EndOfStringException()
    {
        // With no detail message, getMessage() returns null.
        super();
    }

    /**
     * Constructor that enables a readable 'message' to be associated with the
     * exception.
     * @param message   The 'detailed message' associated with this exception
     */
    public EndOfStringException(String message)
    {
        super(message);
    }
}
