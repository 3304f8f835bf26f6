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

/**
 * This is the French ("fr") version of <code>MediaMapper</code>
 **/
public class VoiceSegmentIBMMapper_fr implements MediaMapper {
  public static final String copyright =
      "(c) Copyright IBM Corporation 1998.";
  public static final String sccsid =
      "@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_fr.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.13 modified 01/12/17 19:14:13 extracted 02/03/12 16:17:02";

  /**
   * This is the default for plain French; the subclasses replace it in their constructors.
   */
  protected Locale mapperLocale = Locale.FRENCH;

public Locale getMapperLocale() { return mapperLocale; }
/**
 * sysVoiceSeg and the lower-casing in mapAudioString read this value on every call, so a change
 * affects only segments built afterwards.
 */
public void setMapperLocale(Locale l) { mapperLocale = l; }

/**
 * This <code>mapAudioNumber</code> method does the same thing as the
 * <code>mapAudioNumberInteger</code> method.
 *
 * <br>This method maps any <code>AudioNumber</code>, for example,
 * "6" would sound as "six".
 * The actual number voiced will be the integerized value.
 * (For example, "3.7" would be "three".)
 * The <code>AudioNumber</code> countainer can be set up with any number.
 */
public Vector mapAudioNumber(Vector r, AudioNumber c) {
  // The fraction is dropped by truncation toward zero, so -3.7 is voiced as "minus", "3".
  return mapAudioNumberInteger(r, c.getValue());
}

/**
 * This <code>AudioNumberInteger</code> method does the same thing as the
 * <code>mapAudioNumber</code> method.
 *
 * <br>This method maps any number into voice segments, for example,
 * "6" would sound as "six".
 * The <code>AudioNumber</code> countainer can be set up with any number.
 * The actual number voiced will be the Integer-ized value.
 * Numbers of a trillion or more are voiced as digits.
 */
public Vector mapAudioNumberInteger(Vector r, AudioNumber c) {
  return mapAudioNumberInteger(r, c.getValue());
}

public Vector mapAudioNumberInteger(Vector v, double number) {
  long major = (long) Math.abs(number);
             // This test comes before the sign, so any value strictly between -1 and 1 voices a
             // bare "0" with no "minus".
             if (major == 0) v.addElement(sysVoiceSeg("0"));
  else       if (Math.abs(number) >= 1E12 ) {
                mapNumberSign(v, number);
                mapNumberAsDigits(v, number, 1);
             } else {
                mapNumberSign(v, number);
                mapNumberAsWords(v, major);
             }
  return v;
}

/**
 * This method maps a counter the same way as
 * <code>mapAudioNumberInteger</code>.
 * The actual number voiced will be the integerized value.
 * <br>For example, "3.7" would be "three".
 *
 */
public Vector mapAudioNumberCounter(Vector r, AudioNumber n) {
  return mapAudioNumberInteger(r, n.getValue());
}

/**
 * Maps the given <code>AudioNumber</code> into digit voice segments and returns
 * them in the given <code>Vector</code> object.
 *
 * <br>The number is rounded to an integer and voiced digit by digit, preceded
 * by "minus" when negative, for example, -144 would sound like "minus 1 4 4".
 */
public Vector mapAudioNumberDigits(Vector r, AudioNumber n) {
  return mapAudioNumberDigits(r, n.getValue());
}

public Vector mapAudioNumberDigits(Vector v, double number) {
  double minor = Math.abs(number);
  // The sign comes first. The digits are those of the rounded absolute value, so -144.6 gives
  // "minus", "1", "4", "5".
  mapNumberSign(v, number);
  mapNumberAsDigits(v, number, 1);
  return v;
}

/* mapAudioString */

/**
 * This method maps a generic string into a sequence of letters (characters)
 * of the string.  For example, "IBM" would sound as "I  B  M".
 * The <code>AudioString</code> countainer can be set up with any string.
 * Characters are lower-cased and space characters are skipped.
 */
public Vector mapAudioString(Vector r, AudioString s) {
  return mapAudioString(r, s.getString());
}

/**
 * A null string leaves the vector unchanged.
 */
public Vector mapAudioString(Vector v, String s) {
  if (s!=null){
    // Each character that Character.isSpaceChar does not match becomes one segment named by its
    // lower-case form, so "IB M" gives "i", "b", "m". Tabs and line feeds are not space chars and
    // are kept.
    for (int i=0; i<s.length(); i++) {
      if(!Character.isSpaceChar(s.charAt(i)))
        v.addElement(sysVoiceSeg((new Character(s.toLowerCase(getMapperLocale()).charAt(i))).toString()));
    }
    return v;
  } else {
    return v;
  }
}




/* mapAudioCurrency */
public Vector mapAudioCurrency(Vector v, AudioCurrency number, String currencyName) {
  // This follows the same flow as the Spanish mapper, except that cents are joined with "and" and
  // numbers carry no gender.
  double number_d = ((AudioNumber)number).getValue();
  // Zero takes the plural name and no sign. From a trillion up, the amount is voiced as digits
  // with no cents.
  if (number_d == 0) {
    v.addElement(sysVoiceSeg("0"));
    v.addElement(sysVoiceSeg(currencyName+majorcursSuffix));
  } else if ( Math.abs(number_d) >= 1E12 ) {
    mapAudioNumberDigits(v, ((AudioNumber)number).getValue());
    v.addElement(sysVoiceSeg(currencyName+majorcursSuffix));
  }else{
    // For example, 2.01 gives "2", name + "_majorcurs", "and", "1", name + "_minorcur".
    long hundredths = Math.round(Math.abs(number_d) * 100);
    long major = hundredths / 100;
    mapNumberSign(v, number_d);
    if (major == 0) v.addElement(sysVoiceSeg("0"));
    else mapNumberAsWords(v, major);
    v.addElement(sysVoiceSeg(currencyName+
                             ((major == 1L) ?majorcurSuffix :
                                              majorcursSuffix)));
    // The amount is rounded to hundredths first, so 3.75 gives 75 and 2.996 gives 3 and no cents.
    long minor = hundredths % 100;
    if (minor > 0) {
      v.addElement(sysVoiceSeg("and"));
      mapSmallNumberAsWords(v, minor);
      v.addElement(sysVoiceSeg(currencyName+((minor == 1) ? minorcurSuffix : minorcursSuffix)));
    }
  }
  return v;
}

public Vector mapAudioTime(Vector r, AudioTime c) {
  // Both time forms use the 24-hour clock and give the same segments. The cast requires c to be an
  // AudioCalendar.
  return mapAudioDate24HourClock(r, ((AudioCalendar)c).getValue());
}

public Vector mapAudioTimeHM(Vector r, AudioTime c) {
  return mapAudioDate24HourClock(r, ((AudioCalendar)c).getValue());
}


Vector mapAudioDate24HourClock(Vector v, Calendar dt) {
  // HOUR_OF_DAY runs 0..23.
  int hour = dt.get(Calendar.HOUR_OF_DAY);
  int minute = dt.get(Calendar.MINUTE);

  // Hours 1 and 21 take their "f" segments; all other hours are plain numbers, so 0 is "0".
  if (hour==0) v.addElement(sysVoiceSeg("0"));
  else if (hour==1) v.addElement(sysVoiceSeg("1f"));
  else if (hour==21) v.addElement(sysVoiceSeg("21f"));
  else mapSmallNumberAsWords(v, hour);

  // Only hours 0 and 1 take the singular "hour".
  if (hour<=1){
    v.addElement(sysVoiceSeg("hour"));
  } else {
    v.addElement(sysVoiceSeg("hours"));
  }

  // Minutes follow the hour word with no joiner. Only 1 uses "1f", so 21 minutes is a plain "21".
  // For example, 13:05 gives "13", "hours", "5".
  if (minute>0){
    if (minute==1) v.addElement(sysVoiceSeg("1f"));
    else {
      mapSmallNumberAsWords(v, minute);
    }
  }

  return v;

}
/* mapAudioDate */

public Vector mapAudioDate(Vector v, AudioDate c)
{
  // A null calendar adds nothing; otherwise the full date is voiced.
  Calendar dt = ((AudioCalendar)c).getValue();
  if (dt != null) mapAudioDate(v, dt, true, true, true, true);
  return v;
}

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
    // "the" is used only when no day of week comes before the day of month.
    if (!appendDOW) v.addElement(sysVoiceSeg("the"));
    // Day 1 has its own segment "dm1".
    if (dt.get(Calendar.DATE) == 1) v.addElement(sysVoiceSeg("dm1"));
    else mapSmallNumberAsWords(v, dt.get(Calendar.DATE));
  }
  if (appendMonth) {
    mapAudioDateMonth(v, dt);
  }
  if (appendYear) {
    mapAudioDateYear(v, dt);
  }
  return v;
}
/* mapAudioDateFull */

public Vector mapAudioDateFull(Vector v, AudioDate c)
{
  Calendar dt = ((AudioCalendar)c).getValue();
  if (dt != null) mapAudioDate(v, dt, true, true, true, true);
  return v;
}
/* mapAudioDateDOW */

public Vector mapAudioDateDOW(Vector v, AudioDate c)
{
  Calendar dt = ((AudioCalendar)c).getValue();
  if (dt != null) mapAudioDate(v, dt, true, false, false, false);
  return v;
}
/* mapAudioDateDMD */

public Vector mapAudioDateDMD(Vector v, AudioDate c)
{
  Calendar dt = ((AudioCalendar)c).getValue();
  if (dt != null) mapAudioDate(v, dt, true, true, true, false);
  return v;
}
/* mapAudioDateMD */

public Vector mapAudioDateMD(Vector v, AudioDate c)
{
  Calendar dt = ((AudioCalendar)c).getValue();
  if (dt != null) mapAudioDate(v, dt, false, true, true, false);
  return v;
}
/* mapAudioDateMY */

public Vector mapAudioDateMY(Vector v, AudioDate c)
{
  Calendar dt = ((AudioCalendar)c).getValue();
  if (dt != null) mapAudioDate(v, dt, false, false, true, true);
  return v;
}
/* mapAudioDateMDY */

public Vector mapAudioDateMDY(Vector v, AudioDate c)
{
  Calendar dt = ((AudioCalendar)c).getValue();
  if (dt != null) mapAudioDate(v, dt, false, true, true, true);
  return v;
}

/* Helper Functions */

VoiceSegment sysVoiceSeg(String fn){
  // Every segment is a system-category segment under the locale in effect when it is built.
  return new VoiceSegment(VoiceSegment.systemCategory, fn, getMapperLocale());
}

/**
 * Only negatives add "minus". -0.0 is not below zero and adds nothing.
 */
Vector mapNumberSign(Vector v, long number) {
  if (number < 0)
    v.addElement(sysVoiceSeg("minus"));
  return v;
}

Vector mapNumberSign(Vector v, double number) {
  if (number < 0)
    v.addElement(sysVoiceSeg("minus"));
  return v;
}

Vector mapNumberAsWords(Vector v, long number) {
  // Counts here are in units of 10^9. The billions and millions counts are always voiced,
  // including 1, and a zero remainder adds nothing. For example, 2001500 gives "2", "mill",
  // "thou", "500".
  if (number >= BILLION) {
    mapSmallNumberAsWords(v, number/BILLION);
    v.addElement(sysVoiceSeg("bill"));
    mapNumberAsWords(v, number%BILLION);
  }
  else if (number >= MILLION ) {
    mapSmallNumberAsWords(v, number/MILLION);
    v.addElement(sysVoiceSeg("mill"));
    mapNumberAsWords(v, number%MILLION);
  }
  else if (number >= THOUSAND ) {
    // 1000..1999 voice only "thou", without a count.
    if (number >= 2000)
      mapSmallNumberAsWords(v, number/THOUSAND);
    v.addElement(sysVoiceSeg("thou"));
    mapNumberAsWords(v, number%THOUSAND);
  }
  else mapSmallNumberAsWords(v, number);
  return v;
}

Vector mapSmallNumberAsWords(Vector v, long number) {
       // Callers in this class pass values below 1000. The hundreds are one segment followed by
       // the rest, so 250 gives "200", "50". Zero and negatives add nothing.
       if (number >= 100 ) {
         v.addElement(sysVoiceSeg(String.valueOf(number-(number % 100))));
         mapSmallNumberAsWords(v, number%100);
       }
  else if (number > 0) {
    v.addElement(sysVoiceSeg(String.valueOf(number)));
  }
  return v;
}

/**
 *  Voices the absolute value of the number, rounded to an integer,
 *  digit by digit, padded with leading zeros to at least
 *  <code>minimumDigits</code> digits.
 *  ie: mapNumberAsDigits(2345, 3) gives voice segs of "2 3 4 5"
 *  ie: mapNumberAsDigits(0, 3) gives voice segs of "0 0 0"
 *
 */
Vector mapNumberAsDigits(Vector v, double number, int minimumDigits) {
  double remaining;
  double remainder;
  Stack s = new Stack();
  // This rounds half up on the absolute value, so 2.5 gives 3; the caller voices the sign.
  remaining = Math.floor(Math.abs(number) + .5);

  // The loop runs at least minimumDigits times, so 0 still yields "0". Digits are produced least
  // significant first, and the stack reverses them into speaking order.
  while (((minimumDigits--) > 0) || (remaining > 0)) {
    remainder = remainder10(remaining);
    s.push(sysVoiceSeg(String.valueOf((int)remainder)));
    remaining = Math.floor(remaining / 10);
  }
  while (!s.empty()) {
    v.addElement(s.pop());
  }
  return v;
}



/**
 *  Returns the last decimal digit of the value rounded to the
 *  nearest integer.
 */
static final double remainder10(double d) {
  double theist;
  double a;

  // round to the nearest integer
  theist = Math.floor(d + 0.5);

  // largest multiple of 10 not above it
  a = Math.floor(theist / 10) * 10;

  // keep remainder after subtracting multiple of 10
  theist = Math.floor((theist - a) + 0.5);

  if (Math.abs(theist) > 9) theist=0D;

  return theist;
}

static final long BILLION=1000000000L;
static final long MILLION=1000000L;
static final long THOUSAND=1000L;
/**
 * Segment names are the currency name plus one of these suffixes, for example "FRF_majorcurs".
 * They are not final, so assigning one renames the segments for every instance.
 */
static String majorcurSuffix = "_majorcur";
static String majorcursSuffix = "_majorcurs";
static String minorcurSuffix = "_minorcur";
static String minorcursSuffix = "_minorcurs";
/* mapAudioDateDay */
Vector mapAudioDateDay(Vector v, Calendar dt) {
  // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), giving "day1".."day7".
  int day_of_week = dt.get(Calendar.DAY_OF_WEEK);
  v.addElement(sysVoiceSeg("day"+String.valueOf(day_of_week)));
  return v;
}

/* mapAudioDateMonth */

Vector mapAudioDateMonth(Vector v, Calendar dt) {
  // MONTH is zero-based and is mapped here to "mon1".."mon12". Any other value, such as
  // UNDECIMBER, adds nothing.
  int month = dt.get(Calendar.MONTH);
  switch (month) {
    case Calendar.JANUARY :  v.addElement(sysVoiceSeg("mon1")); break;
    case Calendar.FEBRUARY : v.addElement(sysVoiceSeg("mon2")); break;
    case Calendar.MARCH : v.addElement(sysVoiceSeg("mon3")); break;
    case Calendar.APRIL : v.addElement(sysVoiceSeg("mon4")); break;
    case Calendar.MAY : v.addElement(sysVoiceSeg("mon5")); break;
    case Calendar.JUNE : v.addElement(sysVoiceSeg("mon6")); break;
    case Calendar.JULY : v.addElement(sysVoiceSeg("mon7")); break;
    case Calendar.AUGUST : v.addElement(sysVoiceSeg("mon8")); break;
    case Calendar.SEPTEMBER : v.addElement(sysVoiceSeg("mon9")); break;
    case Calendar.OCTOBER : v.addElement(sysVoiceSeg("mon10")); break;
    case Calendar.NOVEMBER : v.addElement(sysVoiceSeg("mon11")); break;
    case Calendar.DECEMBER : v.addElement(sysVoiceSeg("mon12")); break;
  }
  return v;
}
/* mapAudioDateYear */

Vector mapAudioDateYear(Vector v, Calendar dt) {
  // The year is voiced as a cardinal number, so 1998 gives "thou", "900", "98".
  return mapNumberAsWords(v, dt.get(Calendar.YEAR));

}
}
