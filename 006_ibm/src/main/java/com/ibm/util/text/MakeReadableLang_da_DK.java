/*
 * Gives a Danish (Denmark) locale its own class, which MakeReadable's loader tries first for
 * da_DK. It adds only string constants, so all normalization comes from MakeReadableLang_da and
 * MakeReadableLangSBCS.
 */
package com.ibm.util.text;

public class MakeReadableLang_da_DK extends MakeReadableLang_da{
  public static final String copyright =
	    "Licensed Materials - Property of Sample Vendor " +
	    "5648-A79 " +
	    "(C) Copyright Sample Vendor 1998, 2001 " +
	    "All Rights Reserved. " +
	    "US Government Users Restricted Rights - " +
	    "Use, duplication or disclosure restricted by " +
	    "GSA ADP Schedule Contract with Sample Vendor.";

  public static final String sccsid =
		"@(#) com/ibm/util/text/MakeReadableLang_da_DK.java, TextUtils, Park, updtIY51179 SID=1.1 modified 02/05/21 15:03:22 extracted 04/01/14 20:17:02";
}
