package com.ibm.util.text;

import java.util.Locale;

/** 
	MakeReadableLangInt interface is defined for language-level normalization.<br>
	Locale should be specified before calling the normalize methods.<br>
	It is the responsibility of the expert culture dealer to override the relvant methods<br>
	based on the locals spec.
*/

public interface MakeReadableLangInt{
  /**
   * MakeReadable.loadMapperClass finds implementations by name and creates them through a public
   * no-argument constructor. It then calls setLocale once, before any normalize call.
   * MakeReadable.normalize returns null before dispatch when the input is null, so on that path
   * these methods always receive non-null text.
   */
  public static final String copyright =
	    "Licensed Materials - Property of Sample Vendor " +
	    "5648-A79 " +
	    "(C) Copyright Sample Vendor 1998, 2001 " +
	    "All Rights Reserved. " +
	    "US Government Users Restricted Rights - " +
	    "Use, duplication or disclosure restricted by " +
	    "GSA ADP Schedule Contract with Sample Vendor.";

  public static final String sccsid =
		"@(#) com/ibm/util/text/MakeReadableLangInt.java, TextUtils, Park, updtIY51179 SID=1.3 modified 02/05/21 15:08:08 extracted 04/01/14 20:16:58";

	/**
		set locale and used it to derive language-specific information.<br>
		 @param locale Locale class to be used to normalize text
		*/
	public void setLocale(Locale locale);

	/**
	 * normalize currency format that could have both symbol prefix and suffix.<br>
		 @param currency text for currency
		 @return currency text normalized for readability by a text-to-speech engine. */
	public String normalizeCurrency(String currency);

	/**
		normalize the date format.<br>
		 @param date text for date
		 @return date text normalized for readability by a text-to-speech engine. */
	public String normalizeDate(String date);

	/**
		normalize an alphanumeric format for a normal number in Default Locale context<br>
		 @param digits text for number or alphanumeric number
		 @return digits text normalized for readability by a text-to-speech engine. */
	public String normalizeDigits(String digits);

	/**
		normalize alphanumeric format for a string of characters<br>
		 @param litString string mixed with alphanumeric characters
		 @return litString text normalized for readability by a text-to-speech engine. */
	public String normalizeLiteral(String litString);

	/**
		normalize a number in Default Locale context, such as 0.99, 1,000.99
		 @param numString number text
		 @return numString text normalized for readability by a text-to-speech engine. */
	public String normalizeNumber(String numString);

	/**
		normalize a phone number format.<br>
		 @param phoneString text 
		 @return phoneString text normalized for readability by a text-to-speech engine. */
	public String normalizePhone(String phoneString);

	/**
		normalize a time format.<br>
		 @param timeString text for time
		 @return timeString text normalized for readability by a text-to-speech engine. */
	public String normalizeTime(String timeString);

	/**
		normalize a address format.<br>
		 @param addrString text for address
		 @return addrString text normalized for readability by a text-to-speech engine. */
	public String normalizeAddress(String addrString);

	/**
		normalize an email address format.<br>
		 @param emailString text for email
		 @return emailString text normalized for readability by a text-to-speech engine. */
	public String normalizeEmail(String emailString);

	/**
		normalize a URL format.<br>
		 @param urlString text for an URL
		 @return urlString text normalized for readability by a text-to-speech engine. */
	public String normalizeUrl(String urlString);
}
