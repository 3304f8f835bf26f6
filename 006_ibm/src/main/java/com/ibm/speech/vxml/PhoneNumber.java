/*
 * Holds a phone number as three strings, country code, area code and number, each null until a
 * caller sets it.
 */
package com.ibm.speech.vxml;

class PhoneNumber {
    public static final String sccsid =
        "@(#) com/ibm/speech/vxml/PhoneNumber.java, Browser, Park, updtIY51179 SID=1.1 modified 01/11/07 14:11:11 extracted 04/01/14 20:15:00";
  public static final String SHORT_STRING = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp." ; 

    public String countryCode;
    public String areaCode;
    public String phoneNo=null;
    public PhoneNumber () {
	areaCode = null;
        countryCode = null;
	}
}
