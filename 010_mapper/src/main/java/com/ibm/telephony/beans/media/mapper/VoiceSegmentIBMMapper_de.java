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
 * Maps {@link com.ibm.telephony.beans.media.AudioMediaObject audio media 
 *   objects} 
 * into German {@link com.ibm.telephony.beans.media.VoiceSegment voice 
 * segments}.
 *
 * <p>Many methods for class <code>VoiceSegmentIBMMapper_de</code> produce the 
 * same results. For instance, 
 * {@link #mapAudioDate(Vector, AudioDate)} 
 * and {@link #mapAudioDateMDY(Vector, AudioDate)} 
 * produce the same output, because this bean must choose a default
 * format for audio date output.
 */
public class VoiceSegmentIBMMapper_de implements MediaMapper
{
    public static final String copyright = "(c) Copyright IBM Corporation 1998.";


    /**
     * The SCCS identification string of this file.
     */
    public static final String sccsid =
	"@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_de.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.14 modified 02/02/08 17:28:01 extracted 02/03/12 16:17:05";




    // Powers of ten in long form:
    static final long BILLION  = 1000000000L;
    static final long MILLION  = 1000000L;
    static final long THOUSAND = 1000L;


    // Suffixes appended to a currency name to form its voice segment names
    static String majorcurSuffix  = "_majorcur";
    static String majorcursSuffix = "_majorcurs";
    static String minorcurSuffix  = "_minorcur";
    static String minorcursSuffix = "_minorcurs";

    //////////////////////////////////////////////////////////////////////
    // Member variables:
    protected Locale mapperLocale = Locale.GERMAN;

    //////////////////////////////////////////////////////////////////////

    public Locale getMapperLocale ()
    {
        return this.mapperLocale;
    }


    public void setMapperLocale (Locale locale)
    {
        this.mapperLocale = locale;
    }

    //////////////////////////////////////////////////////////////////////

    public Vector mapAudioNumber (
			     Vector res,
                             AudioNumber media )
    {
        return mapAudioNumberInteger (res, media.getValue ());
    }

    public Vector mapAudioNumberInteger (
			     Vector res,
                             AudioNumber media )
    {
        return mapAudioNumberInteger (res, media.getValue ());
    }

    /**
     * Speaks the whole part of d and drops any fraction without rounding, so 3.9 gives "3". Below
     * 10^12 the value is spoken as words. From 10^12 up it is spoken as single digits of the
     * rounded value.
     */
    public Vector mapAudioNumberInteger (
			     Vector res,
                             double d )
    {
        // Output the integer portion as an integer.  The code figures out when to
	// output as words and when as digits automatically

        long dlong = (long)Math.abs(d);
        // Any value whose absolute value is below one, negative ones included, gives a lone "0"
        // with no "minus".
        if (dlong == 0) {
            res.addElement (sysVoiceSeg ("0"));
        } else {
            // mapNumberAsWords has names only up to billions. Keeping words below 10^12 keeps the
            // billion count under one thousand.
            if (Math.abs(d) >= 1.0e12) {
                mapNumberSign (res, d);
                mapNumberAsDigits (res, d, 1);
            } else {
                mapNumberSign (res, d);
                // Output the integer portion as an integer.
                mapNumberAsWords (res, dlong);
            }
        }

        return res;
    }

    public Vector mapAudioNumberCounter (
			     Vector res,
                             AudioNumber media )
    {
        // Counters are spoken exactly like integers.
        return mapAudioNumberInteger (res, media.getValue ());
    }

    public Vector mapAudioNumberDigits (
			     Vector res,
                             AudioNumber media )
    {
        return mapAudioNumberDigits (res, media.getValue ());
    }

    /**
     * Speaks a sign and then every digit of the rounded absolute value. minDigits 1 makes zero
     * come out as "0".
     */
    public Vector mapAudioNumberDigits (
			     Vector res,
                             double d )
    {
        double absD = Math.abs(d);

        mapNumberSign (res, d);

        mapNumberAsDigits (res, d, 1);

        return res;
    }

    //////////////////////////////////////////////////////////////////////

    public Vector mapAudioString (
			     Vector res,
                             AudioString media )
    {
        return mapAudioString (res, media.getString ());
    }

    /**
     * Spells the string one character at a time, skipping space characters. Each character becomes
     * its own segment, named by its lower-case form in the mapper locale. A null string leaves res
     * unchanged.
     */
    public Vector mapAudioString (
			     Vector res,
                             String s )
    {
        if (s != null)
        {
            int numChars = s.length ();
            for (int ci = 0; ci < numChars; ++ci) {
                if (! Character.isSpaceChar (s.charAt (ci))) {
                    res.addElement(sysVoiceSeg (new Character (s.toLowerCase (getMapperLocale ()).
						       charAt (ci)).toString ()));
                }
            }
            return res;
        }
        else return res;
    }

    //////////////////////////////////////////////////////////////////////

    public Vector mapAudioCurrency (
			     Vector res,
                             AudioCurrency media,
                             String curName,
			     int genderIndex )
    {
        // genderIndex picks the segment for an amount of exactly one major unit: 1 gives "1m",
        // 2 gives "1f", and any other value gives none. Currency segment names are
        // curName followed by a suffix.
        long   majorValue;
        long   minorValue;

        double currencyValue = ((AudioNumber)media).getValue();

        // Zero gives a lone "0" without any currency name.
        if (currencyValue == 0.0) {
            res.addElement (sysVoiceSeg ("0"));
        } else if (Math.abs(currencyValue) >= 1.0e12) {
            mapAudioNumberDigits(res, ((AudioNumber)media).getValue());
            res.addElement (sysVoiceSeg (curName + majorcurSuffix));
        } else {
            // Rounded to hundredths first, so 12.99 gives 12 and 12.996 gives 13. A value below
            // 0.995 gives 0, which skips the major part.
            long hundredths = Math.round (Math.abs (currencyValue) * 100.0);
            majorValue = hundredths / 100;

            mapNumberSign (res, currencyValue);

            if (majorValue > 0L) {
                if (majorValue == 1L) {
                    switch (genderIndex) {
                    case 1:
                        res.addElement (sysVoiceSeg ("1m"));
                        break;
                    case 2:  res.addElement (sysVoiceSeg ("1f")); break;
                    default:
                        break;
                    }
                }
                else  {
                    // Mark for output as an integer.
                    mapNumberAsWords (res, majorValue);
                }
                res.addElement (sysVoiceSeg (curName + majorcurSuffix));
            }

            // The minor amount is taken from the fraction and rounded, so 12.05 gives minorValue
            // 5.
            minorValue = hundredths % 100;

            if (minorValue > 0L) {
                // 12.05 gives "12", the major name, "and", "5" and the minor name. 12.50 gives
                // "12", the major name and "50", with no minor name.
                if ((majorValue > 0L) && (minorValue < 10L))
                    res.addElement (sysVoiceSeg ("and"));
                if ( minorValue == 1L )
                    res.addElement (sysVoiceSeg ("1m"));
                else
                    mapSmallNumberAsWords (res, minorValue, false);

                // The minor currency name follows only when there is no major amount or the minor
                // amount is below ten. For example, 0.25 gives "25" and the minor name.
                if ((majorValue == 0L) || (minorValue < 10L))
                    res.addElement (sysVoiceSeg (curName + minorcurSuffix));
            }
        }

	return res;
    }

    //////////////////////////////////////////////////////////////////////

    public Vector mapAudioTime (
			     Vector res,
                             AudioTime media )
    {
	return mapAudioDate24HourClock (res, ((AudioCalendar)media).getValue ());
    }


    public Vector mapAudioTimeHM (
			     Vector res,
                             AudioTime media )
    {
	return mapAudioDate24HourClock (res, ((AudioCalendar)media).getValue ());
    }


    /**
     * Speaks hours and minutes on a 24-hour clock: 13:05 gives "13", "hour", "5", and 1:00 gives
     * "1m", "hour". Seconds are ignored.
     */
    Vector mapAudioDate24HourClock (Vector res, Calendar d) {

	int hours = d.get(Calendar.HOUR_OF_DAY);
	int minutes = d.get(Calendar.MINUTE);

	// Hour one uses the "1m" segment. mapSmallNumberAsWords would give "1" instead, and it gives
	// nothing at all for zero.
	if (hours == 0) res.addElement (sysVoiceSeg ("0"));
	else if (hours == 1) res.addElement (sysVoiceSeg ("1m"));
	else mapSmallNumberAsWords (res, hours, false);

	res.addElement (sysVoiceSeg ("hour"));

	// then the spoken minutes
	if (minutes > 0) mapSmallNumberAsWords (res, minutes, false);

	return res;
    }


    //////////////////////////////////////////////////////////////////////

    public Vector mapAudioDate (
			     Vector res,
                             AudioDate media )
    {
	Calendar cal = ((AudioCalendar)media).getValue ();
	// A null calendar leaves res unchanged. The same holds for each date variant below.
	if (cal != null) mapAudioDate (res, cal, false, true, true, true);
        return res;
    }

    /**
     * Parts are always appended in the order weekday, day of month, month, year, for whichever
     * flags are set. The "thedate" segment joins weekday and day of month only when both are
     * present.
     */
    public Vector mapAudioDate(Vector res, Calendar d, boolean bDay, boolean bDM, boolean bMonth, boolean bYear) {
        if (bDay) {
            mapAudioDateDay (res, d);
        }
        if (bDM) {
            if (bDay)
                res.addElement (sysVoiceSeg ("thedate"));
            mapAudioDateDM (res, d);
        }
        if (bMonth) {
            mapAudioDateMonth (res, d);
        }
        if (bYear) {
            mapAudioDateYear (res, d);
        }
        return res;
    }

    public Vector mapAudioDateFull (
			     Vector res,
                             AudioDate media )
    {
	Calendar cal = ((AudioCalendar)media).getValue ();
	if (cal != null)
              mapAudioDate (res, cal, true, true, true, true);
        return res;
    }

    public Vector mapAudioDateDOW (
			     Vector res,
                             AudioDate media )
    {
	Calendar cal = ((AudioCalendar)media).getValue ();
	if (cal != null)
              mapAudioDate (res, cal, true, false, false, false);
        return res;
    }

    public Vector mapAudioDateDMD (
			     Vector res,
                             AudioDate media )
    {
	Calendar cal = ((AudioCalendar)media).getValue ();
	if (cal != null)
              mapAudioDate (res, cal, true, true, true, false);
        return res;
    }

    public Vector mapAudioDateMD (
			     Vector res,
                             AudioDate media )
    {
	Calendar cal = ((AudioCalendar)media).getValue ();
	if (cal != null)
              mapAudioDate (res, cal, false, true, true, false);
        return res;
    }

    public Vector mapAudioDateMY (
			     Vector res,
                             AudioDate media )
    {
	Calendar cal = ((AudioCalendar)media).getValue ();
	if (cal != null)
              mapAudioDate (res, cal, false, false, true, true);
        return res;
    }

    /**
     * Same flags as mapAudioDate, which is why both give identical output.
     */
    public Vector mapAudioDateMDY (
			     Vector res,
                             AudioDate media )
    {
	Calendar cal = ((AudioCalendar)media).getValue ();
	if (cal != null)
              mapAudioDate (res, cal, false, true, true, true);
        return res;
    }

    //////////////////////////////////////////////////////////////////////
    // Utility methods:
    //////////////////////////////////////////////////////////////////////

    VoiceSegment sysVoiceSeg (String s)
    {
	// Every segment takes the locale current at call time, so a later setMapperLocale affects only
	// segments created afterwards.
	return new VoiceSegment (VoiceSegment.systemCategory, s, getMapperLocale ());
    }

    /**
     * mapNumberSign -- <tt>Vector res</tt> is appended to only
     * if the input number is negative.
     *
     * @param  res     where to put the output voice segments
     * @param  number  number to represent, positive numbers cause no action
     * @return         the resulting <tt>Vector</tt> of voice segments
     */
    Vector mapNumberSign (Vector res, long number)
    {
        if (number < 0L) {
            res.addElement (sysVoiceSeg ("minus"));
        }
        return res;
    }

    /**
     * mapNumberSign -- <tt>Vector res</tt> is appended to only
     * if the input number is negative.
     *
     * @param  res     where to put the output voice segments
     * @param  number  number to represent, positive numbers cause no action
     * @return         the resulting <tt>Vector</tt> of voice segments
     */
    Vector mapNumberSign (Vector res, double number)
    {
        if (number < 0.0) {
            res.addElement (sysVoiceSeg ("minus"));
        }
        return res;
    }

    /**
     * mapNumberAsWords appends the words for a non-negative whole number,
     * split into billions, millions and thousands, with the remaining
     * part handled by <tt>mapSmallNumberAsWords</tt>.
     *
     * @param  res     where to put the output voice segments
     * @param  number  non-negative number to represent
     * @return         the resulting <tt>Vector</tt> of voice segments
     */
    Vector mapNumberAsWords (Vector res, long number)
    {
        // 2,345,678 gives "2", "mills", "3", "100", "45", "thou", "6", "100", "78". Exactly one
        // million gives "1f", "mill", and a zero remainder adds nothing. Zero itself must
        // therefore be handled by the caller.
        if (number >= BILLION) {
	    if (number >= 2 * BILLION) {
		mapSmallNumberAsWords (res, number / BILLION, true);
		res.addElement (sysVoiceSeg ("mlrds"));
		mapNumberAsWords (res, number % BILLION);
            } else {
                res.addElement (sysVoiceSeg ("1f"));
		res.addElement (sysVoiceSeg ("mlrd"));
		mapNumberAsWords (res, number % BILLION);
            }
        } else if (number >= MILLION) {
	    if (number >= 2 * MILLION) {
		mapSmallNumberAsWords (res, number / MILLION, true);
		res.addElement (sysVoiceSeg ("mills"));
		mapNumberAsWords (res, number % MILLION);
            } else {
                res.addElement (sysVoiceSeg ("1f"));
		res.addElement (sysVoiceSeg ("mill"));
		mapNumberAsWords (res, number % MILLION);
            }
        } else if (number >= THOUSAND) {
	    if (number >= 2 * THOUSAND) {
		// Thousands pass false, so 100,000 gives "100", "thou" with no leading "1m". Billions,
		// millions and the last group pass true.
		mapSmallNumberAsWords (res, number / THOUSAND, false);
		res.addElement (sysVoiceSeg ("thou"));
	    } else {
		res.addElement (sysVoiceSeg ("1m"));
		res.addElement (sysVoiceSeg ("thou"));
	    }
            mapNumberAsWords (res, number % THOUSAND);
        } else {
	    mapSmallNumberAsWords (res, number, true);
	}

        return res;
    }

    /**
     * <tt>mapSmallNumberAsWords</tt> appends the words for a number
     * below one thousand, as hundreds followed by the remainder.
     *
     * @param  res       where to place the output voice segments
     * @param  number    the number to be spoken
     * @param  oneNSens  if <tt>true</tt>, numbers from 100 to 199 are
     *                   preceded by the segment for &quot;one&quot;
     * @return           the resulting <tt>Vector</tt> of voice segments
     */
    Vector mapSmallNumberAsWords (Vector res, long number, boolean oneNSens)
    {
        long leading = number;

        // From 200 up, the hundreds digit is spoken as its own segment, so 345 gives "3", "100",
        // "45". This digit stays a single digit only for numbers below 1000.
        if (leading >= 200L) {
        // start at front
            res.addElement (sysVoiceSeg (String.valueOf (number / 100L)));
            res.addElement (sysVoiceSeg ("100"));
            mapSmallNumberAsWords (res, number % 100L, false);
        } else if ((leading >= 100L)  &&  (leading < 200L)) {
            if (oneNSens) {
                res.addElement (sysVoiceSeg ("1m"));
            }
            res.addElement (sysVoiceSeg ("100"));
            mapSmallNumberAsWords (res, number % 100L, false);
        } else if (number > 0L) {
            res.addElement (sysVoiceSeg (String.valueOf (number)));
        }
        return res;
    }

    /**
     * <tt>mapNumberAsDigits</tt> appends the digits of the rounded absolute
     * value of a <tt>double</tt>, most significant first, one voice segment
     * per digit.
     *
     * @param  res       where to place the output voice segments
     * @param  number    the number whose digits are spoken
     * @param  minDigits the minimum number of digits to output
     * @return           the resulting <tt>Vector</tt> of voice segments
     */
    Vector mapNumberAsDigits (Vector res, double number, int minDigits)
    {
        Stack digitStack = new Stack();

	// Rounds half up before splitting, so 407.6 gives "4", "0", "8".
	double absNumber = Math.floor (Math.abs (number) + 0.5);
	int d;
	// Runs at least minDigits times, padding with leading zeros, and then continues until no
	// digits remain. Digits are produced least significant first.
	for (d = minDigits; (d-- > 0) || (absNumber > 0.0); absNumber = Math.floor(absNumber / 10.0))
	{
	    digitStack.push (sysVoiceSeg (String.valueOf ((int) remainder10 (absNumber))));
	}

	// Popping the stack reverses the digits into speaking order.
	while (! digitStack.empty ()) {
	    res.addElement (digitStack.pop ());
	}

	return res;
    }

    /**
     * <tt>remainder10</tt> returns the last decimal digit of the rounded number.
     *
     * @param  number     the process input
     * @return            the right-most digit of the number
     */
    static final double remainder10 (double number)
    {
        double intP, remainder;

        number = Math.floor (number + 0.5);
        intP = Math.floor (number / 10.0);
        remainder = Math.floor (number - (intP * 10.0) + 0.5);

        // A floating-point error that pushes the result past 9 is taken as 0.
        if (Math.abs(remainder) > 9.0) { remainder = 0.0; }
        return remainder;
    }

    /**
     * <tt>mapAudioDateDay</tt> is used to place the weekday name into the <tt>res</tt>.
     *
     * @param  res       where to place the day of the week
     * @param  d         the date
     * @return           the resulting <tt>Vector</tt> of voice segments
     */
    Vector mapAudioDateDay (Vector res, Calendar d)
    {
	// Calendar numbers weekdays from 1 (Sunday) to 7 (Saturday), giving segments "day1" to "day7".
	int daynum = d.get (Calendar.DAY_OF_WEEK);
	String loc = "day" + String.valueOf (daynum);
	res.addElement (sysVoiceSeg (loc));
	return res;
    }

    /**
     * <tt>mapAudioDateDM</tt> is used to place the day of the month into the <tt>res</tt>.
     *
     * @param  res       where to place the day of month
     * @param  d         the date
     * @return           the resulting <tt>Vector</tt> of voice segments
     */
    Vector mapAudioDateDM (Vector res, Calendar d)
    {
	// Gives segments "dm1" to "dm31".
	int daynumM = d.get (Calendar.DAY_OF_MONTH);
	String locd = "dm" + String.valueOf (daynumM);
	res.addElement (sysVoiceSeg (locd));
	return res;
    }

    /**
     * <tt>mapAudioDateMonth</tt> is used to place the month's name into the <tt>res</tt>.
     * The mapAudioDate() method is responsible for the order of the date parts.
     *
     * @param  res       where to place the month name
     * @param  d         the date
     * @return           the resulting <tt>Vector</tt> of voice segments
     */
    Vector mapAudioDateMonth (Vector res, Calendar d)
    {
	// Calendar months are zero-based and map to "mon1" to "mon12". Any other value, such as
	// UNDECIMBER, appends nothing.
	int monthnum = d.get (Calendar.MONTH);
	switch (monthnum) {

	case Calendar.JANUARY:  res.addElement (sysVoiceSeg ("mon1")); break;
	case Calendar.FEBRUARY: res.addElement (sysVoiceSeg ("mon2")); break;
	case Calendar.MARCH:    res.addElement (sysVoiceSeg ("mon3")); break;
	case Calendar.APRIL:    res.addElement (sysVoiceSeg ("mon4")); break;
	case Calendar.MAY:      res.addElement (sysVoiceSeg ("mon5")); break;
	case Calendar.JUNE:     res.addElement (sysVoiceSeg ("mon6")); break;
	case Calendar.JULY:     res.addElement (sysVoiceSeg ("mon7")); break;
	case Calendar.AUGUST:   res.addElement (sysVoiceSeg ("mon8")); break;
	case Calendar.SEPTEMBER:res.addElement (sysVoiceSeg ("mon9")); break;

	case Calendar.OCTOBER:  res.addElement (sysVoiceSeg ("mon10")); break;
	case Calendar.NOVEMBER: res.addElement (sysVoiceSeg ("mon11")); break;
	case Calendar.DECEMBER: res.addElement (sysVoiceSeg ("mon12")); break;
	}
	return res;
    }

    /**
     * <tt>mapAudioDateYear</tt> is used to place the year into the <tt>res</tt>.
     * Years up to 1999 are spoken as hundreds followed by the rest
     * (e.g. nineteen hundred ninety nine); later years are spoken as
     * a whole number.
     *
     * @param  res       where to place the year
     * @param  d         the date
     * @return           the resulting <tt>Vector</tt> of voice segments
     */
    Vector mapAudioDateYear (Vector res, Calendar d)
    {
	long yearnum = d.get (Calendar.YEAR);
        long yearnumC = yearnum / 100;
        long yearnumD = yearnum % 100;

	// From 2000 on, the year is spoken as a whole number: 2002 gives "2", "thou", "2". Before
	// that, 1999 gives "19", "100", "99", and 1900 gives "19", "100".
	if (yearnumC > 19)
	{   mapNumberAsWords (res, yearnum);
	} else {
	    mapSmallNumberAsWords (res, yearnumC, false);
	    // Years below 100 have no hundreds part and skip the "100" segment.
	    if (yearnumC > 0) {
		res.addElement (sysVoiceSeg ("100"));
	    }
	    mapSmallNumberAsWords (res, yearnumD, false);
	}
	return res;
    }

}
