/*
 * A currency code property built like Country but over the CurrencyCode resource. Its own static
 * support and same-named static methods hide Country's, so Currency.allowedValues() lists currency
 * codes, not country codes. The code is stored in its own field, returned by toString, and never
 * validated.
 */
package com.ibm.telephony.beans.media;

import java.io.Serializable;
import java.util.Enumeration;

public class Currency extends Country implements Serializable, Cloneable {

    public static final String copyright =
        "Licensed Materials - Property of Example Vendor 5648-A79 "+
        "(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. "+
        "US Government Users Restricted Rights - Use, duplication "+
        "or disclosure restricted by GSA ADP Schedule Contract with "+
        "Example Vendor.";
    public static final String sccsid =
        "@(#) com/ibm/telephony/beans/media/Currency.java, MediaBeans, Park, updtIY51179 SID=1.2 modified 00/01/25 12:21:34 extracted 04/01/14 20:04:40";

    protected String currency;
    protected static String currencyPropertiesFile =
        "com.ibm.telephony.beans.media.CurrencyCode";
    /**
     * Shadows Country's private psSupport; set once when Currency loads.
     */
    private static PropertyStringSupport psSupport = null;
    static {
        psSupport = new PropertyStringSupport(currencyPropertiesFile);
    }   

    /**
     * Country's no-argument constructor runs implicitly, so the inherited country field stays null
     * and no design-time check is made.
     */
    public Currency(String currencyCode) {
        currency = currencyCode; 
    }

    public String toString() {
        return currency;
    }

    public static int allowedSize() {
        return psSupport.allowedSize();
    }

    public static Enumeration allowedValues() {
        return psSupport.allowedValues();
    }

    public static String getDescription(String val) {
        return psSupport.getDescription(val);
    }
}
