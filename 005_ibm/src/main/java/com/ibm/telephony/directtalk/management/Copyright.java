/*
 * Exposes this package's legal notice as two static string constants, so other code can read them
 * without ever creating an instance of this final class.
 */
package com.ibm.telephony.directtalk.management;

/**
 * Holds the copyright message
 *
 */
public final class Copyright
{
        /**
         * The leading marker follows the SCCS what-string convention, letting tools that scan
         * built files find and print this identifier.
         */
        public static final String sccsid = "@(#) com/ibm/telephony/directtalk/management/Copyright.java, Copyright, Free, updtIY51400 SID=1.2 modified 01/10/01 13:52:57 extracted 04/02/11 22:33:44";

        /**
         * Every part is a literal joined with +, so the whole value is a compile-time constant
         * that callers may inline.
         */
        public static final String SHORT_STRING =
                        "Licensed Materials - Property of "
                        + "Acme " + "5648-A79 "
                        + "(C) Copyright Acme Corp. "
                        + "1998, 2001 "
                        + "All Rights Reserved. "
                        + "US Government Users "
                        + "Restricted Rights - "
                        + "Use, duplication or "
                        + "disclosure restricted "
                        + "by GSA ADP Schedule "
                        + "Contract with Acme Corp.";
 }
