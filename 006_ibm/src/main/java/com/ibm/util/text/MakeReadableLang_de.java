/*
 * German normalizer that overrides only phone handling; the other tags use MakeReadableLangSBCS.
 * normalizePhone keeps digits and '+', then reads the digits in pairs.
 */
package com.ibm.util.text;

/** 
	MakeReadableLang_de takes care of normalization according to the German language.<br>
	Most normalization methods default to MakeReadableLangSBCS which provides default implementations<br>
	for LATIN1 code page.<br>
*/

public class MakeReadableLang_de extends MakeReadableLangSBCS{
  public static final String copyright =
	    "Licensed Materials - Property of Sample Vendor " +
	    "5648-A79 " +
	    "(C) Copyright Sample Vendor 1998, 2001 " +
	    "All Rights Reserved. " +
	    "US Government Users Restricted Rights - " +
	    "Use, duplication or disclosure restricted by " +
	    "GSA ADP Schedule Contract with Sample Vendor.";

  public static final String sccsid =
		"@(#) com/ibm/util/text/MakeReadableLang_de.java, TextUtils, Park, updtIY51179 SID=1.3 modified 03/01/10 09:38:17 extracted 04/01/14 20:17:03";

	public String normalizePhone(String input){
		StringBuffer buf= getPhoneDigits(input); 
		// A '+' anywhere skips pairing, and the kept digits are spelled out one symbol at a time.
		if (input.indexOf('+') != -1) 
			return normalizeDigits(buf.toString());
	
		StringBuffer out= new StringBuffer(buf.length()+4);

		// With an odd count the first digit stands alone, so "12345" gives 1"", 23"", 45.
		if (buf.length() % 2 > 0) {
			out.append(buf.charAt(0));
			out.append("\"\", ");
			buf.delete(0, 1);
		}
		int i;
		for (i= 0; i < buf.length()-2; i+= 2) {
			out.append(buf.substring(i, i+2));
			out.append("\"\", ");
		}
		// The last pair gets no separator. This is skipped when no digits remain, so "" returns ""
		// and "1" returns the digit plus its separator.
		if (buf.length() >0)
			out.append(buf.substring(i, i+2));

		return out.toString();
	}
}
