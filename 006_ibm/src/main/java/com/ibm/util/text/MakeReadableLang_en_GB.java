/*
 * Formats UK numbers as at most two groups: the last six entries of the getPhoneDigits buffer form
 * one block, and anything before them forms a leading block. Input holding a '+' is normalized
 * whole without splitting.
 */
package com.ibm.util.text;

/**
 * English (United Kingdom) language-specific phone number transformations.
 */
public class MakeReadableLang_en_GB extends MakeReadableLang_en {
    
    public static final String copyright = "Licensed Materials - Property of Northwind Labs 5648-A79 (C) Copyright Northwind Labs 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
    public static final String sccsid = "@(#) com/ibm/util/text/MakeReadableLang_en_GB.java, TextUtils, Park, updtIY51179 SID=1.2 modified 03/01/10 09:39:51 extracted 04/01/14 20:17:04";       

    /** Transformation of phone numbers for UK number -- 
     *  Single block with 6-digit interior number.
     */
    public String normalizePhone(String inPhone) {
        
        StringBuffer phoneNo = getPhoneDigits(inPhone);
            
        StringBuffer num = new StringBuffer(phoneNo.length() + 2);
        
        if(inPhone.indexOf('+') != -1) return normalizeDigits(phoneNo.toString());
               
        int len = phoneNo.length();
        
        // Exactly 6 entries skip the prefix, and fewer than 6 fall to the else branch and are
        // normalized whole.
        if(len >= 6) {
            // Example: a 10-long buffer gives a 4-long prefix (indices 0-3), the separator, then
            // the final six (indices 4-9).
            if(len > 6) {              
                num.append(normalizeDigits(phoneNo.substring(0, len - 6)));
                num.append("\"\", ");
            }
            num.append(normalizeDigits(phoneNo.substring(len - 6, len)));   	
        } else num.append(normalizeDigits(phoneNo.toString()));      
        
        return num.toString();
        
    }

}
