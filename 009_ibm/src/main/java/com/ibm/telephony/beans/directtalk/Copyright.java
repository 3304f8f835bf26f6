package com.ibm.telephony.beans.directtalk;

// @(#) com/ibm/telephony/beans/directtalk/Copyright.java, Copyright, Park, updtIY51179 SID=1.5 modified 01/10/01 13:52:21 extracted 04/01/14 20:03:31
/**
 * Holds the version and copyright strings of the package.
 */
final public class Copyright {

    /**
     * The "@(#)" prefix is the marker the SCCS what command searches for, so the string is kept as
     * a single literal.
     */
    public final static String sccsid =
	"@(#) com/ibm/telephony/beans/directtalk/Copyright.java, Copyright, Park, updtIY51179 SID=1.5 modified 01/10/01 13:52:21 extracted 04/01/14 20:03:31";

    public final static String SHORT_STRING =
    "Licensed Materials - Property of Acme Telephony " +
    "5648-A79 " +
    "(C) Copyright Acme Telephony 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Acme Telephony.";

}
