/*
 * Overrides nothing and adds only two string constants, so US numbers get MakeReadableLang_en's
 * handling: '+' input normalized whole, otherwise lengths 11, 10 and 7 split into 1-3-3-4 style
 * blocks.
 */
package com.ibm.util.text;

/**
 * US English language-specific phone number transformations.
 */
public class MakeReadableLang_en_US extends MakeReadableLang_en {

    public static final String copyright = "Licensed Materials - Property of Northwind Labs 5648-A79 (C) Copyright Northwind Labs 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
    public static final String sccsid = "@(#) com/ibm/util/text/MakeReadableLang_en_US.java, TextUtils, Park, updtIY51179 SID=1.1 modified 02/05/21 15:03:36 extracted 04/01/14 20:17:04";       

}
