package com.ibm.telephony.beans.media.mapper;

import com.ibm.telephony.beans.media.AudioCurrency;
import com.ibm.telephony.beans.media.AudioDate;
import com.ibm.telephony.beans.media.Country;

import java.util.Locale;
import java.util.Vector;

/**
 * This is the Canadian French ("fr_CA") version of <code>MediaMapper</code>
 * It extends French ("fr") and therefore shares the same number,
 * integer, counter and currency French language mappings.
 */
public class VoiceSegmentIBMMapper_fr_CA
    extends VoiceSegmentIBMMapper_fr
{
public static final String copyright =
"(c) Copyright IBM Corporation 1998.";
public static final String sccsid =
"@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_fr_CA.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.4 modified 01/12/17 19:14:10 extracted 02/03/12 16:17:01";

/**
 * Creates a <code>VoiceSegmentIBMMapper_fr_CA</code> object using the
 * <code>Locale</code> given to <code>fr_CA</code>.  Each
 * <code>VoiceSegmentIBMMapper_fr_CA</code> has its own unique
 * <code>Locale</code> whose value is fixed.
 */
public VoiceSegmentIBMMapper_fr_CA()
{
  // sysVoiceSeg reads this locale, so segments are looked up under fr_CA rather than plain French.
  mapperLocale = Locale.CANADA_FRENCH;
}

/**
 * Maps the given <code>AudioCurrency</code> into voice segments and returns
 * them in the given <code>Vector</code> object.
 *
 * <br>The currency to voice is retrieved from the <code>AudioCurrency</code>
 * container.  If the container does not specify a currency, then the
 * Canadian dollar ("CAD") voice segments will be used.
 */
public Vector mapAudioCurrency(Vector r, AudioCurrency c)
{
  // A currency set on the container always wins. Only a null one falls back to CAD, whose segments
  // are then named "CAD_majorcur", "CAD_majorcurs" and so on.
  Country curr = c.getCurrency();
  if (curr == null)
    curr = new Country("CAD");
  return mapAudioCurrency(r,c, curr.toString());
}


/**
 * Maps the given <code>AudioDate</code> into voice segments and returns
 * them in the given <code>Vector</code> object.
 *
 * <br>This method maps the day of the month, the month and the year of the
 * date into voice segments.
 */
public Vector mapAudioDate(Vector r, AudioDate c)
{
  // There is no day of week, so "the" precedes the day. For example, 1 March 1998 gives "the",
  // "dm1", "mon3", "thou", "900", "98".
  return mapAudioDateMDY(r,c);
}
}
