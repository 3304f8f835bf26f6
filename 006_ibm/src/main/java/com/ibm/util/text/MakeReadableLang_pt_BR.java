/*
 * Formats Brazilian numbers as digit pairs from getPhoneDigits, with a lone leading digit first
 * when the count is odd. The pairs are copied without normalizeDigits, which runs only on input
 * containing '+'.
 */
package com.ibm.util.text;

/**
 * Portuguese (Brazil) language-specific phone number transformations.
 */
public class MakeReadableLang_pt_BR extends MakeReadableLang_pt {
    
    public static final String copyright = "Licensed Materials - Property of Northwind Labs 5648-A79 (C) Copyright Northwind Labs 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
    public static final String sccsid = "@(#) com/ibm/util/text/MakeReadableLang_pt_BR.java, TextUtils, Park, updtIY51179 SID=1.3 modified 03/01/10 09:49:08 extracted 04/01/14 20:17:09";       

    /** Transformation of phone numbers into a 'readable' format */
    public String normalizePhone(String inPhone) {
        
        StringBuffer phoneNo = getPhoneDigits(inPhone);
        
        if(inPhone.indexOf('+') != -1) return normalizeDigits(phoneNo.toString());

        StringBuffer num = new StringBuffer(phoneNo.length() + 4);
        
        int ctr = 0;
        // For the 9 digits "123456789" this writes "1" and a separator, leaving eight; the loop
        // then writes "23", "45" and "67" with separators, and the tail step adds "89".
        if ((phoneNo.length() % 2) > 0) {      // if leftover digit(s), group them first
            num.append(phoneNo.charAt(0));
            num.append("\"\", ");
            phoneNo.delete(0, 1);
        } 
        for(;ctr < phoneNo.length() - 2; ctr += 2) {        // then group remaining by 2's
            num.append(phoneNo.substring(ctr, ctr + 2));
            num.append("\"\", ");
        }                
        // An empty buffer leaves both the loop and this step idle, giving an empty string.
        if (phoneNo.length() > 0) {         // should always be 2
            num.append(phoneNo.substring(ctr, ctr + 2));
        }           
        
        return num.toString();
    }

}
