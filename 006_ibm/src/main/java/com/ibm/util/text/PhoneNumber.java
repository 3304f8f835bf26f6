package com.ibm.util.text;

/** 
 * Temporary storage for the pieces of an international phone number.
 *  Used within the <code>MakeReadableLangSBCS</code> class hierarchy.
 */
class PhoneNumber {

    public static final String sccsid = "@(#) com/ibm/util/text/PhoneNumber.java, TextUtils, Park, updtIY51179 SID=1.1 modified 02/05/21 15:04:14 extracted 04/01/14 20:17:10";
    
    public static final String SHORT_STRING = "Licensed Materials - Property of Northwind Labs 5648-A79 (C) Copyright Northwind Labs 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";

    /**
     * All three parts start null; the Spanish and Italian classes test areaCode and phoneNo for
     * null before use, so null means that part is absent.
     */
    public String countryCode = null;     // country code
    public String areaCode = null;    // area code (where applicable)
    public String phoneNo = null;    // phone number

    public PhoneNumber() {
    }
 
}
