package com.ibm.telephony.beans.media.mapper;

import com.ibm.telephony.beans.media.AudioCalendar;
import com.ibm.telephony.beans.media.AudioCurrency;
import com.ibm.telephony.beans.media.AudioDate;
import com.ibm.telephony.beans.media.AudioNumber;
import com.ibm.telephony.beans.media.AudioTime;
import com.ibm.telephony.beans.media.Country;

import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

/**
 * This is the Mexican Spanish ("es_MX") version of <code>MediaMapper</code>.
 * It extends the Spanish ("es") version and shares its number,
 * integer and counter mappings.
 */
public class VoiceSegmentIBMMapper_es_MX
    extends VoiceSegmentIBMMapper_es
{
public static final String copyright =
"(c) Copyright IBM Corporation 1998.";
public static final String sccsid =
"@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_es_MX.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.2 modified 01/12/17 19:14:28 extracted 02/03/12 16:11:35";

/**
 * Creates a <code>VoiceSegmentIBMMapper_es_MX</code> object using the
 * <code>Locale</code> given to <code>es_MX</code>.  Each
 * <code>VoiceSegmentIBMMapper_es_MX</code> has its own unique
 * <code>Locale</code> whose value is fixed.
 */
public VoiceSegmentIBMMapper_es_MX()
{
  // The superclass constructor runs first, so this assignment replaces whatever locale it set.
  mapperLocale = new Locale("es", "MX");
}

/**
 * Maps the given <code>AudioCurrency</code> into voice segments and returns
 * them in the given <code>Vector</code> object.
 *
 * <br>The currency to voice is retrieved from the <code>AudioCurrency</code>
 * container and used to determine which currency name should be voiced.
 * If the container does not specify a currency, then the peso ("MXP")
 * voice segments will be used.
 */
public Vector mapAudioCurrency(Vector r, AudioCurrency c)
{
  // A currency set on the container always wins; only a null one falls back to MXP.
  Country curr = c.getCurrency();
  if (curr == null)
    curr = new Country("MXP");
  // The currency name becomes the prefix of every currency segment name built from it.
  return mapAudioCurrency(r,c, curr.toString());
}


/**
 * Maps the given <code>AudioDate</code> into voice segments and returns
 * them in the given <code>Vector</code> object.
 *
 * <br>This method maps the day of the month, the month and the year of the
 * date into voice segments, using "de" between the day and the month.
 */
public Vector mapAudioDate(Vector r, AudioDate c)
{
  return mapAudioDateMDY(r,c);
}
/**
 * Maps the given <code>AudioTime</code> into a set of voice segments and
 * returns them in the given <code>Vector</code> object.
 *
 * <br>This method maps the hour, the part of the day and the minutes of
 * the time into voice segments using a 12-hour clock.
 */
public Vector mapAudioTime(Vector r, AudioTime c)
{
  // The cast throws ClassCastException unless c is also an AudioCalendar. This method and
  // mapAudioTimeHM produce the same segments.
  return mapAudioDate12HourClock(r, ((AudioCalendar)c).getValue());
}


/**
 * Maps the given <code>AudioTime</code> into a set of voice segments and
 * returns them in the given <code>Vector</code> object.
 *
 * <br>This method maps the hour, the part of the day and the minutes of
 * the time into voice segments using a 12-hour clock.
 */
public Vector mapAudioTimeHM(Vector r, AudioTime c)
{
  return mapAudioDate12HourClock(r, ((AudioCalendar)c).getValue());
}
/* mapAudioDate12HourClock */



/**
 * Builds the segments for the hour, the part of the day and, if not zero,
 * the minutes ("con" ... "minutos") of the given Calendar on a 12-hour clock.
 */
Vector mapAudioDate12HourClock(Vector v, Calendar dt)
{
  // Calendar.HOUR runs 0..11, so both noon and midnight arrive here as 0.
  int hour = dt.get(Calendar.HOUR);
  int ampm = dt.get(Calendar.AM_PM);
  int minute = dt.get(Calendar.MINUTE);

  // Hour 1 takes the singular article and the "1f" segment, 0 is spoken as "las 12", and 2..11 are
  // plain numbers (genero 0).
  if (hour==1){
    v.addElement(sysVoiceSeg("la"));
    v.addElement(sysVoiceSeg("1f"));
  } else if (hour == 0){
    v.addElement(sysVoiceSeg("las"));
    v.addElement(sysVoiceSeg("12"));
  } else {
    v.addElement(sysVoiceSeg("las"));
    mapSmallNumberAsWords(v, hour,0);
  }

  // The part-of-day segment depends on both AM_PM and the hour. Midnight (AM, 0) gets "pm2", noon
  // (PM, 0) gets "am", 13:00..19:59 get "pm1" and 20:00..23:59 get "pm2". For example, 15:20 gives
  // "las", "3", "pm1", "with", "20", "minutes".
  if (ampm == Calendar.AM) {
    if (hour==0)
      v.addElement(sysVoiceSeg("pm2"));
    else
      v.addElement(sysVoiceSeg("am"));
  } else if (ampm == Calendar.PM) {
    if (hour==0)
      v.addElement(sysVoiceSeg("am"));
    else if (hour<=7)
      v.addElement(sysVoiceSeg("pm1"));
    else
      v.addElement(sysVoiceSeg("pm2"));
  }

  // Whole hours add nothing after the part of day. Minutes use genero 2, so 1, 21 and 31 become
  // "1m", "21m" and "31m".
  if (minute>0){
    v.addElement(sysVoiceSeg("with"));
    mapSmallNumberAsWords(v, minute,2);
    // Only exactly one minute takes the singular segment.
    if (minute == 1) v.addElement(sysVoiceSeg("minute"));
    else v.addElement(sysVoiceSeg("minutes"));
  }
  return v;


}
/* mapAudioDate */


/**
 * Maps the given <code>Calendar</code> object into a set of voice segments
 * and returns them in the given <code>Vector</code> object.
 *
 * <br>This routine is a common utility for all the discrete AudioDate mappers.
 *
 * @param v the vector
 * @param dt the calendar date to add voice segments to the given vector
 * @param appendDOW append the day-of-week
 * @param appendDOM append the day-of-month
 * @param appendMonth append the month name
 * @param appendYear append the year
 */
public Vector mapAudioDate(Vector v,
                           Calendar dt,
                           boolean appendDOW,
                           boolean appendDOM,
                           boolean appendMonth,
                           boolean appendYear)
{
  if (appendDOW) {
    mapAudioDateDay(v, dt);
  }
  if (appendDOM) {
    // "el" is added before the day of month even when the day of week precedes it.
    v.addElement(sysVoiceSeg("el"));
    // Day 1 has its own segment "dm1"; days 2..31 are plain numbers.
    if (dt.get(Calendar.DATE) == 1) v.addElement(sysVoiceSeg("dm1"));
    else mapSmallNumberAsWords(v, dt.get(Calendar.DATE),0);
  }
  if (appendMonth) {
    // "de" joins the month only to a preceding day. A month alone, or a month and year, gets no
    // "de", and none is ever added before the year.
    if (appendDOW || appendDOM) v.addElement(sysVoiceSeg("de"));
    mapAudioDateMonth(v, dt);
  }
  if (appendYear) {
    mapAudioDateYear(v, dt);
  }
  return v;
}
/* mapAudioCurrency */

public Vector mapAudioCurrency(Vector v,
                               AudioCurrency number, String currencyName)
{
  // The cast requires the container to also be an AudioNumber.
  double number_d = ((AudioNumber)number).getValue();
  // Zero always takes the plural currency name and no sign.
  if (number_d == 0) {
    v.addElement(sysVoiceSeg("0"));
    v.addElement(sysVoiceSeg(currencyName+majorcursSuffix));
  } else if ( Math.abs(number_d) >= 1E12 ) {
    mapAudioNumberDigits(v, ((AudioNumber)number).getValue());
    v.addElement(sysVoiceSeg(currencyName+majorcursSuffix));
  } else {
    // This truncates toward zero on the absolute value; the sign is voiced separately, before it.
    long major = (long) Math.abs(number_d);
    // The fraction is multiplied by 100 and rounded, so 3.75 gives 75; a result of 100 carries into
    // the whole part.
    long minor = Math.round((Math.abs(number_d) - Math.floor(Math.abs(number_d))) * 100);
    if (minor == 100) {
      major++;
      minor = 0;
    }
    mapNumberSign(v, number_d);
    // This branch is reached for amounts whose whole part rounds to 0. For example, 0.50 gives "0",
    // the plural name, then the cents.
    if (major == 0) v.addElement(sysVoiceSeg("0"));
    else mapNumberAsWords(v, major,2);
    // Only a whole part of exactly 1 takes the singular name.
    v.addElement(sysVoiceSeg(currencyName+
                             ((major == 1L) ? majorcurSuffix : 
                                              majorcursSuffix)));
    if (minor > 0) {
      v.addElement(sysVoiceSeg("with"));
      // Cents use genero 2 ("21m") whatever the whole part.
      mapSmallNumberAsWords(v, minor,2);
      v.addElement(sysVoiceSeg(currencyName+((minor == 1) ? minorcurSuffix : minorcursSuffix)));
    }
  }
  return v;
}
/* mapNumberAsWords */

Vector mapNumberAsWords(Vector v, long number, int genero)
{
  // Counts here are in units of 10^9. A count of 1 voices only "bill"; larger counts use genero 2.
  // The remainder always uses genero 0, and a zero remainder adds nothing.
  if (number >= 1000000000L) {
    if ((number / 1000000000L) < 2.0){
      v.addElement(sysVoiceSeg("bill"));
    } else {
      mapSmallNumberAsWords(v, number/1000000000L,2);
      v.addElement(sysVoiceSeg("bill"));
    }
    mapNumberAsWords(v, number%1000000000L,0);
  }
  else if (number >= 1000000L ) {
    // Unlike billions and thousands, a count of one million is voiced ("1m") before the singular
    // "mill".
    mapSmallNumberAsWords(v, number/1000000L,2);
    if ((number / 1000000L)==1) v.addElement(sysVoiceSeg("mill"));
    else v.addElement(sysVoiceSeg("mills"));
    // The remainder below a million uses genero 0 whatever the caller passed.
    mapNumberAsWords(v, number%1000000L,0);
  }
  else if (number >= 1000L ) {
    // 1000..1999 voice only "thou". From 2000 up, the count uses the caller's genero, so 21000
    // with genero 2 gives "21m", "thou"; the remainder keeps that genero as well.
    if ((number / 1000L) < 2.0){
      v.addElement(sysVoiceSeg("thou"));
    } else {
      mapSmallNumberAsWords(v, number/1000L,genero);
      v.addElement(sysVoiceSeg("thou"));
    }
    mapNumberAsWords(v, number%1000L,genero);
  }
  else {
    mapSmallNumberAsWords(v, number,genero);
  }
  return v;

}
/* mapSmallNumberAsWords */

/**
 * Maps a number below one thousand into voice segments.
 * <br><code>genero</code> selects the segment for numbers ending in one:
 * 0 the plain number, 1 the number with an "f" suffix (except 11),
 * 2 the number with an "m" suffix.
 */
Vector mapSmallNumberAsWords(Vector v, long number, int genero)
{
  // Zero and negatives add nothing. Exactly 100 has its own segment and 101..199 start with
  // "100s". From 200 up, the hundreds are one segment followed by the rest, so 350 gives "300",
  // "50".
  if (number == 100) {
    v.addElement(sysVoiceSeg("100"));
  } else if (number>100 && number<200){
    v.addElement(sysVoiceSeg("100s"));
    mapSmallNumberAsWords(v, number%100, genero);
  } else if (number>=200){
    v.addElement(sysVoiceSeg(String.valueOf(number-(number % 100))));
    mapSmallNumberAsWords(v, number%100, genero);
  } else if (number > 0) {
    // Only 1..99 reach this branch. A genero other than 0, 1 or 2 adds nothing here.
    if(genero == 0){
      v.addElement(sysVoiceSeg(String.valueOf(number)));
    } else if (genero == 1){
      // Genero 1 leaves 11 plain, while genero 2 below also suffixes 11 ("11m").
      if ((number % 10)==1 && number != 11)
        v.addElement(sysVoiceSeg(String.valueOf(number)+"f"));
      else
        v.addElement(sysVoiceSeg(String.valueOf(number)));
    } else if  (genero == 2){
      if ((number % 10)==1)
        v.addElement(sysVoiceSeg(String.valueOf(number)+"m"));
      else
        v.addElement(sysVoiceSeg(String.valueOf(number)));
    }
  }
  return v;
}

}
