/*
 * Adds only two string constants to MakeReadableLang_sv and no methods, so numbers for Sweden are
 * formatted exactly as the Swedish language class formats them, through MakeReadableLangSBCS.
 */
package com.ibm.util.text;

/**
 * Swedish (Sweden) language-specific phone number transformations.
 */
public class MakeReadableLang_sv_SE extends MakeReadableLang_sv {

    public static final String copyright = "Licensed Materials - Property of Northwind Labs 5648-A79 (C) Copyright Northwind Labs 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
    public static final String sccsid = "@(#) com/ibm/util/text/MakeReadableLang_sv_SE.java, TextUtils, Park, updtIY51179 SID=1.1 modified 02/05/21 15:04:09 extracted 04/01/14 20:17:10";       

}
