/*
 * Declares only two string constants and overrides no method, so Norwegian numbers are formatted
 * entirely by whatever MakeReadableLangSBCS provides.
 */
package com.ibm.util.text;

/**
 * Norwegian language-specific phone number transformations.
 */
public class MakeReadableLang_no extends MakeReadableLangSBCS {

    public static final String copyright = "Licensed Materials - Property of Northwind Labs 5648-A79 (C) Copyright Northwind Labs 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
    public static final String sccsid = "@(#) com/ibm/util/text/MakeReadableLang_no.java, TextUtils, Park, updtIY51179 SID=1.1 modified 02/05/21 15:03:55 extracted 04/01/14 20:17:08";       

}
