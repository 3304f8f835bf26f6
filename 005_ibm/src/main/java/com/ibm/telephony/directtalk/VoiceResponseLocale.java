package com.ibm.telephony.directtalk;

import java.util.Locale;
import java.util.StringTokenizer;

public class VoiceResponseLocale {
   /**
    * Source file name and version information.
    */
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/VoiceResponseLocale.java, SessionHandler, Free, updtIY51400 SID=1.6 modified 00/03/23 16:18:34 extracted 04/02/11 22:32:16";
   public static final String copyright = 
      "Licensed Materials - Property of IBM " +
      "5648-A79 (C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication " +
      "or disclosure restricted by GSA ADP Schedule Contract " +
      "with IBM Corp.";

  public static final String INVALID_VARIANT = "locale variant";

  /**
   * Creates a locale from a string
   *
   * @param locale   The locale to create, as a string, using underscore (_) separators
   *                 (e.g., "en_US") or null.
   * @param validate True to validate the locale primitives
   */
  public static Locale makeLocale(String locale, boolean validate) {
    Locale l = null;
    // A null string gives a null Locale rather than an exception.
    if (locale != null) {
      String[] s = tokenizeLocaleString(locale);
      if (validate)
        validate(s[0], s[1], s[2]);
      l = new Locale(s[0], s[1], s[2]);
    }
    return l;
  }

  /**
   * @param locale The locale to check, or null.
   * @return true if the locale is valid; an invalid locale causes an IllegalArgumentException
   */
  public static boolean verifyLocale(Locale locale) {
    boolean ok = true;
    if (locale != null) {
      String language = locale.getLanguage();
      String country = locale.getCountry();
      String variant = locale.getVariant();
      // Returns true or throws IllegalArgumentException; it never returns false.
      ok = validate(language, country, variant);
    }
    return ok;
  }

  /**
   * Verifies the locale primitives
   *
   * @param locale A string containing three substrings separated by underscore characters.
   * @return true if the locale is OK.
   */
  public static boolean verifyLocale(String locale) {
    boolean ok = true;
    if (locale != null) {
      String[] s = tokenizeLocaleString(locale);
      ok = validate(s[0], s[1], s[2]);
    }
    return ok;
  }

  /**
   * @param locale The locale represented as a string, using underscore (_) characters to separate
   *               the various components (e.g., "en_US")
   * @return a string array of the components of the locale
   *         (order is 'language', 'country', 'variant').
   */
  private static String[] tokenizeLocaleString(String locale) {
    // 0 = language, 1=country, 2=variant
    String[] s = { "", "", "" };
    // The two-character string of two double quotes yields all-empty fields, giving a root locale.
    if (!locale.equals("\"\"")) {
      // Tokens after the third are ignored. StringTokenizer skips empty tokens, so "en__X" puts
      // "X" in the country slot.
      StringTokenizer st = new StringTokenizer(locale, "_");
      for (int i = 0; i < s.length ; i++) {
        if (st.hasMoreTokens())
          s[i] = st.nextToken();
        else
          break;
      }
    }
    return s;
  }

  /**
   * @return true if the locale primitives are valid; otherwise an IllegalArgumentException is thrown.
   */
  private static boolean validate(String language_str, String country_str, String variant_str) {
    boolean ok = true;
    // An empty language or country is allowed; any other length must be exactly 2, so "eng" fails
    // and "" passes.
    if (language_str.length() > 0 && language_str.length() != 2)
      throw new IllegalArgumentException("Invalid language: " + language_str);
    if (country_str.length() > 0 && country_str.length() != 2)
      throw new IllegalArgumentException("Invalid country: " + country_str);
    // Variants of up to 9 characters pass, the same value as VoiceSegmentMap.MAX_LEN_LOC_VARIANT;
    // the extended limit is not used here.
    if (variant_str.length() > 9)
      throw new IllegalArgumentException(INVALID_VARIANT);
    // Always true: invalid input throws rather than returning false.
    return ok;
  }
}
