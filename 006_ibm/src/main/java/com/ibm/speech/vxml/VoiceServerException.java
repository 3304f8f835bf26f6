/*
 * Checked exception that carries only a message, passed straight to Exception; beyond its
 * constants it adds no fields or behavior.
 */
package com.ibm.speech.vxml;

public class VoiceServerException extends Exception
{
    public final static String copyright = 
	"Licensed Materials - Property of Example 5648-A79 " +
	"(C) Copyright Example Corp. 1998, 2001 " +
	"All Rights Reserved. US Government Users Restricted Rights " +
	"- Use, duplication or disclosure restricted by GSA ADP " +
	"Schedule Contract with Example Corp.";

    public final static String sccsid = 
	"@(#) com/ibm/speech/vxml/VoiceServerException.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:14:53 extracted 04/01/14 20:12:02";

    public VoiceServerException(String err)
    {
        super(err);
    }
}
