package com.ibm.wvr.vxml2;

/** Holds the product notice string. */
public final class Copyright {

    /** SCCS id */
    public static final String sccsid = "@(#) com/ibm/wvr/vxml2/Copyright.java, Copyright, Free, updtIY51400 SID=1.1 modified 03/03/05 13:57:10 extracted 04/02/11 22:33:45";

    /** Short notice string. */
    public static final String SHORT_STRING =
    "Licensed Materials - Property of Examplesoft 5648-A79 (C) Copyright Examplesoft 1998, 2003 All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Examplesoft.";

    /**
     * Equal to SHORT_STRING, so editing that text changes both constants.
     */
    public static final String copyright = SHORT_STRING;
}
