/*
 * Holds two public string constants, a source-control identifier and a license notice; the final
 * class has no methods.
 */
package com.ibm.xml.internal.msg;

public final class Copyright
{
    public static final String sccsid =
    "@(#) com/ibm/xml/internal/msg/Copyright.java, Browser, Park, Park_L030305 SID=1.2 modified 01/10/01 13:53:13 extracted 03/03/11 20:43:34";

    /**
     * As a compile-time constant, this text is inlined into classes that read it, so they need
     * recompiling after edits.
     */
    public static final String SHORT_STRING = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
}
