/*
 * A string-valued bean property holding a country code. The allowed codes and their descriptions
 * come from one PropertyStringSupport, built once in the static initializer over the CountryCode
 * resource and shared by all instances. toString returns the stored code, and the static methods
 * let editors such as CountryEditor list and describe codes.
 */
package com.ibm.telephony.beans.media;

import java.beans.Beans;
import java.io.Serializable;
import java.util.Enumeration;

public class Country extends PropertyString implements Serializable, Cloneable {

    static final long serialVersionUID = -2074044859508983561L;
    
    public static final String sccsid =
        "@(#) com/ibm/telephony/beans/media/Country.java, MediaBeans, Park, updtIY51179 SID=1.8 modified 00/04/11 16:57:59 extracted 04/01/14 20:04:04";

    public static final String copyright =
        "Licensed Materials - Property of Example Vendor 5648-A79 "+
        "(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. "+
        "US Government Users Restricted Rights - Use, duplication "+
        "or disclosure restricted by GSA ADP Schedule Contract with "+
        "Example Vendor.";

    protected String country;
    protected static String countryPropertiesFile =
        "com.ibm.telephony.beans.media.CountryCode";
    /**
     * Static and set once when the class loads, so every Country and every caller of the static
     * methods sees the same code list.
     */
    private static PropertyStringSupport psSupport = null;
    
    static {
        psSupport = new PropertyStringSupport(countryPropertiesFile);
    }   

    public Country() {
    }

    // The code is only validated at design time
    public Country(String countryCode) throws  IllegalArgumentException {
      // Outside design time any string, null included, is stored unchecked. At design time an
      // unknown code throws, for example "Unknown country: ZZ".
      if (Beans.isDesignTime())
      {
        if (psSupport.validate(countryCode))
          country = countryCode; 
        else
          throw new IllegalArgumentException(new StringBuffer().append("Unknown country: ").append(countryCode).toString());
      }
      else
        country = countryCode; 
    }

    /**
     * Null for an instance made with the no-argument constructor.
     */
    public String toString() {
        return country;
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
