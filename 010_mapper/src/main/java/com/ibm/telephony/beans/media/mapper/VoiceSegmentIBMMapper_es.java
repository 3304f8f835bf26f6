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
 * Class that maps media concepts into VoiceSegment primitives.
 * This mapper defines only what the current assumptions about
 * audio baseclass libraries are; subclasses may break
 * the assumptions but are not required to.
 * When subclassing this mapper, it is strongly
 * recommended that mapper methods be translated into target
 * code rather than calling this mapper.
 * <p>
 * This mapper uses the following categories of <code>VoiceSegment</code>:
 * <ul>
 * <li> The <code>systemCategory</code> is used for primitives shipped with
 * the mapper.
 * </ul>
 */
 


public class VoiceSegmentIBMMapper_es
implements MediaMapper
{
  public static final String copyright = "(c) Copyright Sample Vendor 1998.";
  public static final String sccsid = "@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_es.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.2 modified 01/12/17 19:14:25 extracted 02/03/12 16:11:33";

  //----------------------------------------------------------------------------
  //  
  //  public
  //
  //----------------------------------------------------------------------------
  //------------------------------------------------------------
  /**
   * @return    mapper locale or null for default locale
   * @see       #setMapperLocale
   */
  //------------------------------------------------------------
  public Locale getMapperLocale ()  { 
    return this.mapperLocale;
  } //getMapperLocale

  
  //------------------------------------------------------------
  /**
   * Sets the mapper locale. This will determine 
   * the selection of primitives in the applied mapper.
   *
   * @param     aLocale mapper locale or null for default locale
   * @see       #getMapperLocale
   */
  //------------------------------------------------------------
  public void setMapperLocale (Locale aLocale)  {
    this.mapperLocale = aLocale;
  } //setMapperLocale

  
public VoiceSegmentIBMMapper_es() 
{
	String baseLocaleLanguage = "es";
    // A language-only locale. Every segment built by sysVoiceSeg carries it, so it selects the
    // primitive set.
    this.mapperLocale = new Locale(baseLocaleLanguage,"");
}
///////////////////////////////////////////////////////////////////////
  //------------------------------------------------------------
/**
   * Maps an AudioNumber.
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
  public Vector mapAudioNumber (Vector vec, AudioNumber anAudioNumber)
  {
  // The integer mapper truncates toward zero, so 3.7 is spoken as 3.
  return mapAudioNumberInteger (vec, anAudioNumber.getValue ());
  }//mapAudioNumber ()


  //------------------------------------------------------------
/**
   * Maps an AudioNumberInteger.
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
  public Vector mapAudioNumberInteger
    (Vector vec, AudioNumber anAudioNumberInteger)
{
  return mapAudioNumberInteger (vec, anAudioNumberInteger.getValue ()); 
  }//mapAudioNumberInteger ()


  //------------------------------------------------------------
/**
   * Maps an integer number.
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
  public Vector mapAudioNumberInteger
    (Vector vec, double aNumber)  { 
    // The value is truncated toward zero, and zero is tested before the sign is added, so -0.4
    // gives only "0" with no "minus".
    long absVal = (long) Math.abs (aNumber);

    if (absVal == 0) { 
      vec.addElement (sysVoiceSeg ("0"));
    }//if zero
	else if (absVal>=1000000000000.0) {
		// From 10^12 up the number is read digit by digit after its sign. These digits come from
		// the rounded value, not the truncated one.
		mapNumberSign(vec,aNumber);
		mapNumberAsDigits(vec, aNumber,1); 
	}
    else { 
      mapNumberSign(vec,aNumber);
      // Mode 0 adds no "f" or "m" suffix to numbers ending in 1.
      mapNumberAsWords (vec, absVal,0); 
    }//else
      
    return vec;
  }//mapAudioNumberInteger ()
  //------------------------------------------------------------
/**
   * Maps an AudioNumberCounter (smaller than a real number for which mapAudioNumberInteger() must be used)
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
  public Vector mapAudioNumberCounter
    (Vector vec, AudioNumber anAudioNumberCounter)
{
  // Counters follow exactly the same rules as integers.
  return mapAudioNumberInteger (vec, anAudioNumberCounter.getValue ()); 
  }//mapAudioNumberCounter ()

  //------------------------------------------------------------
/**
   * Maps an AudioNumberDigits.
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
    public Vector mapAudioNumberDigits
      (Vector vec, AudioNumber anAudioNumberDigits)
  {
    return mapAudioNumberDigits (vec, anAudioNumberDigits.getValue ()); 
  }//mapAudioNumberDigits ()


  //------------------------------------------------------------
/**
   * Maps an number by individual digits.
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
  public Vector mapAudioNumberDigits (Vector vec, double aNumber) 
  { 
    mapNumberSign (vec, aNumber);
    // Mode 1 asks for at least one digit, so 0 is spoken as a single "0".
    mapNumberAsDigits (vec, aNumber,1); 
    return vec;
  }//mapAudioNumberDigits ()


  //------------------------------------------------------------
/**
   * Maps an AudioString.
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
public Vector mapAudioString (Vector vec, AudioString aString)  
{
    return mapAudioString (vec, aString.getString ());
}//mapAudioString ()


  //------------------------------------------------------------
/**
   * maps a string to individual VoiceSegments that
   * represent the contents of the string. Subclasses
   * should override this to map to their target language speech data.
   *
   * <p> This implementation maps each character to a separate
   * VoiceSegment in the systemCategory using the character
   * in lower case as the string key.
   *
   * @return a list of VoiceSegment objects
   * @see    VoiceSegment 
   */
  //------------------------------------------------------------
public Vector mapAudioString (Vector vec, String aString)  {
    // A null string adds nothing and returns the vector unchanged.
    if(aString != null) {
  for (int i=0; i<aString.length(); i++)
  {
    // Space characters are skipped. Every other character, including digits and punctuation,
    // becomes its own key, lower-cased with the mapper locale.
    if (!Character.isSpaceChar(aString.charAt(i)))
    vec.addElement (sysVoiceSeg 
      (new Character(aString.toLowerCase (getMapperLocale ())
                        .charAt (i)).toString())
    );
  }// for
    return vec;
    }
    else
  return vec;
  }//mapAudioString ()

  //------------------------------------------------------------
/**
   * Maps an AudioCurrency.
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
public Vector mapAudioCurrency (Vector vec, AudioCurrency anAudioCurrency, String curName) {
  // The cast requires the currency holder to also be an AudioNumber.
  double val = ( (AudioNumber)anAudioCurrency).getValue ();

  // Exact zero uses the plural major name: "0", then the name plus "_majorcurs".
  if (val == 0) { 
    vec.addElement (sysVoiceSeg ("0"));
    vec.addElement (sysVoiceSeg (curName + majorcursSuffix));
  }//if zero
  else if (Math.abs(val)>=1000000000000.0) {

    // From 10^12 up the amount is read digit by digit with its sign, rounded to whole units. No
    // minor units are spoken.
    mapAudioNumberDigits(vec, val);
    vec.addElement (sysVoiceSeg (curName + majorcursSuffix));
  }
  else

  { 
    // Only the whole part is spoken in words here. The fraction is spoken as minor units below.
    long numDigitsPost = Math.round(Math.abs(val)*100);
    long absVal = numDigitsPost / 100;

    mapNumberSign (vec, val);

    // Amounts such as 0.25 have a whole part of 0 and are spoken as "0". Other whole parts use mode 1,
    // which gives keys such as "21f".
    if (absVal == 0) 
      vec.addElement (sysVoiceSeg ("0"));
    else
      mapNumberAsWords(vec,absVal,1);

    // The singular major name is used only for exactly one whole unit. Both 0 and 2 and up take
    // the plural.
    if (absVal == 1) { 
      vec.addElement(sysVoiceSeg(curName + majorcurSuffix));
    }
    else {
      // For example, 3,000,000 gets "de", but 3,000,001 and 3,500,000 do not.
      if ((absVal%MILLION == 0) && (absVal != 0)) 
  vec.addElement(sysVoiceSeg("de")); // whole millions take "de" before the currency name
      vec.addElement(sysVoiceSeg(curName + majorcursSuffix));
    }
    
    // The fraction is rounded to hundredths, so 2.50 gives 50 and 7.05 gives 5.
    numDigitsPost = numDigitsPost % 100;
    if (numDigitsPost > 0) {
      vec.addElement(sysVoiceSeg("and"));
      // Minor units use mode 0 when the whole part exceeds 1, and mode 1 when it is 0 or 1.
      if (absVal > 1)
  mapSmallNumberAsWords(vec,numDigitsPost,0);
      else
  mapSmallNumberAsWords(vec,numDigitsPost,1);
      // The singular minor name is used only for exactly 1.
      vec.addElement(sysVoiceSeg(curName + (numDigitsPost == 1 ? minorcurSuffix : minorcursSuffix)));
    }
  }//else
  return vec;
}//mapAudioCurrency()

  //------------------------------------------------------------
/**
   * Maps an AudioTime
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
public Vector mapAudioTime (Vector vec, AudioTime anAudioTime)
{
  // Only hour and minute are spoken. Seconds and the date part are ignored.
  return mapAudioDate24HourClock (vec, ( (AudioCalendar)anAudioTime).getValue ());
}//mapAudioTime ()

  //------------------------------------------------------------
/**
   * Maps an AudioTimeHM
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
  public Vector mapAudioTimeHM (Vector vec, AudioTime atime) {
    // This gives the same output as mapAudioTime.
    Calendar cal = ((AudioCalendar)atime).getValue();
    return mapAudioDate24HourClock (vec, cal);
  }//mapAudioTimeHM ()

  //------------------------------------------------------------
/**
   * Maps an specific 24-hour clock in calendar format.
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
Vector mapAudioDate24HourClock (Vector vec, Calendar aCalendar) {
  // HOUR_OF_DAY is 0..23, so the hour always fits mapSmallNumberAsWords.
  int hour   = aCalendar.get (Calendar.HOUR_OF_DAY);
  int minute = aCalendar.get (Calendar.MINUTE);
  // Hours 1 and 21 use "f" keys, and only hour 1 takes "la". Hour 0 is spoken as "0". Other hours
  // use mode 0, which would not add "f" to 21.
  if (hour == 1) {
    vec.addElement(sysVoiceSeg("la"));
  vec.addElement(sysVoiceSeg("1f"));
  } else if (hour == 21) {
    vec.addElement(sysVoiceSeg("las"));
    vec.addElement(sysVoiceSeg("21f"));
  } else if (hour == 0) { // get midnight properly

    vec.addElement(sysVoiceSeg("las"));
    vec.addElement(sysVoiceSeg("0"));
  } else {
    vec.addElement (sysVoiceSeg ("las"));
    mapSmallNumberAsWords (vec, hour, 0);
  }

  // Only 1 takes the singular "hour"; 21 still takes "hours".
  if (hour == 1) {
    vec.addElement (sysVoiceSeg ("hour"));
  }
  else {
    vec.addElement (sysVoiceSeg ("hours"));
  }
  
  // Zero minutes adds nothing after the hour word. Minutes use mode 2, so 1, 21, 31, 41 and 51
  // take "m" keys.
  if (minute > 0) {
    vec.addElement (sysVoiceSeg ("and"));
    mapSmallNumberAsWords (vec, minute,2);
    if (minute==1)
      vec.addElement (sysVoiceSeg ("minute"));
    else
      vec.addElement (sysVoiceSeg ("minutes"));
  }
  
  return vec;
}//mapAudioDate24HourClock ()

  //------------------------------------------------------------
/**
   * maps an AudioDate to long format
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
public Vector mapAudioDate (Vector vec,
                            AudioDate   anAudioDate) {

  // A null calendar adds nothing.
  Calendar cal = ((AudioCalendar)anAudioDate).getValue ();
  if (cal!=null)
     mapAudioDate (vec, cal, true, true, true, true);
  return vec;
}//mapAudioDate ()

  //------------------------------------------------------------
/**
   * Maps a calendar date, including only the selected parts
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
public Vector mapAudioDate (Vector vec, Calendar cal, 
           boolean day, boolean date, boolean month, boolean year) 
{
  // The order is fixed as weekday, day of month, "de" month, "de" year, whatever subset is chosen.
  // The calendar must be non-null.
  if (day)
    mapAudioDateDay (vec, cal);

  if (date)
    mapSmallNumberAsWords (vec, cal.get (Calendar.DAY_OF_MONTH), 0);

  if (month) {
    // "de" comes before the month only when something precedes it, so month and year alone gives
    // month, "de", year.
    if (day||date) vec.addElement (sysVoiceSeg ("de"));
    mapAudioDateMonth (vec, cal);
  }

  if (year) {
    // The year is always preceded by "de", even when it is the only part selected.
    vec.addElement (sysVoiceSeg ("de"));
    mapAudioDateYear (vec, cal);
  }
  return vec;
}//mapAudioDate ()

    
  //------------------------------------------------------------
/**
   * Maps an AudioDate to long format
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
public Vector mapAudioDateFull (Vector vec, AudioDate ad) {
  Calendar cal = ((AudioCalendar)ad).getValue ();
  if (cal!=null)
    mapAudioDate (vec,cal,true,true,true,true);
  return vec;
}//mapAudioDateFull ()

  //------------------------------------------------------------
/**
   * Maps an AudioDate to long format (Day-Of-Week only)
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
public Vector mapAudioDateDOW (Vector vec, AudioDate ad) {
  Calendar cal  = ((AudioCalendar)ad).getValue ();
  if (cal!=null)
    mapAudioDate (vec,cal,true,false,false,false);
  return vec;
}//mapAudioDateDOW ()

  //------------------------------------------------------------
/**
   * Maps an AudioDate to long format (Day-Of-Week, 
   * Day-Of-Month, Month)
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
public Vector mapAudioDateDMD (Vector vec, AudioDate ad) {
  Calendar cal  = ((AudioCalendar)ad).getValue ();
  if (cal!=null)
    mapAudioDate (vec,cal,true,true,true,false);
  return vec;
}//mapAudioDateDMD ()

  //------------------------------------------------------------
/**
   * Maps an AudioDate to medium format (Month, Day-of-Month)
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
public Vector mapAudioDateMD (Vector vec, AudioDate anAudioDate) {
  // Because mapAudioDate fixes the order, the day of month is spoken before the month.
  Calendar cal  = ((AudioCalendar)anAudioDate).getValue ();
  if (cal!=null)
    mapAudioDate (vec,cal,false,true,true,false);
  return vec;
}//mapAudioDateMD ()
  


  //------------------------------------------------------------
/**
   * Maps an AudioDate to short format (Month, Year only)
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
public Vector mapAudioDateMY (Vector vec,
                              AudioDate anAudioDate) {
  Calendar cal = ((AudioCalendar)anAudioDate).getValue ();
  if (cal!=null)
    mapAudioDate (vec,cal,false,false,true,true);
  return vec;
}//mapAudioDateMY ()

  //------------------------------------------------------------
/**
   * Maps an AudioDate to short format (Month-Day-Year)
   *
   * @return a list of VoiceSegment objects
   * @see VoiceSegment
   */
  //------------------------------------------------------------
public Vector mapAudioDateMDY (Vector vec,
                              AudioDate anAudioDate) {
  Calendar cal = ((AudioCalendar)anAudioDate).getValue ();
  if (cal!=null)
    mapAudioDate (vec,cal,false,true,true,true);
  return vec;
}//mapAudioDateMDY ()




  //----------------------------------------------------------------------------
  //  
  //  package
  //
  //----------------------------------------------------------------------------
  VoiceSegment sysVoiceSeg (String ks) {
    // The locale is read on each call, so setMapperLocale affects only segments built afterwards.
    return new VoiceSegment (VoiceSegment.systemCategory,ks,getMapperLocale());
  }//sysVoiceSeg ()
  
  //------------------------------------------------------------
  /**
   * adds a voicesegment specifying the sign of a number. 
   *
   * @return    updated voicevector object
   * @see       VoiceSegment
   */
  //------------------------------------------------------------
  Vector mapNumberSign (Vector aVoiceVector, double ld)
{
  // Any negative value adds "minus", even one that rounds to zero digits, so -0.3 read by digits
  // gives "minus", "0".
  if(ld<0)
    aVoiceVector.addElement (sysVoiceSeg ("minus"));
  return aVoiceVector;
  }//mapNumberSign ()

  //------------------------------------------------------------
  /**
   * maps a number to digit by digit voicesegments.
   *
   * @return    updated voicevector object
   * @see       VoiceSegment
   */
  //------------------------------------------------------------
  Vector mapNumberAsDigits (Vector vec, double ld,int mode) { 
    // Digits come out least significant first, and the stack restores speaking order: 407 pushes
    // 7, 0, 4 and emits 4, 0, 7.
    Stack st = new Stack ();
    double floor;

      // The magnitude is rounded half up, so 12.5 is read as 1, 3.
      floor = Math.floor(Math.abs(ld)+0.5);
      // mode is the minimum number of digits. With mode 0, a value of 0 would emit nothing.
      while (mode-- > 0 || floor > 0) {//do at least one iteration to deal with zero properly
  st.push (sysVoiceSeg (String.valueOf ((int)remainder10 (floor))));
  floor = Math.floor(floor/10.0);
}//while()
    while (!st.empty ()) {
      vec.addElement(st.pop ());
    }//while 
    return vec;
  }//mapNumberAsDigits ()

  //------------------------------------------------------------
  /**
   * returns the last decimal digit of the rounded value of ld
   *
   * @return    ld%10 as a whole-valued double
   */
  //------------------------------------------------------------
 static final double remainder10 (double ld) {
   double l;
   // The value is rounded first, then its last digit is taken, so 1234.6 becomes 1235 and returns
   // 5.
   l = Math.floor(ld+0.5);
   l = Math.floor(l-Math.floor(l/10.0)*10.0 + 0.5);
   if(Math.abs(l)>9.0) l=0.0;//prevents rounding errors
   return l;
 }//remainder10 ()
 
 //------------------------------------------------------------
  /**
   * maps a number to a set of voicesegments representing
   * the number in words. Subclasses should override.
   *
   * @param     vec             vector of voicesegments
   * @param     anumber         number to map
   * @return    updated voicevector object
   * @see       VoiceSegment
   */
  //------------------------------------------------------------
  Vector mapNumberAsWords (Vector vec, long anumber, int mode) {
    
    // BILLION is 10^9 and callers stay below 10^12, so anumber / BILLION stays below 1000 and fits
    // mapSmallNumberAsWords.
    if (anumber >= (BILLION)) {
      // Exactly 10^9 says only "bill"; the zero remainder adds nothing.
      if(anumber == (BILLION)) {
  vec.addElement (sysVoiceSeg ("bill")); 
  mapNumberAsWords (vec,(anumber % BILLION),mode);
      } 
      else if((anumber % BILLION) <= (MILLION - 1)) {
  // When the remainder is under a million and the value is below 2*10^9, the output is "bill" plus
  // the remainder with no count, so 1,000,000,005 gives "bill", "5". Above that, the count is
  // spoken in mode 2, followed by "bills".
  if((anumber-BILLION)<BILLION) {
        vec.addElement (sysVoiceSeg ("bill")); 
    mapNumberAsWords (vec,(anumber % BILLION),mode);
  } else {
    mapSmallNumberAsWords (vec,(anumber / BILLION),2);
    vec.addElement (sysVoiceSeg ("bills")); 
    mapNumberAsWords (vec,(anumber % BILLION),0);
  } 
      } 
      else {
  // When the remainder is a million or more, the count of thousands of millions comes before
  // "thou", and the remainder supplies "mills". So 1,500,000,000 gives "thou", "500", "mills", and
  // a count of 1 is not spoken.
  if((anumber/BILLION)<2.0) {
    vec.addElement (sysVoiceSeg ("thou"));
    mapNumberAsWords (vec,(anumber % BILLION),mode);
  } else {
    mapSmallNumberAsWords (vec,(anumber / BILLION),2);
    vec.addElement (sysVoiceSeg ("thou"));
    mapNumberAsWords (vec, (anumber % BILLION),0);
  }
      }
    } // if > = billions
    else if (anumber >= MILLION) {
      // Here anumber / MILLION is 1..999, spoken in mode 2, so 21,000,000 gives "21m", "mills".
      mapSmallNumberAsWords (vec, (anumber / MILLION),2);
      if((anumber/MILLION) == 1.0)
  vec.addElement (sysVoiceSeg ("mill"));
      else 
  vec.addElement (sysVoiceSeg ("mills"));
      mapNumberAsWords (vec, (anumber % MILLION),0);
    } // else if > = millions
    else if (anumber >= THOUSAND) {
      // A single thousand is "thou" alone with no count, so 1,500 gives "thou", "500". The
      // remainder keeps the caller's mode.
      if((anumber/THOUSAND)<2.0) {
  vec.addElement (sysVoiceSeg ("thou"));
  mapNumberAsWords (vec, (anumber % THOUSAND),mode);
      } else {
  // The thousands count uses mode 2 unless the caller passed mode 1, so currency keeps "f" keys:
  // 21,000 gives "21f", "thou".
  if(mode == 0)
    mapSmallNumberAsWords (vec, (anumber / THOUSAND), 2);
  else 
    mapSmallNumberAsWords (vec, (anumber / THOUSAND), mode);
  vec.addElement (sysVoiceSeg ("thou"));
  // The remainder after a count of thousands always uses mode 0.
  mapNumberAsWords (vec, (anumber % THOUSAND),0);
      }
    } // else if > = thousands
    else 
      mapSmallNumberAsWords (vec, anumber,mode);
    return vec;
  }//mapNumberAsWords ()

    //------------------------------------------------------------
  /**
   * maps a small number to a set of voicesegments representing
   * the number in words. Subclasses should override.
   *
   * @param     vec             vector of voicesegments
   * @param     anumber         number with 0 <= anumber < 1000
   * @return    updated voicevector object
   * @see       VoiceSegment
   */
  //------------------------------------------------------------
  Vector mapSmallNumberAsWords 
    (Vector vec, long anumber,int mode) {
    // Precondition is 0..999. A value of 0 adds nothing, so callers speak zero themselves. Exactly
    // 100 has its own key, and 101..199 use "100s" plus the rest.
    if( anumber == 100) 
      vec.addElement (sysVoiceSeg ("100"));
    else if(anumber > 100 && anumber < 200) {
      vec.addElement (sysVoiceSeg ("100s"));
      mapSmallNumberAsWords (vec,anumber % 100,mode);
    }
    else if(anumber>=200) {
      // The hundreds key is the value rounded down to the hundred, so 345 gives "300", then "45".
      vec.addElement (sysVoiceSeg (String.valueOf (anumber-(anumber % 100))));
      mapSmallNumberAsWords (vec,anumber % 100,mode);
    }
    else if (anumber > 0) {
      // Each value from 1 to 99 has its own key. Mode 1 appends "f" and mode 2 appends "m" to
      // numbers ending in 1, except 11: 21 gives "21f" or "21m", while 11 stays "11". Any other
      // mode adds no segment for 1..99.
      if(mode == 0)
  vec.addElement (sysVoiceSeg (String.valueOf(anumber)));
      else if(mode == 1) {
  if(anumber % 10 == 1 && anumber != 11)
    vec.addElement (sysVoiceSeg (String.valueOf(anumber) + "f"));
  else
    vec.addElement (sysVoiceSeg (String.valueOf(anumber)));
      }
      else if(mode == 2) {
  if(anumber % 10 == 1 && anumber != 11)
    vec.addElement (sysVoiceSeg (String.valueOf(anumber) +"m"));
  else
    vec.addElement (sysVoiceSeg (String.valueOf(anumber)));
      }
    }//if(anumber > 0
    return vec;
  }//mapSmallNumberAsWords ()

  Vector mapAudioDateDay (Vector vec,
                          Calendar aCalendar)
  {
  // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, giving keys "day1" to "day7".
  int day = aCalendar.get (Calendar.DAY_OF_WEEK );
  vec.addElement (sysVoiceSeg ("day" + String.valueOf(day)));
  return vec;
}//mapAudioDateDay ()


  Vector mapAudioDateMonth (Vector               vec,
                            Calendar aCalendar)
{
  // MONTH is zero-based, and the keys run from "mon1" for JANUARY to "mon12". A value with no
  // case, such as UNDECIMBER, adds nothing.
  int m = aCalendar.get (Calendar.MONTH) ;
 switch (m)
  {
  case Calendar.JANUARY:
    vec.addElement (sysVoiceSeg ("mon1"));break;
  case Calendar.FEBRUARY:
    vec.addElement (sysVoiceSeg ("mon2"));break;
  case Calendar.MARCH:
    vec.addElement (sysVoiceSeg ("mon3"));break;
  case Calendar.APRIL:
    vec.addElement (sysVoiceSeg ("mon4"));break;
  case Calendar.MAY:
    vec.addElement (sysVoiceSeg ("mon5"));break;
  case Calendar.JUNE:
    vec.addElement (sysVoiceSeg ("mon6"));break;
  case Calendar.JULY:
    vec.addElement (sysVoiceSeg ("mon7"));break;
  case Calendar.AUGUST:
    vec.addElement (sysVoiceSeg ("mon8"));break;
  case Calendar.SEPTEMBER:
    vec.addElement (sysVoiceSeg ("mon9"));break;
  case Calendar.OCTOBER:
    vec.addElement (sysVoiceSeg ("mon10"));break;
  case Calendar.NOVEMBER:
    vec.addElement (sysVoiceSeg ("mon11"));break;
  case Calendar.DECEMBER:
    vec.addElement (sysVoiceSeg ("mon12"));break;
  }//switch m
  return vec;
}//mapAudioDateMonth ()

  Vector mapAudioDateYear (Vector vec, Calendar aCalendar) {
  int ay = aCalendar.get (Calendar.YEAR);
  // The year is read in mode 0, so 1998 gives "thou", "900", "98".
  return mapNumberAsWords (vec, ay,0);
  }//mapAudioDateYear ()

  /**
   * These fields are static and not final, so they are shared by every mapper instance. Each key
   * is the currency name plus a suffix. The "s" forms are used whenever the count is not exactly
   * 1.
   */
  static String majorcursSuffix = "_majorcurs";
  static String majorcurSuffix  = "_majorcur";
  static String minorcursSuffix = "_minorcurs";
  static String minorcurSuffix  = "_minorcur";
  /*
   * Number scale constants
   */
  static final long MILLION = 1000000;
  static final long BILLION = 1000000000;
  static final long THOUSAND = 1000;
  //----------------------------------------------------------------------------
  //  
  //  protected
  //
  //----------------------------------------------------------------------------
protected Locale mapperLocale;
}//VoiceSegmentIBMMapper_es
