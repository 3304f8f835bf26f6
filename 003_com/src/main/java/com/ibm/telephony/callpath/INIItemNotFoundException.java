/*
 * Defines a checked IOException subtype with an optional detail message, so any handler for
 * IOException also catches it.
 */
package com.ibm.telephony.callpath;

import java.io.IOException;

public class INIItemNotFoundException extends IOException
{
	 public static final String copyright = "(c) Copyright IBM Corporation 1998.";
	 public INIItemNotFoundException() {
		 super();
	 }

	 public INIItemNotFoundException(String s) {
		 super(s);
	 }
}
