/*
 * Formats Italian numbers from the PhoneNumber returned by getPhoneNumber. A set area code is
 * normalized as the first group, and the local part is split into pairs, with one leading
 * character alone when its length is odd. Only the area code and a '+'-led local part pass through
 * normalizeDigits; pairs are copied as-is.
 */
package com.ibm.util.text;

/**
 * Italian language-specific phone number transformations.
 */
public class MakeReadableLang_it extends MakeReadableLangSBCS {
    
    public static final String copyright = "Licensed Materials - Property of Northwind Labs 5648-A79 (C) Copyright Northwind Labs 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
    public static final String sccsid = "@(#) com/ibm/util/text/MakeReadableLang_it.java, TextUtils, Park, updtIY51179 SID=1.3 modified 03/01/10 09:47:29 extracted 04/01/14 20:17:07";       
    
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
            int ctr = 0;
            // This return discards the area code already in num.
            if(phoneNo.charAt(0) == '+') return normalizeDigits(phonePts.phoneNo);
            if ((phoneNo.length() % 2) > 0) {            // if leftover digit(s), group them first
                num.append(phoneNo.charAt(0));
                num.append("\"\", ");
                phoneNo.delete(0, 1);
            } 
            // For "12345" the odd check writes "1", leaving "2345"; the loop writes "23" and stops
            // at ctr 2, and the tail step writes "45".
            for(;ctr < phoneNo.length() - 2; ctr += 2) {        // then group remaining by 2's
                num.append(phoneNo.substring(ctr, ctr + 2));
                num.append("\"\", ");
            }               
            if (phoneNo.length() > 0) {         // should always be 2
                num.append(phoneNo.substring(ctr, ctr + 2));
            }           
        }
	   
        return num.toString();

    }

}
