/*
 * Turns numbers, strings, currency amounts, times and dates into ordered Vectors of
 * system-category VoiceSegments for Catalan, each segment named by a word key such as "13", "mon3"
 * or "hours". Every public map method appends to the caller's Vector and returns that same Vector,
 * so several calls can build one utterance. Numbers below 1e12 go through mapNumberAsWords, which
 * splits off billions, millions and thousands and hands each group of up to three digits to
 * mapSmallNumberAsWords; larger values are read digit by digit. An attribute argument picks the
 * form of numbers ending in 1, and the mapper locale is stamped on every segment as it is made.
 */
package com.ibm.telephony.beans.media.mapper;

public class VoiceSegmentIBMMapper_ca implements MediaMapper
{
	public static final String sccsid = "@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_ca.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.2 modified 01/12/17 19:14:21 extracted 02/03/12 16:11:32";

	public static final String copyright = "(c) Copyright Example Vendor 1998.";

	/**
	 * Group sizes used by mapNumberAsWords; callers pass it only values below 1e12, so the
	 * billions count stays under 1000.
	 */
	final static long BILLION   = 1000000000;
	final static long MILLION   = 1000000;
	final static long THOUSAND  = 1000;

	/**
	 * Appended to a currency id to name the unit segment: major forms for the whole part, minor
	 * forms for the cents, with the "s" forms used for any count other than one.
	 */
	static String majorcurSuffix = "_majorcur";	
	static String majorcursSuffix = "_majorcurs";
	static String minorcurSuffix = "_minorcur";	
	static String minorcursSuffix = "_minorcurs";

   /**
    * Catalan with no country; subclasses replace it in their constructors, and sysVoiceSeg reads
    * it each time a segment is made.
    */
   protected java.util.Locale mapperLocale = new java.util.Locale("ca","");

        public java.util.Locale getMapperLocale()
        {
	return mapperLocale;
        }


        public void setMapperLocale(java.util.Locale locale)
        {
		mapperLocale = locale;
        }

/**
 * Spoken as an integer because mapAudioNumberInteger drops the fraction, so 3.7 gives "3".
 */
public java.util.Vector mapAudioNumber(java.util.Vector vector, com.ibm.telephony.beans.media.AudioNumber num)
{
	return mapAudioNumberInteger( vector, num.getValue() );
}
public java.util.Vector mapAudioNumberInteger(java.util.Vector vector, com.ibm.telephony.beans.media.AudioNumber num)
{
	return mapAudioNumberInteger( vector, num.getValue() );
}
public java.util.Vector mapAudioNumberInteger(java.util.Vector vector, double num)
{
	// The cast truncates toward zero, so -0.4 gives l == 0 and is spoken as "0" with no "minus".
	long l = (long)Math.abs(num);
		if ( l==0 )
		vector.addElement(sysVoiceSeg("0"));
		else
		if ( l >= 1e12 )
		{
		// too large to speak as words, read digit by digit
		mapNumberSign(vector, num);
		// mapNumberAsDigits rounds instead of truncating, so a fraction can change the last digit
		// on this path.
		mapNumberAsDigits(vector, num, 1);
		}
		else
		{
		mapNumberSign(vector, num);
		// Attribute 0 keeps plain number keys, so 21 gives "21" rather than "21m".
		mapNumberAsWords(vector, l, 0);
		}
	return vector;
}
public java.util.Vector mapAudioNumberCounter(java.util.Vector vector, com.ibm.telephony.beans.media.AudioNumber num)
{
	return mapAudioNumberInteger( vector, num.getValue() );
}
public java.util.Vector mapAudioNumberDigits(java.util.Vector vector, com.ibm.telephony.beans.media.AudioNumber num)
{
	return mapAudioNumberDigits( vector, num.getValue() );
}
public java.util.Vector mapAudioNumberDigits(java.util.Vector vector, double num)
{
	mapNumberSign(vector, num);
	mapNumberAsDigits(vector, num, 1);
	return vector;
}
public java.util.Vector mapAudioString(java.util.Vector vector, com.ibm.telephony.beans.media.AudioString str)
{
	return mapAudioString( vector, str.getString() );
}
public java.util.Vector mapAudioString(java.util.Vector vector, String str)
{
		// Adds one segment per non-space character, lowercased with the mapper locale; a null
		// string leaves the vector unchanged.
		if ( str != null )
	{
	for (int i=0; i<str.length(); i++)
	{
	if ( !Character.isSpaceChar( str.charAt(i) ) )
	vector.addElement(sysVoiceSeg((new Character(str.toLowerCase(getMapperLocale()).charAt(i))).toString()));
	}
	}
	return vector;
}
public java.util.Vector mapAudioCurrency(java.util.Vector vector, com.ibm.telephony.beans.media.AudioCurrency cur, String curid)
{
	// The amount is read through AudioNumber; curid serves only as the prefix of the unit segment
	// names.
	double val = ( (com.ibm.telephony.beans.media.AudioNumber) cur ).getValue();
		// Zero is spoken as "0" followed by the plural major unit, with no sign.
		if ( val==0 )
	{
	vector.addElement(sysVoiceSeg("0"));
	vector.addElement(sysVoiceSeg(curid + majorcursSuffix));
	}
	else
		if ( Math.abs(val)>=1e12 )
	{
	// At or above 1e12 the amount is rounded and read digit by digit, no cents are spoken, and the
	// plural unit follows.
	this.mapAudioNumberDigits(vector, ( (com.ibm.telephony.beans.media.AudioNumber) cur ).getValue() );
	vector.addElement(sysVoiceSeg(curid + majorcursSuffix));
	}
	else
	{
		// Rounding the absolute value to whole hundredths comes first, so 0.004 yields n1 == 0 and
		// n2 == 0 and is spoken as "0" and the plural major unit with no cents.
		long hundredths = Math.round(Math.abs(val) * 100);
		long n1 = hundredths / 100;

	mapNumberSign(vector, val);
		// mapNumberAsWords adds nothing for zero, so an amount under one unit, such as 0.50, needs
		// this explicit "0" before the unit, "and", "50" and the plural minor unit.
		if ( n1 == 0 )
	vector.addElement(sysVoiceSeg("0"));
	else
	mapNumberAsWords(vector, n1, 2);

	// The singular major unit is used only for exactly one; 1.01 gives "1m", majorcur, "and",
	// "1m", minorcur.
	vector.addElement(sysVoiceSeg( curid + ( (n1==1)? majorcurSuffix : majorcursSuffix) ));

		// Cents are rounded to two places, so 7.25 gives n1 = 7 and n2 = 25, and 2.996 gives n1 = 3.
		long n2 = hundredths % 100;

		if ( n2>0 )
	{
	vector.addElement(sysVoiceSeg("and"));
	// Cents use genero 2 whatever the whole part.
	mapSmallNumberAsWords(vector, n2, 2);
	vector.addElement(sysVoiceSeg( curid + ( (n2==1)? minorcurSuffix : minorcursSuffix) ));
	}
	}
	return vector;
}
/**
 * Both time methods read only the hour of day and the minute from the calendar, so seconds are
 * never spoken.
 */
public java.util.Vector mapAudioTime(java.util.Vector vector, com.ibm.telephony.beans.media.AudioTime date)
{
	return mapAudioDate24HourClock( vector, ( (com.ibm.telephony.beans.media.AudioCalendar) date ).getValue() );
}
public java.util.Vector mapAudioTimeHM(java.util.Vector vector, com.ibm.telephony.beans.media.AudioTime date)
{
	return mapAudioDate24HourClock(vector, ( (com.ibm.telephony.beans.media.AudioCalendar) date ).getValue());
}
/**
 * Output is "las"/"la", the hour, "hour(s)" and, for non-zero minutes, "and" plus the minutes with
 * attribute 2; 13:05 gives "las", "13", "hours", "and", "5".
 */
java.util.Vector mapAudioDate24HourClock(java.util.Vector vector, java.util.Calendar date)
{
		int hours   = date.get( java.util.Calendar.HOUR_OF_DAY );
		int minutes = date.get( java.util.Calendar.MINUTE );
		// Hours 1 and 21 use their own "f" keys, and 1 takes "la"; every other hour goes through
		// mapSmallNumberAsWords, while 0 is added directly because that method emits nothing for
		// zero.
		if ( hours==0 )
	{
	vector.addElement(sysVoiceSeg("las"));
	vector.addElement(sysVoiceSeg("0"));
	}
		else if ( hours==1 )
	{
	vector.addElement(sysVoiceSeg("la"));
	vector.addElement(sysVoiceSeg("1f"));
	}
		else if ( hours==21 )
	{
	vector.addElement(sysVoiceSeg("las"));
	vector.addElement(sysVoiceSeg("21f"));
	}
	else
	{
	vector.addElement(sysVoiceSeg("las"));
	mapSmallNumberAsWords(vector, (long) hours, 0);
	}


	// Only hour 1 takes the singular; 21 still gives "hours".
	if (hours==1)
	vector.addElement(sysVoiceSeg("hour"));
	else
	vector.addElement(sysVoiceSeg("hours"));


		if ( minutes>0 )
	{
	vector.addElement(sysVoiceSeg("and"));
	mapSmallNumberAsWords(vector, (long) minutes, 2);
	}

	return vector;
}
public java.util.Vector mapAudioDate(java.util.Vector vector, com.ibm.telephony.beans.media.AudioDate date)
{
		java.util.Calendar calendar = ( (com.ibm.telephony.beans.media.AudioCalendar) date ).getValue();
		// A null calendar adds nothing, and the vector is returned as given.
		if ( calendar != null )
	mapAudioDate(vector, calendar, true, true, true, true);
	return vector;
}
/**
 * Each flag adds one part in a fixed order: weekday, "el" plus day of month, month, then year.
 * With all flags on, Monday 5 March 2001 gives "day2", "el", "5", "de", "mon3", "2", "thou", "1".
 */
public java.util.Vector mapAudioDate(java.util.Vector vector, java.util.Calendar calendar, 
  boolean flgFullDay, boolean flgDayOfMonth, boolean flgFullMonth, boolean flgFullYear)
{

		if ( flgFullDay )
	mapAudioDateDay(vector, calendar);
		if ( flgDayOfMonth )
	{
	vector.addElement(sysVoiceSeg("el"));
		// The first of the month has its own key "dm1"; other days are plain numbers.
		if (calendar.get(java.util.Calendar.DAY_OF_MONTH)==1)
	vector.addElement(sysVoiceSeg("dm1"));
		else
	mapSmallNumberAsWords(vector, calendar.get(java.util.Calendar.DAY_OF_MONTH), 0);
	}
		if ( flgFullMonth )
	{
		// "de" links the month only when a weekday or day was spoken before it, so month-and-year
		// output starts directly with the month.
		if ( flgFullDay || flgDayOfMonth )
	vector.addElement(sysVoiceSeg("de"));
	mapAudioDateMonth(vector, calendar);
	}
		if ( flgFullYear )
	mapAudioDateYear(vector, calendar);

	return vector;
}
public java.util.Vector mapAudioDateFull(java.util.Vector vector, com.ibm.telephony.beans.media.AudioDate date)
{
		java.util.Calendar calendar = ( (com.ibm.telephony.beans.media.AudioCalendar) date ).getValue();
		if ( calendar != null )
	{
	mapAudioDate(vector, calendar, true, true, true, true);
	}
	return vector;
}
public java.util.Vector mapAudioDateDOW(java.util.Vector vector, com.ibm.telephony.beans.media.AudioDate date)
{
		java.util.Calendar calendar = ( (com.ibm.telephony.beans.media.AudioCalendar) date ).getValue();
		if ( calendar != null )
	mapAudioDate(vector, calendar, true, false, false, false);
	return vector;
}
public java.util.Vector mapAudioDateDMD(java.util.Vector vector, com.ibm.telephony.beans.media.AudioDate date)
{
		java.util.Calendar calendar = ( (com.ibm.telephony.beans.media.AudioCalendar) date ).getValue();
		if ( calendar != null )
	mapAudioDate(vector, calendar, true, true, true, false);
	return vector;
}
public java.util.Vector mapAudioDateMD(java.util.Vector vector, com.ibm.telephony.beans.media.AudioDate date)
{
		java.util.Calendar calendar = ( (com.ibm.telephony.beans.media.AudioCalendar) date ).getValue();
		if ( calendar != null )
	mapAudioDate(vector, calendar, false, true, true, false);
	return vector;
}
public java.util.Vector mapAudioDateMY(java.util.Vector vector, com.ibm.telephony.beans.media.AudioDate date)
{
		java.util.Calendar calendar = ( (com.ibm.telephony.beans.media.AudioCalendar) date ).getValue();
		if ( calendar != null )
	mapAudioDate(vector, calendar, false, false, true, true);
	return vector;
}
public java.util.Vector mapAudioDateMDY(java.util.Vector vector, com.ibm.telephony.beans.media.AudioDate date)
{
		java.util.Calendar calendar = ( (com.ibm.telephony.beans.media.AudioCalendar) date ).getValue();
		if ( calendar != null )
	mapAudioDate(vector, calendar, false, true, true, true);
	return vector;
}
/**
 * Builds each segment in the system category with the locale current at call time, so
 * setMapperLocale affects only segments made afterwards.
 */
com.ibm.telephony.beans.media.VoiceSegment sysVoiceSeg(String word)
{
	return new com.ibm.telephony.beans.media.VoiceSegment(com.ibm.telephony.beans.media.VoiceSegment.systemCategory, word, this.getMapperLocale());
}
java.util.Vector mapNumberSign(java.util.Vector words, double num)
{
	if (num<0)
	words.addElement(sysVoiceSeg("minus"));
	return words;
}
/**
 * Rounds the absolute value to a whole number, pushes its digits lowest first and pops them so
 * they come out highest first; minDigits forces leading zeros. For example, 305 gives "3", "0",
 * "5", and 0 with minDigits 1 gives "0".
 */
java.util.Vector mapNumberAsDigits(java.util.Vector words, double num, int minDigits)
{
		java.util.Stack stack = new java.util.Stack();
	num = Math.floor(Math.abs(num)+.5);
		while ( minDigits-->0 || num>0 )
	{
	stack.push(sysVoiceSeg(String.valueOf( (int)remainder10(num) )));
	num = Math.floor(num/10);
	}
		while ( ! stack.empty() )
	{
	words.addElement( stack.pop() );
	}
	return words;
}
// last decimal digit of the rounded value
static final double remainder10(double x)
{
		// Subtracting ten times the floored tenth leaves the digit, as in 1234 - 1230 = 4; the
		// guard below turns any result outside -9..9 into 0.
		double y =  x = Math.floor(x+.5);
		y = Math.floor(y/10);
		y = x - y*10;
		y = Math.floor(y+.5);
		if ( Math.abs(y)>9 )
	y = 0;
	return y;
}
/**
 * At each power, the group count is spoken through mapSmallNumberAsWords, then the group word,
 * then the remainder recursively; a zero remainder adds nothing.
 */
java.util.Vector mapNumberAsWords(java.util.Vector words, long num, int attribt)
{
		if ( num >= BILLION )
	{
		// A count of one billion is spoken as "bill" alone, and the remainder keeps attribt; from
		// two billion up the count takes attribute 2, "bills" follows, and the remainder uses
		// attribute 0.
		if ( (num/BILLION) < 2 )
	{
	words.addElement(sysVoiceSeg("bill"));
	mapNumberAsWords(words, num % BILLION, attribt);
	}
	else
	{
	mapSmallNumberAsWords(words, num / BILLION, 2);
	words.addElement(sysVoiceSeg("bills"));
	mapNumberAsWords(words, num % BILLION, 0);
	}
	}
	else if ( num >= MILLION )
	{
	// The millions count always uses attribute 2, so one million gives "1m", "mill" and 21 million
	// gives "21m", "mills".
	mapSmallNumberAsWords(words, num / MILLION, 2);
		if ( (num/MILLION) == 1 )
	words.addElement(sysVoiceSeg("mill"));
	else
	words.addElement(sysVoiceSeg("mills"));
	mapNumberAsWords(words, num % MILLION, 0);
	}
	else if ( num >= THOUSAND )
	{
		// A single thousand is just "thou" with no count, so 1999 gives "thou", "900", "99"; from
		// 2000 on, the count comes first and keeps attribt.
		if ( num/THOUSAND < 2 )
	words.addElement(sysVoiceSeg("thou"));
	else
	{
	mapSmallNumberAsWords(words, num / THOUSAND, attribt);
	words.addElement(sysVoiceSeg("thou"));
	}
	mapNumberAsWords(words, num % THOUSAND, attribt);
	}
	else
	mapSmallNumberAsWords(words, num, attribt);
	return words;
}
/**
 * Handles 0 to 999: the hundreds become one key ("100", "100s" for 101–199, or the round hundred
 * such as "300"), then the rest recurses; 0 adds nothing.
 */
java.util.Vector mapSmallNumberAsWords(java.util.Vector words, long num, int attribut)
{
		if ( num == 100 )
	{
	words.addElement(sysVoiceSeg("100"));
	}
		else if ( num > 100 && num < 200 )
	{
	words.addElement(sysVoiceSeg("100s"));
	mapSmallNumberAsWords(words, (num % 100), attribut);
	}
		else if ( num >= 200 )
	{
	words.addElement(sysVoiceSeg(String.valueOf(num-(num % 100))));
	mapSmallNumberAsWords(words, (num % 100), attribut);
	}
		else if ( num > 0 )
	{
		// Attribute 0 keeps the plain key, while attribute 2 adds "m" to numbers ending in 1, so
		// 21 gives "21m" and 11 gives "11m"; other attribute values add nothing for 1–99.
		if (attribut == 0)
			{
			words.addElement(sysVoiceSeg(String.valueOf(num)));
			}
            else if (attribut == 2)
	                {
			if ((num%10) == 1)
				{
				words.addElement(sysVoiceSeg(String.valueOf(String.valueOf(num) + "m")));
				}
			else
				{
				words.addElement(sysVoiceSeg(String.valueOf(num)));
				}
			}
	}
	return words;
}
java.util.Vector mapAudioDateDay(java.util.Vector words, java.util.Calendar date)
{
		int dayOfWeek = date.get( java.util.Calendar.DAY_OF_WEEK );
		// Keys follow Calendar's DAY_OF_WEEK numbering, Sunday 1 to Saturday 7, giving "day1" to
		// "day7".
		String dayOfWeek_String = "day" + String.valueOf(dayOfWeek);
		words.addElement( sysVoiceSeg(dayOfWeek_String) );
	return words;
}
java.util.Vector mapAudioDateMonth(java.util.Vector words, java.util.Calendar date)
{
		// Calendar.MONTH counts from 0, so January becomes "mon1"; any value outside 0–11 adds
		// nothing.
		switch ( date.get( java.util.Calendar.MONTH ) )
	{
				case 0:
		words.addElement(sysVoiceSeg("mon1"));
		break;
	case 1:
		words.addElement(sysVoiceSeg("mon2"));
		break;
	case 2:
		words.addElement(sysVoiceSeg("mon3"));
		break;
	case 3:
		words.addElement(sysVoiceSeg("mon4"));
		break;
	case 4:
		words.addElement(sysVoiceSeg("mon5"));
		break;
	case 5:
		words.addElement(sysVoiceSeg("mon6"));
		break;
	case 6:
		words.addElement(sysVoiceSeg("mon7"));
		break;
	case 7:
		words.addElement(sysVoiceSeg("mon8"));
		break;
	case 8:
		words.addElement(sysVoiceSeg("mon9"));
		break;
	case 9:
		words.addElement(sysVoiceSeg("mon10"));
		break;
	case 10:
		words.addElement(sysVoiceSeg("mon11"));
		break;
	case 11:
		words.addElement(sysVoiceSeg("mon12"));
		break;
	}
	return words;
}
java.util.Vector mapAudioDateYear(java.util.Vector words, java.util.Calendar date)
{
		int year = date.get( java.util.Calendar.YEAR );
	// The year is spoken in words with attribute 0, so 1998 gives "thou", "900", "98".
	return mapNumberAsWords(words, year, 0);
}
}
