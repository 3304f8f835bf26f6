package com.ibm.telephony.beans.media.mapper;

import com.ibm.telephony.beans.media.AudioCurrency;
import com.ibm.telephony.beans.media.Country;

import java.util.Vector;

/**
 * This is the euro version of the French French ("fr_FR")
 * <code>MediaMapper</code>.  It extends French French ("fr_FR") and
 * differs only in the default currency.
 */
public class VoiceSegmentIBMMapper_fr_FR_EURO
    extends VoiceSegmentIBMMapper_fr_FR
{
public static final String copyright =
"(c) Copyright IBM Corporation 1998.";
public static final String sccsid =
"@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_fr_FR_EURO.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.3 modified 02/02/11 11:05:12 extracted 02/03/12 16:17:10";

/**
 * This method maps a currency amount into voice segments.
 * The <code>AudioCurrency</code> contents can be set up with both the
 * currency and the currency amount.
 * If no currency is set, the euro ("EUR") voice segments will be used.
 *
 * @param r holds the segments
 * @param c the Audio Currency object to map and append voice segments to the given vector
 */
public Vector mapAudioCurrency(Vector r, AudioCurrency c)
{
  // This is the only override; the locale, dates and amount wording come from fr_FR and fr. An
  // explicit currency on the container still wins over EUR.
  Country curr = c.getCurrency();
  if (curr == null)
    curr = new Country("EUR");
  // For example, 1.01 gives "1", "EUR_majorcur", "and", "1", "EUR_minorcur".
  return mapAudioCurrency(r, c, curr.toString());
}
}
