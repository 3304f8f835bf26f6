/*
 * Holds two static string constants, a source-control identifier and a licence notice, and has no
 * methods; the class is final so it cannot be extended.
 */
package com.ibm.domimpl;

public final class Copyright
{ 
public static final String sccsid = "@(#) com/ibm/domimpl/Copyright.java, Browser, Park, updtIY51179 SID=1.2 modified 01/10/01 13:53:00 extracted 04/01/14 20:14:56";
/**
 * The literal pieces each end with a space, so joining them yields one readable sentence.
 */
public static final String SHORT_STRING = "Licensed Materials - Property of Examplesoft " +
                                   "5648-A79 " +
                                   "(C) Copyright Examplesoft Inc. 1998, 2001 " +
                                   "All Rights Reserved. " +
                                   "US Government Users Restricted Rights - " +
                                   "Use, duplication or disclosure restricted "+
                                   "by GSA ADP Schedule Contract with Examplesoft " +
                                   "Inc."; 
}
