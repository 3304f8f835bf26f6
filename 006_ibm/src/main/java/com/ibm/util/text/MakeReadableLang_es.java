/*
 * Formats Spanish numbers from the PhoneNumber split returned by getPhoneNumber; countryCode is
 * never read. A set area code is normalized and written first. The local part gets a leading
 * 3-character group when its length is odd and above 2, then pairs. Only the area code and that
 * triple go through normalizeDigits, while pairs and a lone character are copied as-is.
 */
package com.ibm.util.text;

/**
 * Spanish language-specific phone number transformations.
 */
public class MakeReadableLang_es extends MakeReadableLangSBCS {
    
    public static final String copyright = "Licensed Materials - Property of Northwind Labs 5648-A79 (C) Copyright Northwind Labs 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
    public static final String sccsid = "@(#) com/ibm/util/text/MakeReadableLang_es.java, TextUtils, Park, updtIY51179 SID=1.4 modified 03/01/10 09:45:23 extracted 04/01/14 20:17:05";       
    
    /** Transformation of phone numbers into a 'readable' format */
    public String normalizePhone(String inPhone) {
        
        PhoneNumber phonePts = getPhoneNumber(inPhone);
        
        StringBuffer num = new StringBuffer();
        
        if(phonePts.areaCode != null) {             // area code
            num.append(normalizeDigits(phonePts.areaCode));
        }
        if(phonePts.phoneNo != null) {
            if(phonePts.areaCode != null) num.append("\"\", ");
            StringBuffer phoneNo = new StringBuffer(phonePts.phoneNo);   // phone number
            int len = phoneNo.length();
            int ctr = 0;
            // Returning here drops any area code already written to num.
            if(phoneNo.charAt(0) == '+') return normalizeDigits(phonePts.phoneNo);   // pass through INTL format
            if((len > 2) && ((len % 2) > 0)) {                // if leftover digit(s), 
                num.append(normalizeDigits(phoneNo.substring(0, 3))); // ...group first 3 together
                num.append("\"\", ");
                phoneNo.delete(0, 3);
                len -= 3;
            } else if(phoneNo.length() == 1) {
                num.append(phoneNo.charAt(0));
                num.append("\"\", "); 
                phoneNo.delete(0, 1);
                len--;
            }
            // For "1234567" the triple "123" goes first, leaving "4567"; the loop writes "45" and
            // stops at ctr 2, then len is 2 and "67" follows.
            for(ctr = 0;ctr < phoneNo.length() - 2; ctr += 2) {        // then group remaining by 2's
                num.append(phoneNo.substring(ctr, ctr + 2));
                num.append("\"\", ");
                len -= 2;
            }
            if(len > 1) {                 // should always be 2 at this point
                num.append(phoneNo.substring(ctr, ctr + 2));
            }        
        }
	   
        return num.toString();
    }

}
