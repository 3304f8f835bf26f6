/*
 * Adds two string constants and a package-private no-argument constructor to MakeReadableLang_ja,
 * so only code in this package can create it; all formatting comes from the inherited class.
 */
package com.ibm.util.text;

/**
 * Japanese language-specific phone number transformations.
 */
public class MakeReadableLang_ja_JP extends MakeReadableLang_ja {

    public static final String copyright = "Licensed Materials - Property of Northwind Labs 5648-A79 (C) Copyright Northwind Labs 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
    public static final String sccsid = "@(#) com/ibm/util/text/MakeReadableLang_ja_JP.java, TextUtils, Park, updtIY51179 SID=1.2 modified 02/05/10 18:32:43 extracted 04/01/14 20:16:57";       

    MakeReadableLang_ja_JP() {
    }

}
