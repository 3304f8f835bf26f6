/*
 * Turns numbers, currency amounts, strings, times and dates into system-category VoiceSegments
 * named by keys such as "0", "1m", "100", "mills", "mon3" or "day2". Each public map method
 * appends to the Vector it is given and returns that same Vector, so results build up across
 * calls. Numeric paths add a sign through mapNumberSign. Magnitudes at or above 10^15 are then
 * spoken digit by digit through mapNumberAsDigits. Smaller ones go through mapNumberAsWords, which
 * breaks the number into named units down to 0..999 and hands that last part to
 * mapSmallNumberAsWords. Date methods all feed the six-argument mapAudioDate, and mapperLocale,
 * which subclasses reset in their constructors, is read each time a segment is built.
 */
package com.ibm.telephony.beans.media.mapper;

import com.ibm.telephony.beans.media.AudioCalendar;
import com.ibm.telephony.beans.media.AudioCurrency;
import com.ibm.telephony.beans.media.AudioDate;
import com.ibm.telephony.beans.media.AudioNumber;
import com.ibm.telephony.beans.media.AudioString;
import com.ibm.telephony.beans.media.AudioTime;
import com.ibm.telephony.beans.media.VoiceSegment;

import java.util.Calendar;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

public class VoiceSegmentIBMMapper_it implements MediaMapper {

  public static final String copyright =
                  "(c) Copyright Example Systems 1998.";
  public static final String sccsid =
                  "@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_it.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.12 modified 02/02/11 10:57:15 extracted 02/03/12 16:17:05";



  /**
   * 10^12 is the largest unit mapNumberAsWords names. Callers keep inputs below 10^15, so its
   * multiplier stays at most 999.
   */
  final static long THOUBILL = 1000000000000L;
  final static long BILLION  = 1000000000L;
  final static long MILLION  = 1000000L;
  final static long THOUSAND = 1000L;

  /**
   * These suffixes are appended to the currency prefix to form the unit segment name. The singular
   * forms are used only when the count is exactly 1.
   */
  static String majorcurSuffix  = "_majorcur";
  static String majorcursSuffix = "_majorcurs";
  static String minorcurSuffix  = "_minorcur";
  static String minorcursSuffix = "_minorcurs";

  /**
   * Read on every segment creation and by the lowercasing in mapAudioString, so changing it
   * affects all later output.
   */
  protected Locale mapperLocale = Locale.ITALIAN;

  public VoiceSegmentIBMMapper_it() {
  }


  public Locale getMapperLocale() {
    return mapperLocale;
  }

  public void setMapperLocale(Locale locale) {
    mapperLocale = locale;
  }

  /**
   * Only the integer part is spoken, because the long cast in the callee truncates: 3.7 gives "3".
   */
  public Vector mapAudioNumber(Vector segments, AudioNumber audio) {
    return mapAudioNumberInteger(segments, audio.getValue());
  }

  public Vector mapAudioNumberInteger(Vector segments, AudioNumber audio) {
    return mapAudioNumberInteger(segments, audio.getValue());
  }

  public Vector mapAudioNumberInteger(Vector segments, double audio) {

    // Truncation toward zero means -0.5 becomes 0 and is spoken as "0" with no "minus".
    long absAudio = (long) Math.abs(audio);

    if (absAudio == 0) {
      // say the value zero
      segments.addElement(sysVoiceSeg("0"));
    } else if (Math.abs(audio) >= 1.0e15) {   // 1.0e15 = 10^15
      mapNumberSign(segments, audio);
      mapNumberAsDigits(segments, audio, 1);
    } else {
      mapNumberSign(segments, audio);
      mapNumberAsWords(segments, absAudio);
    }
    return segments;
  }

  public Vector mapAudioNumberCounter(Vector segments, AudioNumber audio) {
    return mapAudioNumberInteger(segments, audio.getValue());
  }

  public Vector mapAudioNumberDigits(Vector segments, AudioNumber audio) {
    return mapAudioNumberDigits(segments, audio.getValue());
  }


  public Vector mapAudioNumberDigits(Vector segments, double audio) {

    Math.abs(audio);
    // Speaks "minus" for negatives, then the digits of the rounded magnitude. For example, -12.6
    // rounds to 13 and gives "minus", "1", "3".
    mapNumberSign(segments, audio);
    mapNumberAsDigits(segments, audio, 1);

    return segments;
  }


  public Vector mapAudioString(Vector segments, AudioString atext) {
    return mapAudioString(segments, atext.getString());
  }


  public Vector mapAudioString(Vector segments, String text) {
    if (text != null) {
      // Each non-space character, lowercased in the mapper locale, becomes its own segment, so "Ab
      // c" gives "a", "b", "c".
      for (int i = 0; i < text.length(); i++) {

        if (Character.isSpaceChar(text.charAt(i)))
          // don't map spaces
          ;
        else
          segments.addElement(sysVoiceSeg((new Character(text.toLowerCase(getMapperLocale()).charAt(i))).toString()));
      }
      return segments;
    }
    else
      return segments;
  }

  /**
   * curPrefix names the unit segments, as in "EUR_majorcurs". curGender decides how exactly one
   * major unit is spoken.
   */
  public Vector mapAudioCurrency(Vector segments, AudioCurrency audio, String curPrefix, int curGender) {
    double fft = ((AudioNumber)audio).getValue();
    // Zero is spoken with the plural unit and no minor part.
    if (fft == 0.0d) {
      segments.addElement(sysVoiceSeg("0"));
      segments.addElement(sysVoiceSeg(curPrefix + majorcursSuffix));
    } else if (Math.abs(fft) >= 1.0e15) { // 1.0e15 = 10^15
      mapAudioNumberDigits(segments, ((AudioNumber)audio).getValue());
      segments.addElement(sysVoiceSeg(curPrefix + majorcursSuffix));
    } else {

      // Rounding the magnitude once to hundredths keeps major and minor parts consistent. For
      // example, 12.34 becomes 1234, which gives 12 major units here.
      long hundredths = Math.round(Math.abs(fft) * 100.0);
      long ll = hundredths / 100;
      mapNumberSign(segments, fft);
      if (ll == 0L)
        segments.addElement(sysVoiceSeg("0"));
      else if (ll == 1L) {
        // For exactly one major unit, gender 1 appends "1m", gender 2 appends "1f", and
        // other genders append no number segment.
        switch (curGender) {
          case 1:
            segments.addElement(sysVoiceSeg("1m"));
            break;
          case 2:
            segments.addElement(sysVoiceSeg("1f"));
          default:
            break;
        }
      } else {
        mapNumberAsWords(segments, ll);
      }
      // Only a count of exactly 1 takes the singular suffix. A zero major part is spoken "0" with
      // the plural suffix.
      segments.addElement(sysVoiceSeg(curPrefix + ( (ll == 1L) ? majorcurSuffix : majorcursSuffix )));

      // Minor units are the amount rounded to hundredths, less the whole units; 12.34 gives 34 and
      // 2.996 gives 0. A zero result adds nothing, not even "and".
      ll = hundredths % 100;
      if (ll > 0L) {
        segments.addElement(sysVoiceSeg("and"));
        // One minor unit is always "1m", whatever curGender is.
        if (ll == 1L)
          segments.addElement(sysVoiceSeg("1m"));
        else
          mapSmallNumberAsWords(segments, ll);
        segments.addElement(sysVoiceSeg(curPrefix + ( (ll == 1L) ? minorcurSuffix : minorcursSuffix )));
      }
    }
    return segments;
  }

  public Vector mapAudioTime(Vector segments, AudioTime atime) {

    // Both time methods speak only hours and minutes on a 24-hour clock, and seconds are ignored.
    return mapAudioDate24HourClock(segments, ((AudioCalendar)atime).getValue());
  }


  public Vector mapAudioTimeHM(Vector segments, AudioTime atime) {

    return mapAudioDate24HourClock(segments, ((AudioCalendar)atime).getValue());
  }


  /**
   * Exact midnight is spoken as "24". Hour 0 with minutes gives "0", and hour 1 gives "1f". For
   * example, 13:05 gives "13", "and", "5", while 09:00 gives just "9".
   */
  Vector mapAudioDate24HourClock(Vector segments, Calendar cal) {
    int hours = cal.get(Calendar.HOUR_OF_DAY);
    int minutes = cal.get(Calendar.MINUTE);

    if (hours == 0 && minutes == 0) {
      segments.addElement(sysVoiceSeg("24"));
    } else {
      if (hours == 0) {
        segments.addElement(sysVoiceSeg("0"));
      } else if (hours == 1) {
        segments.addElement(sysVoiceSeg("1f"));
      } else {
        mapSmallNumberAsWords(segments, hours);
      }
      if (minutes > 0) {
        segments.addElement(sysVoiceSeg("and"));
        mapSmallNumberAsWords(segments, minutes);
      }
    }
    return segments;
  }



  public Vector mapAudioDate(Vector segments, AudioDate adate) {

    Calendar cal = ((AudioCalendar)adate).getValue();

    // A null calendar leaves segments unchanged. The six-argument method does not check for null
    // itself.
    if (cal != null)
      mapAudioDate(segments, cal, false, true, true, true);
    return segments;
  }


  /**
   * Parts come in a fixed order: weekday, day, month, year. "the" precedes the day only when no
   * weekday is spoken, and the first of the month uses "dm1". For example, a full Tuesday 1 March
   * 2005 gives "day3", "dm1", "mon3", "2", "thous", "5".
   */
  public Vector mapAudioDate(Vector segments, Calendar cal, boolean dow, boolean dom, boolean mon, boolean year) {

    if (dow)
      mapAudioDateDay(segments, cal);

    if (dom) {
      if (!dow)
        segments.addElement(sysVoiceSeg("the"));
      if (cal.get(Calendar.DAY_OF_MONTH) == 1) {
        segments.addElement(sysVoiceSeg("dm1"));
      } else {
        mapSmallNumberAsWords(segments, cal.get(Calendar.DAY_OF_MONTH));
      }
    }
    if (mon)
      mapAudioDateMonth(segments, cal);

    if (year)
      mapAudioDateYear(segments, cal);

    return segments;
  }

  public Vector mapAudioDateFull(Vector segments, AudioDate adate) {

    Calendar cal = ((AudioCalendar)adate).getValue();

    if (cal != null)
      mapAudioDate(segments, cal, true, true, true, true);
    return segments;
  }


  public Vector mapAudioDateDOW(Vector segments, AudioDate adate) {

    Calendar cal = ((AudioCalendar)adate).getValue();

    if (cal != null)
      mapAudioDate(segments, cal, true, false, false, false);
    return segments;
  }


  public Vector mapAudioDateDMD(Vector segments, AudioDate adate) {

    Calendar cal = ((AudioCalendar)adate).getValue();

    if (cal != null)
      mapAudioDate(segments, cal, true, true, true, false);
    return segments;
  }


  public Vector mapAudioDateMD(Vector segments, AudioDate adate) {

    Calendar cal = ((AudioCalendar)adate).getValue();

    if (cal != null)
      mapAudioDate(segments, cal, false, true, true, false);
    return segments;
  }


  public Vector mapAudioDateMY(Vector segments, AudioDate adate) {

    Calendar cal = ((AudioCalendar)adate).getValue();
    if (cal != null)
      mapAudioDate(segments, cal, false, false, true, true);
    return segments;
  }


  /**
   * The spoken order is set by the six-argument method: "the", day, month, year. The flags match
   * those used by mapAudioDate(AudioDate).
   */
  public Vector mapAudioDateMDY(Vector segments, AudioDate adate) {

    // month / day / year
    Calendar cal = ((AudioCalendar)adate).getValue();

    if (cal != null)
      mapAudioDate(segments, cal, false, true, true, true);
    return segments;
  }





  // utility methods

  VoiceSegment sysVoiceSeg(String utter) {

    // The locale is read at call time, so a segment reflects the locale set when it was made.
    return new VoiceSegment(VoiceSegment.systemCategory, utter, getMapperLocale());

  }


  Vector mapNumberSign(Vector segments, long ll) {

    if (ll < 0)
      segments.addElement(sysVoiceSeg("minus"));
    return segments;
  }


  Vector mapNumberSign(Vector segments, double d) {
    if (d < 0)
      segments.addElement(sysVoiceSeg("minus"));
    return segments;
  }



  /**
   * Speaks the largest unit first: the quotient in small words, then the plural key, then a
   * recursive call on the remainder. A quotient of 1 gives "1m" plus the singular key, except for
   * thousands, which uses "thou" alone. A zero remainder adds nothing, so 0 itself adds nothing
   * and callers speak "0" themselves. For example, 1234000 gives "1m", "mill", "2", "100", "34",
   * "thous".
   */
  Vector mapNumberAsWords(Vector segments, long ll) {
    if (ll >= THOUBILL ) {
      if (ll >= 2*THOUBILL ) {
        mapSmallNumberAsWords(segments, ll/THOUBILL );
        segments.addElement(sysVoiceSeg("bills"));
        mapNumberAsWords(segments, ll % THOUBILL);
      } else {
        segments.addElement(sysVoiceSeg("1m"));
        segments.addElement(sysVoiceSeg("bill"));
        mapNumberAsWords(segments, ll % THOUBILL);
      }
    } else if (ll >= BILLION) {
      if (ll >= 2*BILLION) {
        mapSmallNumberAsWords(segments, ll/BILLION);
        segments.addElement(sysVoiceSeg("mlrds"));
        mapNumberAsWords(segments, ll % BILLION);
      } else {
        segments.addElement(sysVoiceSeg("1m"));
        segments.addElement(sysVoiceSeg("mlrd"));
        mapNumberAsWords(segments, ll % BILLION);
      }
    } else if (ll >= MILLION) {
      if (ll >= 2*MILLION) {
        mapSmallNumberAsWords(segments, ll/MILLION);
        segments.addElement(sysVoiceSeg("mills"));
        mapNumberAsWords(segments, ll % MILLION);
      } else {
        segments.addElement(sysVoiceSeg("1m"));
        segments.addElement(sysVoiceSeg("mill"));
        mapNumberAsWords(segments, ll % MILLION);
      }
    } else if (ll >= THOUSAND) {
      if (ll >= 2*THOUSAND) {
        mapSmallNumberAsWords(segments, ll/THOUSAND);
        segments.addElement(sysVoiceSeg("thous"));
        mapNumberAsWords(segments, ll % THOUSAND);
      } else {
        segments.addElement(sysVoiceSeg("thou"));
        mapNumberAsWords(segments, ll % THOUSAND);
      }
    } else {
      mapSmallNumberAsWords(segments, ll);
    }
    return segments;
  }


  /**
   * For 0..999, zero adds nothing and 1..99 is one segment of its own digits, so 1 gives "1" and
   * not "1m". Hundreds get a multiplier only from 200 up: 100 gives "100", and 305 gives "3",
   * "100", "5".
   */
  Vector mapSmallNumberAsWords(Vector segments, long ll) {

    if (ll >= 100) {
      if (ll >= 200) {
        mapSmallNumberAsWords(segments, ll/100);
      }
      segments.addElement(sysVoiceSeg("100"));
      mapSmallNumberAsWords(segments, ll%100);
    } else if (ll > 0 ) {
      segments.addElement(sysVoiceSeg(String.valueOf(ll)));
    }
    return segments;
  }
  /**
   * Append the digits of the rounded absolute value,
   * one segment per digit, to segments.
   * @param segments Map result is appended here
   * @param value does not have to be an integer value
   * @param digits minimum number of digits to say
   */
  Vector mapNumberAsDigits(Vector segments, double value, int digits) {

    // Digits are found least significant first and pushed on a stack, and popping reverses them
    // into spoken order. digits forces leading zeros, so 7 with digits 3 gives "0", "0", "7".
    Stack digitStack = new Stack();
    // round to nearest integer
    value = Math.abs(value);
    value = Math.floor(value + 0.5);
    while (digits-- > 0 || value > 0) {
      digitStack.push(sysVoiceSeg(String.valueOf((int) remainder10(value))));
      value = Math.floor(value / 10);
    }
    while (!digitStack.empty()) {
      segments.addElement(digitStack.pop());
    }
    return segments;
  }

  /**
   * Get the last digit of a number after rounding it
   * to the nearest integer.
   * @param value the number must be >= zero
   * @return the last digit d, 0 <= d <= 9.
   */
  final static double remainder10(double value) {
    // round to nearest integer
    value = Math.floor(value + 0.5);
    // The last digit is computed with floor in double arithmetic, so no long cast is needed.
    double r = value - (Math.floor(value / 10) * 10);
    r = Math.floor(r + 0.5);
    if (Math.abs(r) > 9.0)
      // guard against floating point rounding errors
      r = 0;
    return r;
  }


  Vector mapAudioDateDay(Vector segments, Calendar cal) {

    int dow = cal.get(Calendar.DAY_OF_WEEK );
    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which gives keys "day1" through "day7".
    segments.addElement(sysVoiceSeg(new StringBuffer("day").append(String.valueOf(dow)).toString()));
    return segments;
  }


  Vector mapAudioDateMonth(Vector segments, Calendar cal) {

    // Calendar months are 0-based while the keys are 1-based. Any value not listed here adds no
    // segment.
    switch (cal.get(Calendar.MONTH)) {
    case Calendar.JANUARY:
      segments.addElement(sysVoiceSeg("mon1"));
      break;
    case Calendar.FEBRUARY:
      segments.addElement(sysVoiceSeg("mon2"));
      break;
    case Calendar.MARCH:
      segments.addElement(sysVoiceSeg("mon3"));
      break;
    case Calendar.APRIL:
      segments.addElement(sysVoiceSeg("mon4"));
      break;
    case Calendar.MAY:
      segments.addElement(sysVoiceSeg("mon5"));
      break;
    case Calendar.JUNE:
      segments.addElement(sysVoiceSeg("mon6"));
      break;
    case Calendar.JULY:
      segments.addElement(sysVoiceSeg("mon7"));
      break;
    case Calendar.AUGUST:
      segments.addElement(sysVoiceSeg("mon8"));
      break;
    case Calendar.SEPTEMBER:
      segments.addElement(sysVoiceSeg("mon9"));
      break;
    case Calendar.OCTOBER:
      segments.addElement(sysVoiceSeg("mon10"));
      break;
    case Calendar.NOVEMBER:
      segments.addElement(sysVoiceSeg("mon11"));
      break;
    case Calendar.DECEMBER:
      segments.addElement(sysVoiceSeg("mon12"));
      break;
    }
    return segments;
  }

  Vector mapAudioDateYear(Vector segments, Calendar cal) {
    // The year is spoken as an ordinary number. For example, 1998 gives "thou", "9", "100", "98".
    return mapNumberAsWords(segments, cal.get(Calendar.YEAR));
  }

}
