/*
 * Adds only two string constants, so numbers for Spain use MakeReadableLang_es unchanged: area
 * code first, then a leading triple for odd lengths and pairs for the rest.
 */
package com.ibm.util.text;

/**
 * Spanish (Spain) language-specific phone number transformations.
 */
public class MakeReadableLang_es_ES extends MakeReadableLang_es {
    
    public static final String copyright = "Licensed Materials - Property of Northwind Labs 5648-A79 (C) Copyright Northwind Labs 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
    public static final String sccsid = "@(#) com/ibm/util/text/MakeReadableLang_es_ES.java, TextUtils, Park, updtIY51179 SID=1.1 modified 02/05/21 15:03:40 extracted 04/01/14 20:17:05";       

}
