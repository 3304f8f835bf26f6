/*
 * Holds one shared EndianTranslator, created once when the class initializes.
 */
package com.ibm.telephony.callpath;

public class Endian
{
   public static final String copyright =
		"(c) Copyright Example Vendor 1998.";

	public static EndianTranslator 		xlt;
   
	static
   	{
	  	xlt=new EndianTranslator();
	  	
   	}

}
