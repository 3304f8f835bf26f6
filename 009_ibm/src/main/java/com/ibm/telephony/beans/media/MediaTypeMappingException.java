/*
 * Defines a checked exception type for the media bean package that carries either no message or
 * one supplied by the caller.
 */
package com.ibm.telephony.beans.media;

import java.io.Serializable;

/**
 * Being a subclass of Exception rather than RuntimeException, it must be declared or caught
 * wherever it is thrown.
 */
public class MediaTypeMappingException extends Exception
                                       implements Serializable
{
    public static final String copyright =
	"Licensed Materials - Property of ExampleCo " +
	"5648-A79 " +
	"(C) Copyright ExampleCo 1998, 2001 " +
	"All Rights Reserved. " +
	"US Government Users Restricted Rights - " +
	"Use, duplication or disclosure restricted by " +
	"GSA ADP Schedule Contract with ExampleCo.";
    public static final String sccsid =
	"@(#) com/ibm/telephony/beans/media/MediaTypeMappingException.java, " +
	"MediaBeans, Park, updtIY51179 SID=1.2 modified 98/06/22 10:56:58 " +
	"extracted 04/01/14 20:04:05";

	/** 
	 * Creates a MediaTypeMappingException without message.
	 *
	 */
    public MediaTypeMappingException()
    {
        // Leaves the message null, so getMessage returns null.
        super();
    }

	/** 
	 * Creates a MediaTypeMappingException with message.
	 *
	 * @param message       error message.
	 */
    public MediaTypeMappingException(String message)
    {
        super(message);
    }
}
