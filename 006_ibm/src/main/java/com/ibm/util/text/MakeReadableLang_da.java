package com.ibm.util.text;

/** 
	MakeReadableLang_da is the normalizer for the Danish language.<br>
	All the normalization methods default to MakeReadableLangSBCS which provides default implementations<br>
	for LATIN1 code page.<br>
*/

public class MakeReadableLang_da extends MakeReadableLangSBCS{
  /**
   * Adds nothing. Danish text uses the MakeReadableLangSBCS code, and phone numbers come back
   * unchanged because no class in this chain overrides normalizePhone.
   */
  public static final String copyright =
	    "Licensed Materials - Property of Sample Vendor " +
	    "5648-A79 " +
	    "(C) Copyright Sample Vendor 1998, 2001 " +
	    "All Rights Reserved. " +
	    "US Government Users Restricted Rights - " +
	    "Use, duplication or disclosure restricted by " +
	    "GSA ADP Schedule Contract with Sample Vendor.";

  public static final String sccsid =
		"@(#) com/ibm/util/text/MakeReadableLang_da.java, TextUtils, Park, updtIY51179 SID=1.1 modified 02/05/21 15:03:20 extracted 04/01/14 20:17:02";
}
