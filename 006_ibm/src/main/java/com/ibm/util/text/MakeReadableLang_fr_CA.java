/*
 * Replaces the inherited pair grouping with a 3-3-4 layout, optionally preceded by one leading
 * digit. Input holding '+' is normalized whole. Otherwise the buffer is consumed from the front:
 * 11 entries move one digit into its own group, 10 entries move three, and a 7-entry remainder
 * splits 3 then 4. Each step leaves the length the next check expects.
 */
package com.ibm.util.text;

/**
 * French (Canada) language-specific phone number transformations.
 */
public class MakeReadableLang_fr_CA extends MakeReadableLang_fr {

    public static final String copyright = "Licensed Materials - Property of Northwind Labs 5648-A79 (C) Copyright Northwind Labs 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";
    public static final String sccsid = "@(#) com/ibm/util/text/MakeReadableLang_fr_CA.java, TextUtils, Park, updtIY51179 SID=1.2 modified 03/01/30 11:04:21 extracted 04/01/14 20:17:06";       

    /** Transformation of phone numbers into N-N-N statements
     *  (+|1)? 3-3-4
     */ 
    public String normalizePhone(String inPhone) {
        
        StringBuffer phoneNo = getPhoneDigits(inPhone);
            
        StringBuffer num = new StringBuffer(phoneNo.length() + 5);
        
        if(inPhone.indexOf('+') != -1) return normalizeDigits(phoneNo.toString());
 
        // Trace: an 11-long buffer gives groups of 1, 3, 3 and 4, and each of the first three is
        // followed by the separator.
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
        // Other lengths, such as 8 or 9, reach here intact and become one normalized group.
        if (phoneNo.length() > 0) num.append(normalizeDigits(phoneNo.toString()));   // pass through anything else
        
        return num.toString();
        
    }

}
