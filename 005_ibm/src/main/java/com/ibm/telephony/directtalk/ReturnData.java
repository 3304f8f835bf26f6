/*
 * Extends DTCompletionCode with an error key and a duration. The int constructors copy the
 * completion code into the error key, and the duration stays 0 until setDuration is called.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.directtalk.DTCompletionCode;

import java.io.Serializable;

/**
 *	                  Return Data Class
 *
 */
public class ReturnData extends DTCompletionCode implements Serializable
{
public final static String sccsid = "@(#) com/ibm/telephony/directtalk/ReturnData.java, LineResource, Park, Park_L030305 SID=1.11 modified 00/01/06 17:20:43 extracted 03/03/11 20:34:16";

	public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

/*
 *		Instance Variables
 */
	int		duration = 0;
	/**
	 * Kept apart from the superclass code so getErrorKey can return it directly.
	 */
	private int errorKey = 0;

public ReturnData (int c)
{
	super(c);
	errorKey = c;
}

public ReturnData (int c, String s)
{
	super(c, s);
	errorKey = c;
}

public ReturnData (ReturnData anotherData)
{
	// Copies only the completion code and additional information; errorKey and duration keep their
	// default of 0, so getErrorKey on the copy returns 0.
	super (((CompletionCode) anotherData).getCompletionCode(), anotherData.fieldAdditionalInformation);
}


				public	int getDuration()
				{	return duration; }

                public int getErrorKey()
				{	return errorKey; }

                public	String getErrorText (int i)
				{	return getCompletionCodeText(); }


				public	void setDuration (int i)
				{	duration = i; }
}
