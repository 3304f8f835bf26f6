/*
 * Holds a licence notice as a public constant beside an identification string. The class is final
 * and has no methods, so its only use is to let other code read these constants.
 */
package com.ibm.telephony.directtalk;

/**
 * This class holds a copyright string.
 */
public final class Copyright
{
    public final static String sccsid = "@(#) com/ibm/telephony/directtalk/Copyright.java, Copyright, Park, updtIY51179 SID=1.5 modified 01/10/01 13:52:17 extracted 04/01/14 20:03:31";
	public final static String SHORT_STRING = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
}
