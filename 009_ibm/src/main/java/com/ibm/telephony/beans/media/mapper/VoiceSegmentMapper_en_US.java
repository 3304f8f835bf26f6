/*
 * American English variant of VoiceSegmentMapper_en. It routes the generic date entry points to
 * month-first orders, defaults the currency to USD and speaks times on the 12-hour clock. It also
 * defines how years are read aloud, as thousands, as "two thousand N" or as pairs of hundreds.
 */
package com.ibm.telephony.beans.media.mapper;

import com.ibm.telephony.beans.media.AudioCurrency;
import com.ibm.telephony.beans.media.AudioDate;
import com.ibm.telephony.beans.media.AudioTime;
import com.ibm.telephony.beans.media.Country;

import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

public class VoiceSegmentMapper_en_US extends VoiceSegmentMapper_en {

  public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  public static final String sccsid = "@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentMapper_en_US.java, MediaBeans, Park, updtIY51179 SID=1.9 modified 03/02/28 16:20:44 extracted 04/01/14 20:04:07";

  public VoiceSegmentMapper_en_US() {
    this.mapperLocale = Locale.US;
  }

  // audio.Date
  public Vector mapAudioDate(Vector voiceSegs, AudioDate input) {
  return (mapAudioDateMMDDYYYY(voiceSegs, input));
  }

  // audio.DateFull
  public Vector mapAudioDateFull(Vector voiceSegs, AudioDate input) {
  return (mapAudioDateDOWMMDDYYYY(voiceSegs, input));
  }

  // audio.DateMDY
  public Vector mapAudioDateMDY(Vector voiceSegs, AudioDate input) {
  return (mapAudioDateMMDDYYYY(voiceSegs, input));
  }

  // audio.DateDMD
  public Vector mapAudioDateDMD(Vector voiceSegs, AudioDate input) {
    // The DMD entry point speaks the day of the week followed by month and day.
    return (mapAudioDateDOWMMDD(voiceSegs, input));
  }

  // audio.DateMD
  public Vector mapAudioDateMD(Vector voiceSegs, AudioDate input)
  {
   return( mapAudioDateMMDD( voiceSegs, input ) );
  }

  // audio.Currency
  public Vector mapAudioCurrency(Vector voiceSegs, AudioCurrency input)
  {
      Country cur = input.getCurrency();
      // A null currency defaults to "USD"; otherwise the Country's toString() becomes the segment
      // prefix.
      mapAudioCurrency(voiceSegs, input, (cur == null)?"USD":cur.toString());

      return (voiceSegs);
  }

  // audio.Time
  public Vector mapAudioTime(
             Vector voiceSegs, AudioTime input)
  {
    mapAudioTime12hmm (voiceSegs, input);
    return( voiceSegs );
  }

  // Year; years below 1000 add nothing

  Vector mapAudioDateYear(Vector voiceSegs, Calendar calendar) {

    int year = calendar.get(Calendar.YEAR);
    // The last two digits, used by the 2001-2009 case and the pair reading.
    int pairYear = year % 100;

    if (year >= 1000) {
      // even thousands
      if (VoiceSegmentMapper.divisible(year, 1000L)) {
        // Example: 2000 gives "2" then "thou".
        voiceSegs.addElement(sysVoiceSeg(String.valueOf(year/1000)));
        voiceSegs.addElement(sysVoiceSeg("thou"));
      }
      // 2001-2009
      else if (year >= 2001 && year <= 2009) {
        voiceSegs.addElement(sysVoiceSeg(String.valueOf(year/1000)));
        voiceSegs.addElement(sysVoiceSeg("thou"));
        // Example: 2005 gives "2", "thou", then 5.
        mapSmallNumberAsWords(voiceSegs, pairYear, false);
      }
      // all other years
      else {
        // say the leading digits as hundreds
        mapSmallNumberAsWords(voiceSegs, year/100, false);
        // even hundreds
        if (VoiceSegmentMapper.divisible(year, 100L)) {
          // Example: 1900 gives 19 then "hund".
          voiceSegs.addElement(sysVoiceSeg("hund"));
        }
        // say the last two digits
        else {
          // A last pair below 10 is preceded by "oh": 1905 gives 19, "oh", 5.
          if (pairYear < 10)
            voiceSegs.addElement(sysVoiceSeg("oh"));
          mapSmallNumberAsWords(voiceSegs, pairYear, false);
        }
      }
    }

    return(voiceSegs);

  }

}
