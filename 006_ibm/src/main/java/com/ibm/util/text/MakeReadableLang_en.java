/*
 * Turns an English-locale phone number into groups joined by the separator string. Input whose raw
 * text holds a '+' is normalized whole. Otherwise normalizePhone peels groups off the front of the
 * getPhoneDigits buffer by length: 11 entries give up one leading digit, 10 give up three, and a
 * 7-entry remainder splits 3 then 4. Each step deletes what it used, so the checks cascade; 11
 * digits end up as groups of 1, 3, 3 and 4.
 */
package com.ibm.util.text;

/**
 * English language-specific phone number transformations.
 */
public class MakeReadableLang_en extends MakeReadableLangSBCS {

    public static final String copyright = "Licensed Materials - Property of Northwind Labs 5648-A79 (C) Copyright Northwind Labs 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
    public static final String sccsid = "@(#) com/ibm/util/text/MakeReadableLang_en.java, TextUtils, Park, updtIY51179 SID=1.2 modified 03/01/10 09:36:18 extracted 04/01/14 20:17:04";

    /** Transformation of phone numbers into a 'readable' format */
    public String normalizePhone(String inPhone) {
        
        StringBuffer phoneNo = getPhoneDigits(inPhone);
            
        StringBuffer num = new StringBuffer(phoneNo.length() + 5);
        
        // The '+' test reads the raw input, not the digit buffer, and bypasses all grouping.
        if(inPhone.indexOf('+') != -1) return normalizeDigits(phoneNo.toString());
 
        if(phoneNo.length() == 11) {              // +1 123 456 7890
            num.append(normalizeDigits(phoneNo.substring(0, 1)));
            phoneNo.delete(0, 1);
            num.append("\"\", ");
        }
        if(phoneNo.length() == 10) {             // 123 456 7890
            if(phoneNo.substring(1, 3).equals("00")) num.append(phoneNo.substring(0, 3));      // keep as-is when the middle digits are 00
            else num.append(normalizeDigits(phoneNo.substring(0, 3)));
            phoneNo.delete(0, 3);
            num.append("\"\", ");
        }
        if (phoneNo.length() == 7) {                  // 456 7890
            num.append(normalizeDigits(phoneNo.substring(0, 3)));
            num.append("\"\", ");
            num.append(normalizeDigits(phoneNo.substring(3, 7)));
            phoneNo.delete(0, 7);
        }
        // Lengths no block matches, such as 8 or 9, arrive here intact and become one group.
        if (phoneNo.length() > 0) num.append(normalizeDigits(phoneNo.toString()));   // pass through anything else
        
        return num.toString();
        
    }

}
