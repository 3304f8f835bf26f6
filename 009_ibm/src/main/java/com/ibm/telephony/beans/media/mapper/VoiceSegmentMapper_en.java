/*
 * Turns numbers, dates, times and currency amounts into English voice segment names, appending
 * them to a Vector the caller supplies. The public methods that take Audio* beans unwrap
 * getValue() and pass the raw value to helpers with the same name. Each returns that same Vector
 * so results can be chained. Numbers whose magnitude is below 1e12 are spoken as words, split into
 * billion, million and thousand groups; larger ones go to the superclass mapping. Real and
 * currency values are rounded to hundredths by adding 0.005 and then cutting off the rest.
 */
package com.ibm.telephony.beans.media.mapper;

import com.ibm.telephony.beans.media.AudioCurrency;
import com.ibm.telephony.beans.media.AudioDate;
import com.ibm.telephony.beans.media.AudioNumber;
import com.ibm.telephony.beans.media.AudioTime;

import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

public class VoiceSegmentMapper_en extends VoiceSegmentMapper implements Serializable {

  public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  public static final String sccsid = "@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentMapper_en.java, MediaBeans, Park, updtIY51179 SID=1.18 modified 02/02/22 15:56:54 extracted 04/01/14 20:04:07";

  /**
   * Group sizes used by mapNumberAsWords to split a value into billions, millions, thousands and a
   * remainder below 1000.
   */
  static final long BILLION = 1000000000L;
  static final long MILLION = 1000000L;
  static final long THOUSAND = 1000L;

  public VoiceSegmentMapper_en() {
    // Regional subclasses run this first and then overwrite mapperLocale in their own
    // constructors.
    this.mapperLocale = Locale.US;
  }

  // audio.Real
  public Vector mapAudioNumberReal(
             Vector voiceSegs, AudioNumber input)
  {
   // Overload resolution picks the package-private double version further down, because getValue()
   // is passed rather than the bean.
   mapAudioNumberReal( voiceSegs, 
                       input.getValue() );
   return( voiceSegs );
  }

  // audio.Time12HourClock
  // audio.Time24HourClock

  public Vector mapAudioTime12hmm(
             Vector voiceSegs, AudioTime input) {
    mapAudioDate12HourClock( voiceSegs, 
                             input.getValue() );
    return( voiceSegs );
  }
  public Vector mapAudioTime24hmm(
             Vector voiceSegs, AudioTime input) {
    mapAudioDate24HourClock( voiceSegs, 
                             input.getValue() );
    return( voiceSegs );
  }

  // audio.DateMMDDYYYY
  public Vector mapAudioDateMMDDYYYY(Vector voiceSegs, AudioDate input) {
  mapAudioDateMMDDYYYY(voiceSegs, input.getValue());
  return (voiceSegs);
  }

  // audio.DateDDMMYYYY
  public Vector mapAudioDateDDMMYYYY(Vector voiceSegs, AudioDate input) {
  mapAudioDateDDMMYYYY(voiceSegs, input.getValue());
  return (voiceSegs);
  }

  // audio.DateYYYYMMDD
  public Vector mapAudioDateYYYYMMDD(Vector voiceSegs, AudioDate input) {
  mapAudioDateYYYYMMDD(voiceSegs, input.getValue());
  return (voiceSegs);
  }

  // audio.DateDOWMMDDYYYY
  public Vector mapAudioDateDOWMMDDYYYY(Vector voiceSegs, AudioDate input) {
  mapAudioDateDOWMMDDYYYY(voiceSegs, input.getValue());
  return (voiceSegs);
  }

  // audio.DateDOWDDMMYYYY
  public Vector mapAudioDateDOWDDMMYYYY(Vector voiceSegs, AudioDate input) {
  mapAudioDateDOWDDMMYYYY(voiceSegs, input.getValue());
  return (voiceSegs);
  }

  // audio.DateDOWMMDD
  public Vector mapAudioDateDOWMMDD(Vector voiceSegs, AudioDate input) {
  mapAudioDateDOWMMDD(voiceSegs, input.getValue());
  return (voiceSegs);
  }

  // audio.DateDOWDDMM
  public Vector mapAudioDateDOWDDMM(Vector voiceSegs, AudioDate input) {
    mapAudioDateDOWDDMM(voiceSegs, input.getValue());
    return (voiceSegs);
  }

  // audio.DateMMDD
  public Vector mapAudioDateMMDD(Vector voiceSegs, AudioDate input)
  {
           
  mapAudioDateMMDD( voiceSegs, 
                    input.getValue() );
  return ( voiceSegs );
                               
  }

  // audio.DateDDMM
  public Vector mapAudioDateDDMM(Vector voiceSegs, AudioDate input) {
    mapAudioDateDDMM( voiceSegs, 
                      input.getValue() );
    return( voiceSegs );
  }

  // audio.DateMY
  public Vector mapAudioDateMY(Vector voiceSegs, AudioDate input) {
    mapAudioDateMY( voiceSegs, 
                    input.getValue() );
    return( voiceSegs );
  }

  // audio.DateDOW
  public Vector mapAudioDateDOW(Vector voiceSegs, AudioDate input) {
    mapAudioDateDOW( voiceSegs, 
                     input.getValue() );
    return( voiceSegs );
  }

  
  // audio.TimeHM
  public Vector mapAudioTimeHM( Vector voiceSegs, AudioTime input ) {
    // TimeHM and Time12HourClock both end in mapAudioTime12hmm, so they produce the same segments.
    return(mapAudioTime12hmm(
           voiceSegs, 
           input));
  }

  // audio.Time12HourClock
  public Vector mapAudioTime12HourClock(Vector voiceSegs, AudioTime input) {
    return(mapAudioTime12hmm(
           voiceSegs, 
           input));
  }

  // audio.Time24HourClock
  public Vector mapAudioTime24HourClock(Vector voiceSegs, AudioTime input) {
    return(mapAudioTime24hmm(
           voiceSegs, 
           input));
  }


  // audio.Integer
  public Vector mapAudioNumberInteger(Vector voiceSegs, AudioNumber input) {
    double value = input.getValue();

  

    // Below 1e12 the billions count is at most 999, so every group handed to mapSmallNumberAsWords
    // stays under 1000 and the long cast cannot overflow.
    if (Math.abs(value) < 1e12) {
      double avalue = Math.abs(value);
      // The fraction is dropped and no sign is spoken, so -0.7 and 0.3 produce the same segments
      // as 0.
      if (avalue < 1.0) {
        // if value is between 0.0 and 1.0, say "zero..."
        mapSmallNumberAsWords(voiceSegs, (long)avalue, true);
      }
      else {
        mapNumberSign(voiceSegs, value);
        // The fraction is truncated, not rounded: 12.9 is spoken as twelve.
        mapNumberAsWords(voiceSegs, (long)avalue);
      }
    }
    else
      return (super.mapAudioNumber(voiceSegs, value));

    return(voiceSegs);

  }

  
  // audio.Number
  public Vector mapAudioNumber(Vector voiceSegs, AudioNumber input) {
    // Number and Counter give exactly the same result as Integer.
    mapAudioNumberInteger(voiceSegs, input);
    return (voiceSegs);
  }

  // audio.Counter
  public Vector mapAudioNumberCounter(Vector voiceSegs, AudioNumber input) {
    mapAudioNumberInteger(voiceSegs, input);
    return (voiceSegs);
  }

  public Vector mapAudioNumberPhone(
             Vector voiceSegs, AudioNumber input)
  {
   mapAudioNumberPhone( voiceSegs, 
                        input.getValue() );
   return( voiceSegs );
  }

  public Vector mapAudioNumberDigits(
             Vector voiceSegs, AudioNumber input)
  {
   // Digits shares the phone path, so the fraction is dropped here too.
   mapAudioNumberPhone( voiceSegs, 
                        input.getValue() );
   return( voiceSegs );
  }


  // Unrounded numbers as words
  Vector mapNumberAsWords(Vector voiceSegs, long value) {

    // Each branch speaks the group count and its scale word, then recurses on the remainder.
    // Example: 2,005,300 gives 2 "mill", then 5 "thou", then 300. A zero remainder, as in
    // 2,000,000, still recurses and ends in mapSmallNumberAsWords with 0.
    if (value >= BILLION) {
      mapSmallNumberAsWords(voiceSegs, value/BILLION, false);
      voiceSegs.addElement(sysVoiceSeg("bill"));
      mapNumberAsWords(voiceSegs, value%BILLION);
    } else if (value >= MILLION) {
      mapSmallNumberAsWords(voiceSegs, value/MILLION, false);
      voiceSegs.addElement(sysVoiceSeg("mill"));
      mapNumberAsWords(voiceSegs, value%MILLION);
    } else if (value >= THOUSAND) {
      mapSmallNumberAsWords(voiceSegs, value/THOUSAND, false);
      voiceSegs.addElement(sysVoiceSeg("thou"));
      mapNumberAsWords(voiceSegs, value%THOUSAND);
    } else {
      mapSmallNumberAsWords(voiceSegs, value, false);
    }

    return(voiceSegs);

  }


  // Rounded numbers
  Vector mapAudioNumberReal(Vector voiceSegs, double value) {

    double intpart;


    // Zero
    if (Math.abs(value) < 0.005) {
      voiceSegs.addElement(sysVoiceSeg("0"));
    }
    // Any non-zero value
    else {
      mapNumberSign(voiceSegs, value);
      // round to the nearest hundredth
      intpart = Math.abs(value)+0.005;

      
      // At or above 1e12 the whole part is spoken digit by digit instead of through the word
      // groups.
      if (intpart >= 1E12) {
        mapNumberAsDigits(voiceSegs, Math.floor(intpart), 1);
      }
      else {

        mapNumberAsWords(voiceSegs, (long)intpart);
      }

      // fraction as two digits
      long roundedvalue = (long)((intpart-Math.floor(intpart))*100.0);  
      if (roundedvalue > 0) {
            voiceSegs.addElement(sysVoiceSeg("point"));
            mapNumberAsDigits(voiceSegs, roundedvalue , 2);
      }
    }

    return(voiceSegs);

  }

  // Ignores fraction part
  Vector mapAudioNumberPhone(Vector voiceSegs, double value) {

    double intpart;

    
    // Truncates toward zero for both signs: 42.9 becomes 42 and -42.9 becomes -42.
    if (value>0.0) {
      intpart = Math.floor(value);
    }
    else {
      intpart = Math.ceil(value);
    }

    super.mapAudioNumber(voiceSegs, intpart);
    return (voiceSegs);

  }



  // Currency
  Vector mapAudioCurrency(Vector voiceSegs, AudioCurrency audio, String currency) {

    // The currency string is a prefix joined to the inherited suffix fields to form segment names
    // for the unit.
    double value = audio.getValue();

    // Zero
    if (Math.abs(value) < 0.005) {
      // Zero is spoken with the plural major unit name.
      voiceSegs.addElement(sysVoiceSeg("0"));
      voiceSegs.addElement(sysVoiceSeg(currency+majorcursSuffix));
    }
    // Any non-zero value
    else {

      if (Math.abs(value) < 1e12) {
        mapNumberSign(voiceSegs, value);
        value = Math.abs(value);

        // round to the nearest minor currency unit
        double majorcur = value+0.005;
        mapNumberAsWords(voiceSegs, (long) majorcur);

        // Major units
        double majorcurOnly = Math.floor(majorcur);
        // An amount below one major unit, such as 0.50, skips the major unit name, so the minor
        // units carry the amount.
        if (majorcurOnly > 0) {
          voiceSegs.addElement(sysVoiceSeg(
              currency+((majorcurOnly==1) ? majorcurSuffix : majorcursSuffix)));
        }
        // Minor units
        long min;
        // A minor count of exactly 1 takes the singular suffix; any other positive count takes the
        // plural one.
        if ((min = (long)((majorcur-Math.floor(majorcur))*100)) > 0) {
          mapSmallNumberAsWords(voiceSegs, min, false);
          voiceSegs.addElement(sysVoiceSeg(
              currency+((min==1) ? minorcurSuffix : minorcursSuffix)));
        }
      }
      else {
        // No sign is spoken by this branch; the plural major unit name is appended after the
        // superclass output.
        super.mapAudioCurrency(voiceSegs, audio);
        voiceSegs.addElement(sysVoiceSeg(currency+majorcursSuffix));
      }

    }

    return(voiceSegs);

  }

}
