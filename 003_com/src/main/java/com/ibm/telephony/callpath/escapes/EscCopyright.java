package com.ibm.telephony.callpath.escapes;

/**
 * This class provides the copyright message strings for
 * the CallPath Escapes Mechanism package.
 */
public final class EscCopyright
{

/** 
 * This is the short CallPath Escapes Mechanism copyright string.
*/
public final static String SHORT_STRING = 
	"(c) Copyright IBM Corporation 1998.";

/** 
 * This is the long CallPath Escapes Mechanism copyright string.
 * This string lists the files of the CallPath Escapes Mechanism
 * package.
*/
public final static String LONG_STRING = 
	"Licensed Materials - Property of IBM\n" +
	"IBM Telephony Toolkit for Java (Client Escape Mechanism)\n" +
	" \n" +
	"(c) Copyright IBM Corp. 1998. All Rights Reserved.\n" +
	" \n" +
	"US Government Users Restricted Rights - " +
	"use, duplication or disclosure restricted by GSA ADP Schedule " +
	"Contract with IBM Corp.\n" +
	" \n" +
    "CSAPrivDataObj.java            \n" +
    "CSARemProcCallDataObj.java     \n" +
    "CSASetEvtMonDataObj.java       \n" +
    "CSAEvtPrivDataObj.java         \n";

}/* end EscCopyright */
