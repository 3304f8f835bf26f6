/*
 * A grammar exception that carries only a message.
 */
package com.ibm.speech.recognition;

import javax.speech.recognition.GrammarException;

public class SyntaxError
	extends GrammarException
{

	public static final java.lang.String sccsid = "@(#) com/ibm/speech/recognition/SyntaxError.java, Browser, Park, updtIY51179 SID=1.4 modified 02/07/10 18:18:32 extracted 04/01/14 20:14:54";
	public static final String SHORT_STRING = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Package-private, so only code in this package can raise it; the message goes straight to
	 * GrammarException.
	 */
	SyntaxError(String s)
	{
		super(s);
	}
}
