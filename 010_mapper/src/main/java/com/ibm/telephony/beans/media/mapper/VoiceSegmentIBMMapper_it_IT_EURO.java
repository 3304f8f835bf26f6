/*
 * Changes only the currency default: a missing currency becomes "EUR", and gender 1 makes one
 * major unit "1m" rather than "1f". The locale and all other mappings come from
 * VoiceSegmentIBMMapper_it_IT.
 */
package com.ibm.telephony.beans.media.mapper;

import com.ibm.telephony.beans.media.AudioCurrency;
import com.ibm.telephony.beans.media.Country;

import java.util.Vector;

public class VoiceSegmentIBMMapper_it_IT_EURO extends VoiceSegmentIBMMapper_it_IT {

  public static final String copyright =
                  "(c) Copyright Example Systems 1998.";
  public static final String sccsid =
                  "@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_it_IT_EURO.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.2 modified 02/02/11 11:00:07 extracted 02/03/12 16:17:20";


  public VoiceSegmentIBMMapper_it_IT_EURO() {
    super();
  }


  public Vector mapAudioCurrency(Vector segments, AudioCurrency audio) {

    Country c = audio.getCurrency();

    if (c == null)
      c = new Country("EUR");

    // The given currency, when present, still takes precedence over "EUR".
    return mapAudioCurrency(segments, audio, c.toString(), 1);
  }


}
