package com.ibm.telephony.beans.media.mapper;

import com.ibm.telephony.beans.media.AudioCurrency;
import com.ibm.telephony.beans.media.AudioDate;
import com.ibm.telephony.beans.media.Country;

import java.util.Locale;
import java.util.Vector;

/**
 * This is the French French ("fr_FR") version of <code>MediaMapper</code>
 * It extends plain French ("fr") and therefore shares the same number,
 * integer, counter and currency French language mappings.
 */
public class VoiceSegmentIBMMapper_fr_FR
    extends VoiceSegmentIBMMapper_fr
{
public static final String copyright =
"(c) Copyright IBM Corporation 1998.";
public static final String sccsid =
"@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_fr_FR.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.5 modified 01/12/17 19:14:08 extracted 02/03/12 16:17:00";

/**
 * Creates a <code>VoiceSegmentIBMMapper_fr_FR</code> object using the
 * <code>Locale</code> given to <code>fr_FR</code>.  Each
 * <code>VoiceSegmentIBMMapper_fr_FR</code> has its own unique
 * <code>Locale</code> whose value is fixed.
 */
public VoiceSegmentIBMMapper_fr_FR()
{
  // Locale.FRANCE replaces the plain French default, so sysVoiceSeg builds segments under fr_FR.
  mapperLocale = Locale.FRANCE;
}
/**
 * Maps the given <code>AudioCurrency</code> into voice segments and returns
 * them in the given <code>Vector</code> object.
 *
 * <br>The currency to voice is retrieved from the <code>AudioCurrency</code>
 * container and used to determine which currency name should be voiced.
 * If the container does not specify a currency, then the franc ("FRF")
 * voice segments will be used.
 */
public Vector mapAudioCurrency(Vector r, AudioCurrency c)
{
  // Only a null currency falls back to FRF. Segment names then start with "FRF", for example
  // "FRF_majorcurs".
  Country curr = c.getCurrency();
  if (curr == null)
    curr = new Country("FRF");
  return mapAudioCurrency(r,c, curr.toString());
}

/**
 * Maps the given <code>AudioDate</code> into voice segments and returns
 * them in the given <code>Vector</code> object.
 *
 * <br>This method maps the day of the month, the month and the year of the
 * date into voice segments.  The <code>AudioDate</code> contains a
 * java.util.Calendar that is used to construct the date.
 */
public Vector mapAudioDate(Vector r, AudioDate c)
{
  // The date is voiced without the day of week. For example, 21 June gives "the", "21", "mon6",
  // then the year words.
  return mapAudioDateMDY(r,c);
}
}
