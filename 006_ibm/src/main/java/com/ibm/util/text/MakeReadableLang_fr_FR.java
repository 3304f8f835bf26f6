/*
 * Declares only two string constants, so numbers for France follow MakeReadableLang_fr: digit
 * pairs, a single leading digit when the count is odd, and whole normalization for '+' input.
 */
package com.ibm.util.text;

/**
 * French (France) language-specific phone number transformations.
 */
public class MakeReadableLang_fr_FR extends MakeReadableLang_fr {
    
    public static final String copyright = "Licensed Materials - Property of Northwind Labs 5648-A79 (C) Copyright Northwind Labs 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
    public static final String sccsid = "@(#) com/ibm/util/text/MakeReadableLang_fr_FR.java, TextUtils, Park, updtIY51179 SID=1.1 modified 02/05/21 15:03:46 extracted 04/01/14 20:17:06";       

}
