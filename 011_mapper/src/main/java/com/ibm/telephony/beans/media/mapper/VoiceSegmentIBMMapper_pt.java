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
 * <em>VoiceSegmentIBMMapper_pt</em> defines a set of methods which can be called to convert various media
 * objects, such as calendar and number objects, into Vectors containing a combination of VoiceSegment objects
 * and other media objects which can subsequently be passed into the Media Java Bean for playback.
 *
 * The following media type/format combinations are supported:
 * <ul>
 * <li>MediaNumber
 *     <ul>
 *     <li>MediaNumber.FORMAT_INTEGER</li>
 *     <li>MediaNumber.FORMAT_DIGITS</li>
 *     <li>MediaNumber.FORMAT_COUNTER</li>
 *     </ul></li>
 * </ul>
 * <ul>
 * <li>MediaString
 *     <ul>
 *     <li>MediaString.FORMAT_STRING</li>
 *     </ul></li>
 * </ul>
 * <ul>
 * <li>MediaDate/MediaTime
 *     <ul>
 *     <li>MediaTime.FORMAT_24HOURCLOCK</li>
 *     <li>MediaTime.FORMAT_24HOURCLOCK_HOURS</li>
 *     </ul></li>
 * </ul>
 * <ul>
 * <li>MediaDate/MediaDateTime
 *     <ul>
 *     <li>MediaDate.FORMAT_DMD</li>
 *     <li>MediaDate.FORMAT_DOW</li>
 *     <li>MediaDate.FORMAT_MD</li>
 *     <li>MediaDate.FORMAT_MDY</li>
 *     <li>MediaDate.FORMAT_MY</li>
 *     <li>MediaDate.FORMAT_FULL</li>
 *     </ul></li> 
 * </ul>
 * <ul>
 * <li>MediaCurrency
 *     <ul>
 *     <li>MediaCurrency.FORMAT_FULL</li>
 *     </ul></li>
 * </ul>
 */

public class VoiceSegmentIBMMapper_pt implements MediaMapper {

  // Powers of ten used when splitting numbers into words
  static final long BILLION = 1000000000;
  static final long MILLION = 1000000;
  static final long THOUSAND = 1000;

  // Constants used to represent the genders of certain number words.
  static final int FEMALE = 1;
  static final int MALE   = 0;

  // Instance variables

  protected Locale mapperLocale  = new Locale( "pt", "" );

  // Constants used to help apply proper grammar when building up currency expressions
  static String majorcurSuffix = "_majorcur";
  static String majorcursSuffix = "_majorcurs";
  static String minorcurSuffix = "_minorcur";
  static String minorcursSuffix = "_minorcurs";

  public Locale
getMapperLocale()
  {
    return mapperLocale;
  }

  /**
   * The constant <em>FORMAT_FULL</em> indicates that a currency expression is to be
   * converted to words, including both major and minor currency similar to:
   * <p>
   * <blockquote>
   * "Eleven dollars and sixteen cents" (US)
   * </blockquote>  
   * 
   * @param audioCurrency The <em>MediaCurrency</em> object containing a currency value.
   * @param currencyName The ISO currency name to use as the base of the generated segments.
   * @param gender Indicates the gender (<em>MALE</em> or <em>FEMALE</em>) of a numeric
   *   expression that appears before a currency token.
   * @return The Vector of <em>VoiceSegment</em> objects which represent the passed in
   *   currency value.
   */

  public Vector
mapAudioCurrency ( Vector vector, AudioCurrency audioCurrency, 
                   String currencyName, int gender )
  {
    // Amounts of 1e12 or more are read as rounded digits followed by the singular major-unit
    // segment, with no minor part. Smaller amounts speak the major part first, then "and" and the
    // minor units when these are not zero.
    double value = ( (AudioNumber) audioCurrency ).getValue();

    // Zero is still spoken, as "0" with the plural major name. A negative zero adds no "minus"
    // because it does not compare below zero.
    if ( value == 0 ) {
      mapNumberSign( vector, value );
      vector.addElement( sysVoiceSeg( "0" ) ); 
      vector.addElement( sysVoiceSeg( currencyName + majorcursSuffix ) );
    }
    else if ( Math.abs( value ) >= 1e12 ) {
      mapAudioNumberDigits( vector, ( (AudioNumber) audioCurrency ).getValue() );
      vector.addElement( sysVoiceSeg( currencyName + majorcurSuffix ) );
    }
    else {
      // Below one major unit the major part is read as "0" with the plural name. So 0.50 gives
      // "0", "<name>_majorcurs", "and", "50", "<name>_minorcurs".
      // Half a minor unit is added before flooring, so the major part rounds together with the
      // cents. For example, 11.16 becomes 11.165, giving a major part of 11.
      double roundedDouble = Math.abs( value ) + ( 1.0 / 2.0 ) / 100.0;
      if ( Math.abs( value ) > 0 && roundedDouble < 1 ) {
        mapNumberSign( vector, value );
        vector.addElement( sysVoiceSeg( "0" ) );
        vector.addElement( sysVoiceSeg( currencyName + majorcursSuffix ) );
      }
      else {
        mapNumberSign( vector, value );
        double major = Math.abs( Math.floor( roundedDouble ) );

        if ( major > 0 ) {
          // Exactly one unit picks the gendered "1" segment and the singular name. Every other
          // count is spoken as plain words with the plural name.
          if ( major == 1.0 ) {
            switch ( gender ) {
            case MALE:
              vector.addElement( sysVoiceSeg( "1" ) );
              break;
            case FEMALE:
              vector.addElement( sysVoiceSeg( "1f" ) );
              break;
            default:
              break;
            }
            vector.addElement( sysVoiceSeg( currencyName + majorcurSuffix ) );
          }
          else {
            mapNumberAsWords( vector, (long)roundedDouble );
            vector.addElement( sysVoiceSeg( currencyName + majorcursSuffix ) );
          }
        }
      }

      // Map the minor currency if the intermediate result indicates that
      //  the minor currency value should be included.
      long minor = Math.round( ( Math.abs( value ) - Math.floor( roundedDouble ) ) * 100 );

      // The minor units come from the unrounded value, minus the rounded major part. For example,
      // 11.16 gives round(0.16 * 100) = 16. A value of 1 takes the singular minor suffix and
      // anything larger takes the plural.
      if ( minor > 0 ) {
        vector.addElement( sysVoiceSeg( "and" ) );
        mapSmallNumberAsWords( vector, minor, MALE );

        if ( minor == 1 ) {
          vector.addElement( sysVoiceSeg( currencyName + minorcurSuffix ) );
        }
        else {
          vector.addElement( sysVoiceSeg( currencyName + minorcursSuffix ) );
        }
      }
    }

    return vector;
  }

  /**
   * The default date conversion for this mapper speaks the day of month, month
   * and year.
   *
   * @param audioDate The <em>MediaDate</em> object containing the date value.
   * @return The Vector of <em>VoiceSegment</em> objects which represent the passed in
   *   date value.
   */

  public Vector
mapAudioDate ( Vector vector, AudioDate audioDate )
  {
    Calendar calendar = ( (AudioCalendar) audioDate ).getValue();

    // A null calendar leaves the vector unchanged. This holds for every AudioDate entry point, but
    // the time methods make no such check.
    if ( calendar != null ) {
      mapAudioDate( vector, calendar, false, true, true, true );
    }

    return vector;
  }

  /**
   * Parts are always emitted in the order day of week, day of month plus "of", month, year. Each
   * flag can only drop its part; it cannot change the order.
   */
  public Vector
mapAudioDate ( Vector vector, Calendar cal, boolean showDay, 
               boolean showDM, boolean showMonth, boolean showYear )
  {
    if ( showDay ) {
      mapAudioDateDay( vector, cal );
    }

    if ( showDM ) {
      int dm = cal.get( Calendar.DATE );

      // The first of the month uses its own "dm1" segment, while other days are spoken as male
      // cardinal words.
      if ( dm == 1 ) {
        vector.addElement( sysVoiceSeg( "dm1" ) );
      }
      else {
        mapSmallNumberAsWords( vector, dm, MALE );
      }

      vector.addElement( sysVoiceSeg( "of" ) );
    }

    if ( showMonth ) {
      mapAudioDateMonth( vector, cal );
    }

    if ( showYear ) {
      mapAudioDateYear( vector, cal );
    }

    return vector;
  }

  // Special case conversion of JDK Calendar object to hours and minutes
  //  in a 24-hour clock.

  Vector
mapAudioDate24HourClock ( Vector vector, Calendar cal )
  {
    // cal must not be null, because mapAudioTime and mapAudioTimeHM pass it straight through.
    int hour   = cal.get( Calendar.HOUR_OF_DAY );    // will return 0 to 23
    int minute = cal.get( Calendar.MINUTE );

    // Only exact midnight is spoken as 24 hours. Any other time in that hour keeps 0, so 00:30
    // gives "0", "hour", "and", "30", "minutes".
    if ( hour == 0 && minute == 0 ) {
      hour = 24;
    }

    if ( hour == 0 ) {
      vector.addElement( sysVoiceSeg( "0" ) );
    }
    else {
      // Hours use the female forms, so 1, 2, 21 and 22 map to "1f", "2f", "21f" and "22f". Both 0
      // and 1 take the singular "hour" below.
      mapSmallNumberAsWords( vector, hour, FEMALE );
    }

    // Pluralize hour
    if ( hour <= 1 ) {
      vector.addElement( sysVoiceSeg( "hour" ) );
    }
    else {
      vector.addElement( sysVoiceSeg( "hours" ) );
    }

    if ( minute > 0 ) {
      vector.addElement( sysVoiceSeg( "and" ) );
      mapSmallNumberAsWords( vector, minute, MALE );

      if ( minute == 1 ) {
        vector.addElement( sysVoiceSeg( "minute" ) );
      }
      else {
        vector.addElement( sysVoiceSeg( "minutes" ) );
      }
    }

    return vector;
  }

  Vector
mapAudioDateDay ( Vector vector, Calendar cal )
  {
    int dow = cal.get( Calendar.DAY_OF_WEEK );  // returns: 1 (for Sunday) to 7 (for Saturday)

    // Gives "day1" for Sunday through "day7" for Saturday.
    vector.addElement( sysVoiceSeg( "day" + String.valueOf( dow ) ) );

    return vector;
  }

  Vector
mapAudioDateDM ( Vector vector, Calendar cal )
  {
    int dom = cal.get( Calendar.DATE );     // returns: 1 to .. (31, 30, or 29 or 28, depending on month)

    // Every day of the month has its own segment here, "dm1" to "dm31", unlike the cardinal words
    // used by mapAudioDate.
    vector.addElement( sysVoiceSeg( "dm" + String.valueOf( dom ) ) );

    return vector;
  }

  /** 
   * The constant <em>FORMAT_DMD<em> indicates that a date expression is to be
   *   converted to day of week (DOW) followed by day of month and month.
   *
   * @param audioDate The <em>MediaDate</em> object containing the date value.
   * @return The Vector of <em>VoiceSegment</em> objects which represent the passed in
   *   date value.
   */

  public Vector
mapAudioDateDMD ( Vector vector, AudioDate audioDate )
  {
    Calendar calendar = ( (AudioCalendar) audioDate ).getValue();

    if ( calendar != null ) {
      mapAudioDate( vector, calendar, true, true, true, false );
    }

    return vector;
  }

  /** 
   * The constant <em>FORMAT_DOW<em> indicates that a date expression is to be
   *   converted to day of week (DOW).
   *
   * @param audioDate The <em>MediaDate</em> object containing the date value.
   * @return The Vector of <em>VoiceSegment</em> objects which represent the passed in
   *   date value.
   */

  public Vector
mapAudioDateDOW ( Vector vector, AudioDate audioDate )
  {
    Calendar calendar = ( (AudioCalendar) audioDate ).getValue();

    if ( calendar != null ) {
      mapAudioDate( vector, calendar, true, false, false, false );
    }

    return vector;
  }

  /** 
   * The constant <em>FORMAT_FULL<em> indicates that a date expression is to be
   *   expanded into day of week, day of month, month, and year (DOW-DM-MONTH-Y) voice segments.
   *
   * @param audioDate The <em>MediaDate</em> object containing the date value.
   * @return The Vector of <em>VoiceSegment</em> objects which represent the passed in
   *   date value.
   */

  public Vector
mapAudioDateFull ( Vector vector, AudioDate audioDate )
  {
    Calendar calendar = ( (AudioCalendar) audioDate ).getValue();

    if ( calendar != null ) {
      mapAudioDate( vector, calendar, true, true, true, true );
    }

    return vector;
  }

  /** 
   * The constant <em>FORMAT_MD<em> indicates that a date expression is to be
   *   converted to day of month followed by month.
   *
   * @param audioDate The <em>MediaDate</em> object containing the date value.
   * @return The Vector of <em>VoiceSegment</em> objects which represent the passed in
   *   date value.
   */

  public Vector
mapAudioDateMD ( Vector vector, AudioDate audioDate )
  {
    Calendar calendar = ( (AudioCalendar) audioDate ).getValue();

    if ( calendar != null ) {
      mapAudioDate( vector, calendar, false, true, true, false );
    }

    return vector;
  }

  /**
   * @param audioDate The <em>MediaDate</em> object containing the date value.
   * @return The Vector of <em>VoiceSegment</em> objects which represent the passed in
   *   date value.
   */

  public Vector
mapAudioDateMDY ( Vector vector, AudioDate audioDate )
  {
    Calendar calendar = ( (AudioCalendar) audioDate ).getValue();

    if ( calendar != null ) {
      mapAudioDate( vector, calendar, false, true, true, true );
    }

    return vector;
  }

  Vector
mapAudioDateMonth ( Vector vector, Calendar cal )
  {
    // Month is represented as ordered values between 0-11
    int month = cal.get( Calendar.MONTH );

    // Calendar.MONTH is zero-based, so January (0) maps to "mon1". A value outside 0 to 11 adds no
    // segment.
    switch ( month ) {
    case 0:
      vector.addElement( sysVoiceSeg( "mon1" ) );
      break;
    case 1:
      vector.addElement( sysVoiceSeg( "mon2" ) );
      break;
    case 2:
      vector.addElement( sysVoiceSeg( "mon3" ) );
      break;
    case 3:
      vector.addElement( sysVoiceSeg( "mon4" ) );
      break;
    case 4:
      vector.addElement( sysVoiceSeg( "mon5" ) );
      break;
    case 5:
      vector.addElement( sysVoiceSeg( "mon6" ) );
      break;
    case 6:
      vector.addElement( sysVoiceSeg( "mon7" ) );
      break;
    case 7:
      vector.addElement( sysVoiceSeg( "mon8" ) );
      break;
    case 8:
      vector.addElement( sysVoiceSeg( "mon9" ) );
      break;
    case 9:
      vector.addElement( sysVoiceSeg( "mon10" ) );
      break;
    case 10:
      vector.addElement( sysVoiceSeg( "mon11" ) );
      break;
    case 11:
      vector.addElement( sysVoiceSeg( "mon12" ) );
      break;
    }

    return vector;
  }

  /** 
   * The constant <em>FORMAT_MY<em> indicates that a date expression is to be
   *   converted to month (M) followed by year (Y).
   *
   * @param audioDate The <em>MediaDate</em> object containing the date value.
   * @return The Vector of <em>VoiceSegment</em> objects which represent the passed in
   *   date value.
   */

  public Vector
mapAudioDateMY ( Vector vector, AudioDate audioDate )
  {
    Calendar calendar = ( (AudioCalendar) audioDate ).getValue();

    if ( calendar != null ) {
      mapAudioDate( vector, calendar, false, false, true, true );
    }

    return vector;
  }

  Vector
mapAudioDateYear ( Vector vector, Calendar cal )
  {
    long year      = cal.get( Calendar.YEAR );
    long century   = year / 100;
    // century counts hundreds, but the remainder is taken modulo a thousand. So 1998 gives century
    // 19 and remainder 998, spoken "thou", "900", "and", "98".
    long remainder = year % THOUSAND;

    // Years 1100 to 1999 are spoken as "thousand" followed by the remaining
    //  hundreds, tens and units.

    if ( century < 20 && century > 10 ) {
      vector.addElement( sysVoiceSeg( "thou" ) );
      mapSmallNumberAsWords( vector, remainder, MALE ); 
    }
    else {
      // Other years take the general path. So 1050 is "1", "thou", "and", "50", and 2004 is "2",
      // "thou", "and", "4".
      mapNumberAsWords( vector, year );
    }
    
    return vector;
  }

  /** 
   * The default number conversion for this mapper is the <em>FORMAT_INTEGER</em> format.
   *
   * @param audioNumber The <em>MediaNumber</em> object containing a numeric value.
   * @return The Vector of <em>VoiceSegment</em> objects which represent the passed in
   *   numeric value.
   */

  public Vector
mapAudioNumber ( Vector vector, AudioNumber audioNumber )
  {
    double number = audioNumber.getValue();

    return mapAudioNumberInteger( vector, number );
  }

  /** 
   * The constant <em>FORMAT_COUNTER</em> is currently mapped the same way as
   * <em>FORMAT_INTEGER</em>.
   *
   * @param audioNumber The <em>MediaNumber</em> containing a numeric value.
   * @return The Vector of <em>VoiceSegment</em> objects which represent the passed in
   *   numeric value.
   */

  public Vector
mapAudioNumberCounter ( Vector vector, AudioNumber audioNumber )
  {
    double number = audioNumber.getValue();

    return mapAudioNumberInteger( vector, number );
  }

  /** 
   * The constant <em>FORMAT_DIGITS</em> indicates that an audio number is to be
   * transformed into individual numeric digits. For example, in locales which
   * use the English language, the DIGITS format converts a number into individual
   * English digits, similar to:
   * <bl>
   * 123 => "one two three"
   * </bl>
   *
   * @param value The numeric value.
   * @return The Vector of <em>VoiceSegment</em> objects which represent the passed in
   *   numeric value.
   */

  public Vector
mapAudioNumberDigits ( Vector vector, double value )
  {
    mapNumberSign( vector, value );
    mapNumberAsDigits( vector, value, 1 );

    return vector;
  }

  /** 
   * The constant <em>FORMAT_DIGITS</em> indicates that an audio number is to be
   * transformed into individual numeric digits. For example, in locales which
   * use the English language, the DIGITS format converts a number into individual
   * English digits, similar to:
   * <bl>
   * 123 => "one two three"
   * </bl>
   *
   * @param audioNumber The <em>MediaNumber</em> containing a numeric value.
   * @return The Vector of <em>VoiceSegment</em> objects which represent the passed in
   *   numeric value.
   */

  public Vector
mapAudioNumberDigits ( Vector vector, AudioNumber audioNumber )
  {
    double number = audioNumber.getValue();

    return mapAudioNumberDigits( vector, number );
  }

  /** 
   * The constant <em>FORMAT_INTEGER</em> indicates that an audio number is to be
   * transformed into its most basic pronouncable form - in English, transforming
   * a numeric value into the English language. For example, this would transform
   * the number 1687 to:
   * <bl>
   * "one thousand six hundred and eighty-seven"
   *</bl>
   * with "thousand" and "hundred" being separate voice segment items.
   * Values of 1e12 or more are spoken as digits.
   *
   * @param number The numeric value.
   * @return The Vector of <em>VoiceSegment</em> objects which represent the passed in
   *   numeric value.
   */

  public Vector
mapAudioNumberInteger ( Vector vector, double number )
  {
    // For word output the fraction is truncated, not rounded, so 3.9 is spoken as "3". Digit
    // output at 1e12 and above rounds instead.
    long longNumber = (long) Math.abs( number );

    // Any value whose magnitude truncates to 0, such as -0.5, is spoken as "0" with no "minus".
    if ( longNumber == 0 ) {
      vector.addElement( sysVoiceSeg( "0" ) );
    }
    else if ( Math.abs( number ) >= 1e12 ) {
      mapNumberSign( vector, number );
      mapNumberAsDigits( vector, number, 1 );
    }
    else {
      mapNumberSign( vector, number );
      mapNumberAsWords( vector, longNumber );
    }

    return vector;
  }

  public Vector
mapAudioNumberInteger ( Vector vector, AudioNumber audioNumber )
  {
    double number = audioNumber.getValue();

    return mapAudioNumberInteger( vector, number );
  }

  /** 
   * The constant <em>FORMAT_STRING</em> indicates that an audio string is to be
   * transformed into a collection of phonetic alphabetic segments, which are used
   * to spell out the string. Space characters are skipped. For example, this would
   * transform the string "abc" into:
   * <ol>
   * <il>"a"</il>
   * <il>"b"</il>
   * <il>"c"</il>
   * </ol>
   *
   * @param audioString The <em>MediaString</em> containing a string to convert to segments.
   * @return The Vector of <em>VoiceSegment</em> objects which represent the passed in
   *   string value.
   */

  public Vector
mapAudioString ( Vector vector, AudioString audioString )
  {
    return mapAudioString( vector, audioString.getString() );
  }

  public Vector
mapAudioString ( Vector vector, String string )
  {
    // A null string leaves the vector unchanged.
    if ( string != null ) {
      for ( int i = 0; i < string.length(); i++ ) {
	// Character.isSpaceChar covers only Unicode space, line and paragraph separators. Tabs and
	// newlines are not skipped and become segments of their own.
	if ( !Character.isSpaceChar ( string.charAt ( i ) ) ) {
	  // Each remaining character becomes one segment named by its lowercase form in the mapper
	  // locale, so "A" gives "a".
	  vector.addElement( sysVoiceSeg( new Character( string.toLowerCase( getMapperLocale() ).charAt(i)).toString() ) ); 
	}
      }

      return vector;
    }

    return vector;
  }

  /**
   * The default time conversion for this mapper is the <em>FORMAT_24HOURCLOCK</em> format.
   *
   * @param audioTime The <em>MediaTime</em> object containing the time value.
   * @return The Vector of <em>VoiceSegment</em> objects which represent the passed in
   *   time value.
   */

  public Vector
mapAudioTime ( Vector vector, AudioTime audioTime )
  {
    Calendar calendar = ( ( AudioCalendar) audioTime ).getValue();

    return mapAudioDate24HourClock( vector, calendar );
  }

  public Vector
mapAudioTimeHM ( Vector vector, AudioTime audioTime )
  {
    Calendar calendar = ((AudioCalendar ) audioTime ).getValue();
    return mapAudioDate24HourClock( vector, calendar );
  }

  Vector
mapNumberAsDigits( Vector vector, double numberDouble, int minDigits ) 
  {
    // Digits come out least significant first and are pushed on a stack, so they pop out most
    // significant first. No sign is spoken here; callers add it.
    Stack stack = new Stack();

    double d = numberDouble;
    // The magnitude is rounded to the nearest integer first, so 1234.6 becomes 1235 and is spoken
    // "1", "2", "3", "5".
    d = Math.floor( Math.abs( d ) + ( 1.0 / 2.0 ) );

    // minDigits forces at least that many digits by padding with leading zeros. With 1, a value of
    // 0 still yields a single "0".
    while ( minDigits-- > 0 || d > 0 ) { 
      stack.push( sysVoiceSeg( String.valueOf( (int) remainder10( d ) ) ) );
      d = Math.floor( d / 10.0 );
    }

    while ( !stack.empty() ) {
      vector.addElement( (VoiceSegment) stack.pop() );
    }

    return vector;
  }

  Vector
mapNumberAsWords( Vector vector, long number )
  {
    // The number is split into billions, millions, thousands and a rest below 1000. Each group
    // count goes through mapSmallNumberAsWords, so it must stay below 1000, which the 1e12 cut-off
    // in the callers keeps. A count of one takes "bill" or "mill", larger counts take "bills" or
    // "mills", and "thou" has no plural.
    if ( number >= BILLION ) {
      mapSmallNumberAsWords( vector, number / BILLION, false, MALE ); 

      if ( number / BILLION == 1 ) {
        vector.addElement( sysVoiceSeg( "bill" ) );
      }
      else {
        vector.addElement( sysVoiceSeg( "bills" ) );
      }
    
      // The rest is passed with and=true so that "and" can join the last group. A rest of 0 adds
      // nothing.
      mapNumberAsWords( vector, number % BILLION, true );
    } 
    else if ( number >= MILLION ) { 
      mapSmallNumberAsWords( vector, number / MILLION, false, MALE ); 

      if ( number / MILLION == 1 ) {
        vector.addElement( sysVoiceSeg( "mill" ) );
      }
      else {
        vector.addElement( sysVoiceSeg( "mills" ) );
      }

      mapNumberAsWords( vector, number % MILLION, true );
    } 
    else if ( number >= THOUSAND ) { 
      mapSmallNumberAsWords( vector, number / THOUSAND, false, MALE ); 
      vector.addElement( sysVoiceSeg( "thou" ) );

      mapNumberAsWords( vector, number % THOUSAND, true );
    } 
    else {
      mapSmallNumberAsWords( vector, number, false, MALE ); 
    }

    return vector;
  }

  Vector
mapNumberAsWords( Vector vector, long number, boolean and ) 
  {
    if ( number >= BILLION ) {
      mapSmallNumberAsWords( vector, number / BILLION, false, MALE ); 

      if ( number / BILLION == 1 ) {
        vector.addElement( sysVoiceSeg( "bill" ) );
      }
      else {
        vector.addElement( sysVoiceSeg( "bills" ) );
      }
    
      mapNumberAsWords( vector, number % BILLION, true );
    } 

    // Emit 'and' before an exact number of millions.
    else if ( number >= MILLION ) {
      // The suffix is "1000000" without its first digit, i.e. "000000", so the test holds only for
      // an exact number of millions. For example, 2,003,000,000 gives "2", "bills", "and", "3",
      // "mill".
      if ( and &&
         Long.toString( number ).endsWith( Long.toString( MILLION ).substring( 1 ) ) ) {
        vector.addElement( sysVoiceSeg( "and" ) );
      }

      mapSmallNumberAsWords( vector, number / MILLION, false, MALE ); 

      if ( number / MILLION == 1 ) {
        vector.addElement( sysVoiceSeg( "mill" ) );
      }
      else {
        vector.addElement( sysVoiceSeg( "mills" ) );
      }

      mapNumberAsWords( vector, number % MILLION, true );
    } 

    // Emit 'and' before an exact number of thousands.
    else if ( number >= THOUSAND ) {
      // For example, 1,500,000 gives "1", "mill", "and", "500", "thou", while 1,500,001 gives "1",
      // "mill", "500", "thou", "and", "1".
      if ( and &&
         Long.toString( number ).endsWith( Long.toString( THOUSAND ).substring( 1 ) ) ) {
        vector.addElement( sysVoiceSeg( "and" ) );
      }

      mapSmallNumberAsWords( vector, number / THOUSAND, false, MALE ); 
      vector.addElement( sysVoiceSeg( "thou" ) );

      mapNumberAsWords( vector, number % THOUSAND, true );
    } 
    else {
      // Below 1000 the flag is passed on, so the final hundreds, tens or units can take the "and".
      mapSmallNumberAsWords( vector, number, and, MALE ); 
    }

    return vector;
  }

  //  Convert number to "minus" if the value is less than zero.

  Vector
mapNumberSign ( Vector vector, double value )
  {
    if ( value < 0 ) {
      vector.addElement( sysVoiceSeg( "minus" ) );
    }

    return vector;
  }

  Vector
mapNumberSign ( Vector vector, long value )
  {
    if ( value < 0 ) {
      vector.addElement( sysVoiceSeg( "minus" ) );
    }

    return vector;
  }

  Vector
mapSmallNumberAsWords( Vector vector, long number, int gender )
  {
    // Speaks 0 to 999. Whole hundreds from 200 up use "200" to "900", exactly one hundred uses
    // "100", and 101 to 199 use "100s". The rest goes through the four-argument form with
    // and=true. A value of 0 adds nothing.
    if ( number >= 200 ) {
      vector.addElement( sysVoiceSeg( String.valueOf( number / 100 * 100 ) ) );
      mapSmallNumberAsWords( vector, number % 100, true, gender );
    }
    else if ( number >= 100 && number < 200 ) {
      if ( number == 100 ) {
        vector.addElement( sysVoiceSeg( "100" ) );
      }
      else {
        vector.addElement( sysVoiceSeg( "100s" ) );
      }

      mapSmallNumberAsWords( vector, number % 100, true, gender );
    }
    else if ( number <= 9 && gender == FEMALE ) {
      if ( number == 1 ) {
        vector.addElement( sysVoiceSeg( "1f" ) );
      }
      else if ( number == 2 ) {
        vector.addElement( sysVoiceSeg( "2f" ) );
      }
      else if ( number > 0 ) {
        vector.addElement( sysVoiceSeg( String.valueOf( number ) ) );
      }
    }
    else if ( number == 21 && gender == FEMALE ) {
      vector.addElement( sysVoiceSeg( "21f" ) );
    }
    else if ( number == 22 && gender == FEMALE ) {
      vector.addElement( sysVoiceSeg( "22f" ) );
    }
    else if ( number > 0 ) {
      vector.addElement( sysVoiceSeg( String.valueOf( number ) ) );
    }

    return vector;
  }

  Vector
mapSmallNumberAsWords( Vector vector, long number, boolean and, int gender )
  {
    if ( number >= 200 ) {
      // Inside a larger number, "and" precedes the hundreds only when they are exact. So 2,300
      // gives "2", "thou", "and", "300", but 2,345 gives "2", "thou", "300", "and", "45".
      if ( and && number % 100 == 0 ) {
        vector.addElement( sysVoiceSeg( "and" ) );
      }

      vector.addElement( sysVoiceSeg( String.valueOf( number / 100 * 100 ) ) );
      mapSmallNumberAsWords( vector, number % 100, true, gender );
    }
    else if ( number >= 100 && number < 200 ) {
      if ( and && number % 100 == 0 ) {
        vector.addElement( sysVoiceSeg( "and" ) );
      }

      if ( number == 100 ) {
        vector.addElement( sysVoiceSeg( "100" ) );
      }
      else {
        vector.addElement( sysVoiceSeg( "100s" ) );
      }

      mapSmallNumberAsWords( vector, number % 100, true, MALE );
    }
    else if ( number <= 9 && gender == FEMALE ) {
      if ( number == 1 ) {
        if ( and ) {
          vector.addElement( sysVoiceSeg( "and" ) );
        }

        vector.addElement( sysVoiceSeg( "1f" ) );
      }
      else if ( number == 2 ) {
        if ( and ) { 
          vector.addElement( sysVoiceSeg( "and" ) );
        }

        vector.addElement( sysVoiceSeg( "2f" ) );
      }
      else if ( number > 0 ) {
        if ( and ) {
          vector.addElement( sysVoiceSeg( "and" ) );
        }

        vector.addElement( sysVoiceSeg( String.valueOf( number ) ) );
      }
    }
    else if ( number == 21 && gender == FEMALE ) {
      if ( and ) {
        vector.addElement( sysVoiceSeg( "and" ) );
      }

      vector.addElement( sysVoiceSeg( "21f" ) );
    }
    else if ( number == 22 && gender == FEMALE ) {
      if ( and ) {
        vector.addElement( sysVoiceSeg( "and" ) );
      }

      vector.addElement( sysVoiceSeg( "22f" ) );
    }
    else if ( number > 0 ) {

      if ( and ) {
        vector.addElement( sysVoiceSeg( "and" ) );
      }

      vector.addElement( sysVoiceSeg( String.valueOf( number ) ) );
    }

    return vector;
  }

  static final double remainder10 ( double d )  // double is 64 bit
  {
    // Rounds to the nearest integer and returns its last decimal digit, e.g. 1235 gives 1235 - 123
    // * 10 = 5. Any result above 9 is forced to 0, so the segment name is always a single digit.
    d = Math.floor( d + ( 1.0 / 2.0 ) );
    d = Math.floor( d - Math.floor( d / 10.0 ) * 10 + ( 1.0 / 2.0 ) );

    if ( Math.abs( d ) > 9 ) {
      d = 0.0;
    }

    return d;
  }

  public void
setMapperLocale ( Locale locale )
  {
    // The locale is read on every sysVoiceSeg call and when lowercasing strings, so a change
    // affects only segments created afterwards.
    mapperLocale = locale;
  }

  VoiceSegment
sysVoiceSeg ( String value )
  {
    // Every segment is in the system category and carries the locale in force when it is created.
    return new VoiceSegment ( VoiceSegment.systemCategory, value, 
                              getMapperLocale() );
  }
}
