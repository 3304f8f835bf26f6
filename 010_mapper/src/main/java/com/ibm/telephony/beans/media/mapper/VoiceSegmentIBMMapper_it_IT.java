/*
 * Italian mapper for Italy: the constructor switches the locale to Locale.ITALY. A missing
 * currency defaults to "ITL" and uses gender 2, so exactly one major unit is spoken "1f". Dates
 * speak day, month and year.
 */
package com.ibm.telephony.beans.media.mapper;

import com.ibm.telephony.beans.media.AudioCurrency;
import com.ibm.telephony.beans.media.AudioDate;
import com.ibm.telephony.beans.media.Country;

import java.util.Locale;
import java.util.Vector;

public class VoiceSegmentIBMMapper_it_IT extends VoiceSegmentIBMMapper_it {

  public static final String copyright =
                  "(c) Copyright Example Systems 1998.";
  public static final String sccsid =
                  "@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_it_IT.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.5 modified 02/02/11 10:57:16 extracted 02/03/12 16:17:01";



  public VoiceSegmentIBMMapper_it_IT() {
    super();
    mapperLocale = Locale.ITALY;
  }

  public Vector mapAudioCurrency(Vector segments, AudioCurrency audio) {

    Country c = audio.getCurrency();

    if (c == null)
      c = new Country("ITL");

    // Gender 2 makes exactly one major unit "1f". Minor units still use "1m".
    return mapAudioCurrency(segments, audio, c.toString(), 2);
  }

  public Vector mapAudioDate(Vector segments, AudioDate adate) {

    // for Italy, give day, month and year
    return mapAudioDateMDY(segments, adate);
  }

}
