package com.ibm.telephony.directtalk;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * The VoiceResponseLocale class creates a <code>java.util.Locale</code> object which can be used
 * by a <code>DateTime</code> to specify the language and country for a date or time value.  Invoking
 * the <code>makeLocale</code> method requires two parameters to be passed:
 * <ul>
 * <li><code>java.lang.String</code> specifying the locale as language, country and
 * variant separated by underscores.  see <code>java.util.Locale</code> for valid codes.
 * </li><li><code>boolean</code> specifying whether the locale components should be validated.
 * </li></ul>
 *
 *
 */
public class VoiceResponseLocale
{

    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/VoiceResponseLocale.java, SessionHandler, Park, updtIY51179 SID=1.6 modified 00/03/23 16:18:34 extracted 04/01/14 20:02:15";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String INVALID_VARIANT = "locale variant";

    /**
     * Returns null for a null string. With validate set, a bad part throws
     * IllegalArgumentException before any Locale is built.
     */
    public static Locale makeLocale(String locale, boolean validate)
    {
        Locale loc = null;

        if ( locale != null )
        {
            String[] loc_elements = tokenizeLocaleString (locale); 
            // validate language, country and variant only when requested
            if (validate)
                validate(loc_elements[0], loc_elements[1], loc_elements[2]);

            loc = new Locale(loc_elements[0], loc_elements[1], loc_elements[2]);
        }
        return loc;
    }

    /**
     * A null locale counts as valid. validate never returns false, so an invalid locale throws
     * IllegalArgumentException instead.
     */
    public static boolean verifyLocale(Locale locale)
    {
        boolean result = true;

        if ( locale != null )
        {
            String country = locale.getCountry();
            result = validate(locale.getLanguage(), country, locale.getVariant());
        }
        return result;
    }

    public static boolean verifyLocale(String locale)
    {
        boolean result = true;

        if ( locale != null )
        {

            String[] loc_elements = tokenizeLocaleString (locale); 
            result = validate(loc_elements[0], loc_elements[1], loc_elements[2]);
            
        }
        return result;
    }

    /*
     * Parses the locale string into the 3 locale components
     */
    private static String[] tokenizeLocaleString(String locale)
    {
        String[] loc_elements = new String[3];
        loc_elements[0] = "";
        loc_elements[1] = "";
        loc_elements[2] = "";

        // The literal string of two quote characters means an empty locale, giving three empty
        // parts.
        if ( !locale.equals("\"\"") )
        {
        // Empty tokens are skipped, so "en__X" gives language "en", country "X" and no variant.
        // Tokens after the third are dropped.
        StringTokenizer st = new StringTokenizer(locale,"_");

        for  ( int i=0; i<loc_elements.length; i++ )
        {
            if (st.hasMoreTokens())
               loc_elements[i] = st.nextToken();
            else
               break;
        }
        }
            return loc_elements;
    }

    /*
     * validate the language, country or variant content
     */
    private static boolean validate(String language, String country, String variant)
    {
        boolean result = true;

        // Only the length is checked. An empty part is allowed, otherwise exactly two characters
        // are required, so "eng" is rejected but "12" passes.
        if (language.length() > 0 && language.length() != 2)
        {
           throw new IllegalArgumentException("Invalid language: " + language);
        }
        if (country.length() > 0 && country.length() != 2)
        {
           throw new IllegalArgumentException("Invalid country: " + country);
        }
        // The message is the fixed INVALID_VARIANT text, not the variant itself.
        if (variant.length() > 9) 
           throw new IllegalArgumentException(INVALID_VARIANT);

        return result;


    }

}
