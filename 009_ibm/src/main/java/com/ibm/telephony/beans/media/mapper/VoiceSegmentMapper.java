package com.ibm.telephony.beans.media.mapper;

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

/* @(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentMapper.java, MediaBeans, Park, updtIY51179 SID=1.17 modified 01/12/17 18:09:49 extracted 04/01/14 20:04:07 */

/**
 * VoiceSegmentMapper instantiates VoiceSegments from media objects.
 *
 */
public class VoiceSegmentMapper implements MediaMapper
{
    /** The Copyright. */
    public static final String copyright =
	"Licensed Materials - Property of IBM 5648-A79"
	+" (C) Copyright IBM Corp. 1998, 2001"
	+" All Rights Reserved."
	+" US Government Users Restricted Rights"
	+" - Use, duplication or disclosure restricted by"
	+" GSA ADP Schedule Contract with IBM Corp.";

    public static final String sccsid =
	"@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentMapper.java, "
	+"MediaBeans, Park, updtIY51179 SID=1.17 modified 01/12/17 18:09:49"
	+" extracted 04/01/14 20:04:07";

    /**
     * Stays Locale.US until setMapperLocale is called. Mapper.getInstance calls it for every
     * instance it creates.
     */
    protected Locale mapperLocale = Locale.US;

    /**
     * Suffixes naming the currency speaking styles.
     */
    static String majorcurSuffix = "_majorcur";
    static String majorcursSuffix = "_majorcurs";
    static String minorcurSuffix = "_minorcur";
    static String minorcursSuffix = "_minorcurs";
    
    /**
     * The public map<Type>(Vector, <Type>) methods are the ones Mapper.findStyleMapper can
     * resolve. Their names and signatures must stay in that form.
     */
    public Vector mapAudioNumber(Vector mediaVector, AudioNumber mediaObject)
    {
	mapAudioNumber
	    (mediaVector, mediaObject.getValue());
	return mediaVector;
    }

    public Vector mapAudioDate(Vector mediaVector, AudioDate mediaObject)
    {
	Calendar audioDate = mediaObject.getValue();
	if (audioDate != null)
	    mapAudioDateMMDDYYYY(mediaVector, audioDate);
	return mediaVector;
    }

    /**
     * Currency is spoken as a plain number, without any unit.
     */
    public Vector mapAudioCurrency(Vector mediaVector, AudioCurrency mediaObject)
    {
	mapAudioNumber
	    (mediaVector, mediaObject.getValue());
	return mediaVector;
    }

    /**
     * Speak each non-space character of the string.
     */
    public Vector mapAudioString(Vector mediaVector, AudioString mediaObject)
    {
	// A null string adds nothing. Each non-space character becomes one segment, so "A B1" gives
	// "a", "b", "1".
	String str = mediaObject.getString();
	if (str != null)
	{
	    for(int i=0;i < str.length(); i++)
	    {
		if (! Character.isSpaceChar(str.charAt(i)))
		{
		    String s =  new Character
			(((str.toLowerCase(this.getMapperLocale()).charAt(i)))).
			toString();

		    //
		    // The segment name is the lower-case character itself.
		    //
		    
		    mediaVector.addElement(sysVoiceSeg(s));
		}
	    }
	}
	return mediaVector;
    }
    
    public Vector mapAudioTime(Vector mediaVector, AudioTime mediaObject)
    {
	Calendar audioTime = mediaObject.getValue();
	if (audioTime != null)
	    mapAudioDate24HourClock(mediaVector, audioTime);
	return mediaVector;
    }

    /**
     * Create system VoiceSegment.
     */
    VoiceSegment sysVoiceSeg(String audioFileName)
    {
		// Every segment is in the system category and uses the mapper's current locale.
		return new VoiceSegment
			(VoiceSegment.systemCategory, audioFileName,this.getMapperLocale());
    }

    /**
     * Find the remainder after long index division by base ten.
     */
    static final double remainder10(double i)
    {
	// The value is rounded to a whole number and its last digit taken; for example, 1234.6 rounds
	// to 1235 and gives 5. A result above 9, which can come from precision loss on huge values, is
	// forced to 0. Callers pass non-negative values.
	double round = Math.floor(i+.5);
	double rem = Math.floor(round-(Math.floor(round/10)*10)+.5);
	if (Math.abs(rem) > 9) // catch underflow
	    rem = 0;
	return rem;
    }

    static final boolean divisible(long n, long x)
    {
	return n%x == 0;
    }

    Vector mapNumberSign(Vector mediaVector, long value)
    {
	if (value < 0) mediaVector.addElement(sysVoiceSeg("minus"));
	return mediaVector;
    }

    Vector mapNumberSign(Vector mediaVector, double value)
    {
	if (value < 0) mediaVector.addElement(sysVoiceSeg("minus"));
	return mediaVector;
    }

    /**
     * Speak a number as digits, with up to two digits after the point.
     */
    Vector mapAudioNumber(Vector mediaVector, double value)
    {
	// Magnitudes below .005 are spoken as "0" with no sign. Adding .005 rounds to two decimals.
	// For example, 3.456 gives "3", "point", "4", "6", while 2.999 gives "3" and no point.
	if (Math.abs(value) < .005)
	    mediaVector.addElement(sysVoiceSeg("0"));
	else
	{
	    mapNumberSign(mediaVector, value);
	    double unsignedValue = Math.abs(value)+.005;
	    // A Java cast of a larger double to long would clamp at Long.MAX_VALUE, so the double
	    // overload is used for large values.
	    if (unsignedValue < ((double) Long.MAX_VALUE))
		mapNumberAsDigits(mediaVector, (long) unsignedValue, 1);
	    else
		mapNumberAsDigits
		    (mediaVector, Math.floor(unsignedValue), 1);
	    // The fraction is 0 to 99. Passing mt=2 keeps its leading zero, so 1.05 gives "point",
	    // "0", "5".
	    long fraction = (long)
		(100*(unsignedValue-Math.floor(unsignedValue)));
	    if (fraction > 0)
	    {
		mediaVector.addElement(sysVoiceSeg("point"));
		mapNumberAsDigits(mediaVector, fraction, 2);
	    }
	}
	return mediaVector;
    }

    Vector mapAudioDateMMDDYYYY(Vector mediaVector, Calendar date)
    {
	mapAudioDateMonth(mediaVector, date);
	mapAudioDateDay(mediaVector, date);
	mapAudioDateYear(mediaVector, date);
	return mediaVector;
    }

    Vector mapAudioDateDDMMYYYY(Vector mediaVector, Calendar date)
    {
	mapAudioDateDay(mediaVector, date);
	mediaVector.addElement(sysVoiceSeg("of"));
	mapAudioDateMonth(mediaVector, date);
	mapAudioDateYear(mediaVector, date);
	return mediaVector;
    }

    Vector mapAudioDateYYYYMMDD(Vector mediaVector, Calendar date)
    {
	mapAudioDateYear(mediaVector, date);
	mapAudioDateMonth(mediaVector, date);
	mapAudioDateDay(mediaVector, date);
	return mediaVector;
    }

    /**
     * Speak the day of the week followed by month, day and year.
     */
    Vector mapAudioDateDOWMMDDYYYY(Vector mediaVector, Calendar date)
    {
	// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), giving the segments day1 to day7.
	int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
	mediaVector.addElement
	    (sysVoiceSeg("day"+String.valueOf(dayOfWeek)));
	mapAudioDateMonth(mediaVector, date);
	mapAudioDateDay(mediaVector, date);
	mapAudioDateYear(mediaVector, date);
	return mediaVector;
    }

    Vector mapAudioDateDOWDDMMYYYY(Vector mediaVector, Calendar date)
    {
	int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
	mediaVector.addElement
	    (sysVoiceSeg("day"+String.valueOf(dayOfWeek)));
	mapAudioDateDay(mediaVector, date);
	mediaVector.addElement(sysVoiceSeg("of"));
	mapAudioDateMonth(mediaVector, date);
	mapAudioDateYear(mediaVector, date);
	return mediaVector;
    }

    Vector mapAudioDateDOW(Vector mediaVector, Calendar date)
    {
	int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
	mediaVector.addElement
	    (sysVoiceSeg("day"+String.valueOf(dayOfWeek)));
	return mediaVector;
    }

    Vector mapAudioDateDOWMMDD(Vector mediaVector, Calendar date)
    {
	int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
	mediaVector.addElement
	    (sysVoiceSeg("day"+String.valueOf(dayOfWeek)));
	mapAudioDateMonth(mediaVector, date);
	mapAudioDateDay(mediaVector, date);
	return mediaVector;
    }

    Vector mapAudioDateDOWDDMM(Vector mediaVector, Calendar date)
    {
	int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
	mediaVector.addElement
	    (sysVoiceSeg("day"+String.valueOf(dayOfWeek)));
	mapAudioDateDay(mediaVector, date);
	mediaVector.addElement(sysVoiceSeg("of"));
	mapAudioDateMonth(mediaVector, date);
	return mediaVector;
    }

    Vector mapAudioDateMMDD(Vector mediaVector, Calendar date)
    {
	mapAudioDateMonth(mediaVector, date);
	mapAudioDateDay(mediaVector, date);
	return mediaVector;
    }

    Vector mapAudioDateDDMM(Vector mediaVector, Calendar date)
    {
	mapAudioDateDay(mediaVector, date);
	mediaVector.addElement(sysVoiceSeg("of"));
	mapAudioDateMonth(mediaVector, date);
	return mediaVector;
    }

    Vector mapAudioDateMY(Vector mediaVector, Calendar date)
    {
	mapAudioDateMonth(mediaVector, date);
	mapAudioDateYear(mediaVector, date);
	return mediaVector;
    }

    /**
     * Speak the time as a 24-hour clock value followed by "hours".
     */
    Vector mapAudioDate24HourClock(Vector mediaVector, Calendar date)
    {
	// 07:05 gives "oh", "7", "oh", "5", "hours"; 13:30 gives "13", "30", "hours". Hour 0 gets no
	// "oh" but is spoken as "0", so 00:00 gives "0", "hund", "hours".
	int hour = date.get(Calendar.HOUR_OF_DAY);
	int minute = date.get(Calendar.MINUTE);
	if (hour > 0 && hour < 10) 
		mediaVector.addElement(sysVoiceSeg("oh"));
	mapSmallNumberAsWords(mediaVector, hour, true);
	if (minute == 0)
	    mediaVector.addElement(sysVoiceSeg("hund"));
	else {
	    if (minute < 10) 
					mediaVector.addElement(sysVoiceSeg("oh"));
	    mapSmallNumberAsWords(mediaVector, minute, false);
	}
	mediaVector.addElement(sysVoiceSeg("hours"));
	return mediaVector;
    }

    /**
     * Speak the time as a 12-hour clock value followed by "am" or "pm".
     */
    Vector mapAudioDate12HourClock(Vector mediaVector, Calendar date)
    {
	// HOUR is 0 to 11, and 0 is spoken as 12. am/pm comes from HOUR_OF_DAY, so 00:15 gives "12",
	// "15", "am" and 12:00 gives "12", "pm".
	int hour = date.get(Calendar.HOUR);
	int minute = date.get(Calendar.MINUTE);
	boolean morning = date.get(Calendar.HOUR_OF_DAY) < 12;
	if (hour == 0) hour = 12;
	mapSmallNumberAsWords(mediaVector, hour, false);
	if (minute != 0)
	{
	    if (minute < 10) 
					mediaVector.addElement(sysVoiceSeg("oh"));
	    mapSmallNumberAsWords(mediaVector, minute, false);
	}
	mediaVector.addElement(sysVoiceSeg(morning ? "am" : "pm"));
	return mediaVector;
    }

    Vector mapAudioDateDay(Vector mediaVector, Calendar date)
    {
	// Gives the segments dm1 to dm31.
	int day = date.get(Calendar.DAY_OF_MONTH);
	mediaVector.addElement
	    (sysVoiceSeg("dm"+String.valueOf(day)));
		return mediaVector;
    }

    /**
     * Speak a year of at least 1000: whole thousands as thousands,
     * 2001 to 2009 as "thousand and" the last digit, and other years
     * as the hundreds followed by the last two digits.
     * Years below 1000 are not spoken.
     */
    Vector mapAudioDateYear(Vector mediaVector, Calendar date)
    {
	// 2000 gives "2", "thou"; 2005 gives "2", "thou", "and", "5"; 1900 gives "19", "hund"; 1905
	// gives "19", "oh", "5"; 1999 gives "19", "90", "9".
	int year = date.get(Calendar.YEAR);
	int remOf100 = year%100;
	if (year >= 1000)
	{
	    if (divisible(year, 1000)) // millenniums
	    {
		mediaVector.addElement(sysVoiceSeg(String.valueOf(year/1000)));
		mediaVector.addElement(sysVoiceSeg("thou"));
	    }
	    //
	    //  Years 2001 - 2009 are spoken as
	    //  "two thousand and" the last digit
	    //
	    else if ( (year >= 2001) && (year <=2009) )
	    {
		mediaVector.addElement(sysVoiceSeg(String.valueOf(year/1000)));
		mediaVector.addElement(sysVoiceSeg("thou"));
		mediaVector.addElement(sysVoiceSeg("and"));
		mapSmallNumberAsWords(mediaVector, remOf100, false);
	    }
	    else
	    {
		mapSmallNumberAsWords(mediaVector, year/100, false);
		if (divisible(year, 100))
		    mediaVector.addElement(sysVoiceSeg("hund")); // hundreds
		else
		{
		    if (remOf100 < 10) 
						mediaVector.addElement(sysVoiceSeg("oh"));
		    mapSmallNumberAsWords(mediaVector, remOf100, false);
		}
	    }
	}
	return mediaVector;
    }

    /**
     * Map a non-negative number as words.<br>
     * For example, "seventy-five".
     * Hundreds are spoken as the number of hundreds followed by "hund".
     * Speak zero only if directed to do so.
     */
    Vector mapSmallNumberAsWords(Vector mediaVector, long value, boolean zeroOK)
    {
		// 75 gives "70", "5"; 342 gives "3", "hund", "40", "2"; 300 gives "3", "hund". Values up
		// to 20 are a single segment. A negative value matches no branch and adds nothing.
		if (value >= 100)
		{
			mapSmallNumberAsWords(mediaVector, value/100, false);
			mediaVector.addElement(sysVoiceSeg("hund"));
			mapSmallNumberAsWords(mediaVector, value%100, false);
		}
		else if (value > 20)
		{
			mediaVector.addElement(sysVoiceSeg(String.valueOf(value-value%10)));
				if (value%10 > 0)
				mediaVector.addElement(sysVoiceSeg(String.valueOf(value%10)));
		}
		else if (value > 0 || (zeroOK && value == 0))
				mediaVector.addElement(sysVoiceSeg(String.valueOf(value)));
		return mediaVector;
	}

    /**
     * Map a small int value as words; zero is spoken only if zeroOK is set.
     */
    Vector mapSmallNumberAsWords(Vector mediaVector, int value, boolean zeroOK)
    {
	return mapSmallNumberAsWords(mediaVector, (long) value, zeroOK);
    }

    Vector mapAudioDateMonth(Vector mediaVector, Calendar date)
    {
	// Calendar.MONTH is zero-based, so the segments run from mon1 to mon12. Any other value adds
	// nothing.
	int month = date.get(Calendar.MONTH);
	switch (month)
	{
	case 0:
	    mediaVector.addElement(sysVoiceSeg("mon1"));
	    break;
	case 1:
	    mediaVector.addElement(sysVoiceSeg("mon2"));
	    break;
	case 2:
	    mediaVector.addElement(sysVoiceSeg("mon3"));
	    break;
	case 3:
	    mediaVector.addElement(sysVoiceSeg("mon4"));
	    break;
	case 4:
	    mediaVector.addElement(sysVoiceSeg("mon5"));
	    break;
	case 5:
	    mediaVector.addElement(sysVoiceSeg("mon6"));
	    break;
	case 6:
	    mediaVector.addElement(sysVoiceSeg("mon7"));
	    break;
	case 7:
	    mediaVector.addElement(sysVoiceSeg("mon8"));
	    break;
	case 8:
	    mediaVector.addElement(sysVoiceSeg("mon9"));
	    break;
	case 9:
	    mediaVector.addElement(sysVoiceSeg("mon10"));
	    break;
	case 10:
	    mediaVector.addElement(sysVoiceSeg("mon11"));
	    break;
	case 11:
	    mediaVector.addElement(sysVoiceSeg("mon12"));
	    break;
	}
	return mediaVector;
    }

    /**
     * Speak the magnitude of a number as digits.<br>
     * Speak at least <i>mt</i> digits regardless of the size of the number.
     */
    Vector mapNumberAsDigits(Vector mediaVector, double value, int mt)
    {
	// Digits are pushed least significant first, and popping restores speaking order. mt forces
	// leading zeros: 5 with mt 2 gives "0", "5", while 0 with mt 0 gives nothing.
	Stack valueStack = new Stack();
	value = Math.floor(Math.abs(value)+.5);
	while (mt-- > 0 || value > 0)
	{
	    valueStack.push
		(sysVoiceSeg
		 (String.valueOf((int) remainder10(value))));
	    value=Math.floor(value/10);
	}
	while (!valueStack.empty()) // reverse order
	    mediaVector.addElement(valueStack.pop());
	return mediaVector;
    }

    /**
     * Speak the magnitude of a number as digits.<br>
     * Speak at least <i>mt</i> digits regardless of the size of the number.
     */
    Vector mapNumberAsDigits(Vector mediaVector, long value, int mt)
    {
	Stack valueStack = new Stack();
	// Same digit rule as the double overload above, using exact long arithmetic.
	value = Math.abs(value);
	while (mt-- > 0 || value > 0)
	{
	    valueStack.push
		(sysVoiceSeg
		 (String.valueOf(value%10)));
	    value=value/10;
	}
	while (!valueStack.empty()) // reverse order
	    mediaVector.addElement(valueStack.pop());
	return mediaVector;
    }

    /**
     * Retrieve the Locale being used by the mapper
     */
    public Locale getMapperLocale()
      {
	return this.mapperLocale;
      }

    /**
     * Sets the Locale being used by the mapper
     * @param mediaLocale  Locale to use
    */
    public void setMapperLocale(Locale mediaLocale)
      {
        // The new locale applies only to segments created afterwards. Instances from
        // Mapper.getInstance are shared by all callers of the same type and locale.
        this.mapperLocale =  mediaLocale;
      }
}
