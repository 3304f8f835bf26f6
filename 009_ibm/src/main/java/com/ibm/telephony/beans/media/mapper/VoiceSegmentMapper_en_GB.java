/*
 * British English variant that inherits all number, real and currency logic from
 * VoiceSegmentMapper_en. It routes the generic date entry points to day-first orders, defaults the
 * currency to GBP and speaks times on the 12-hour clock.
 */
package com.ibm.telephony.beans.media.mapper;

import com.ibm.telephony.beans.media.AudioCurrency;
import com.ibm.telephony.beans.media.AudioDate;
import com.ibm.telephony.beans.media.AudioTime;
import com.ibm.telephony.beans.media.Country;

import java.util.Locale;
import java.util.Vector;

public class VoiceSegmentMapper_en_GB extends VoiceSegmentMapper_en {

  public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  public static final String sccsid = "@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentMapper_en_GB.java, MediaBeans, Park, updtIY51179 SID=1.8 modified 01/12/17 15:23:46 extracted 04/01/14 20:04:07";

  public VoiceSegmentMapper_en_GB() {
    // Replaces the US locale set by the parent constructor.
    this.mapperLocale = Locale.UK;
  }

  // audio.Date
  public Vector mapAudioDate(Vector voiceSegs, AudioDate input) {
  return (mapAudioDateDDMMYYYY(voiceSegs, input));
  }

  // audio.DateFull
  public Vector mapAudioDateFull(Vector voiceSegs, AudioDate input) {
  return (mapAudioDateDOWDDMMYYYY(voiceSegs, input));
  }

  // audio.DateMDY
  public Vector mapAudioDateMDY(Vector voiceSegs, AudioDate input) {
  // Despite its name, the MDY entry point speaks the day first in this class.
  return (mapAudioDateDDMMYYYY(voiceSegs, input));
  }

  // audio.DateDMD
  public Vector mapAudioDateDMD(Vector voiceSegs, AudioDate input) {
    return (mapAudioDateDOWDDMM(voiceSegs, input));
  }

  // audio.DateMD
  public Vector mapAudioDateMD(Vector voiceSegs, AudioDate input)
  {
   return( mapAudioDateDDMM( voiceSegs, input ) );
  }

  // audio.Currency
  public Vector mapAudioCurrency(Vector voiceSegs, AudioCurrency input)
  {
      Country cur = input.getCurrency();
      // A null currency defaults to "GBP"; otherwise the Country's toString() becomes the segment
      // prefix.
      mapAudioCurrency(voiceSegs, input, (cur == null)?"GBP":cur.toString());
      
      return (voiceSegs);
  }
                                                          
  // audio.Time
  public Vector mapAudioTime(
             Vector voiceSegs, AudioTime input) {
    mapAudioTime12hmm (voiceSegs, input);
    return( voiceSegs );
  }

}
