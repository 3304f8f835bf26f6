/*
 * Adds two string constants and a package-private no-argument constructor to MakeReadableLang_zh,
 * so instances can be made only from this package; the formatting itself is all inherited.
 */
package com.ibm.util.text;

/**
 * Chinese (China) language-specific phone number transformations.
 */
public class MakeReadableLang_zh_CN extends MakeReadableLang_zh {

    public static final String copyright = "Licensed Materials - Property of Northwind Labs 5648-A79 (C) Copyright Northwind Labs 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
    public static final String sccsid = "@(#) com/ibm/util/text/MakeReadableLang_zh_CN.java, TextUtils, Park, updtIY51179 SID=1.2 modified 02/05/15 17:21:28 extracted 04/01/14 20:17:01";       

    MakeReadableLang_zh_CN() {
    }

}
