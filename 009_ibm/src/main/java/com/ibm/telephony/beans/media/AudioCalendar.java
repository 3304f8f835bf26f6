package com.ibm.telephony.beans.media;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.TimeZone;
import java.util.Vector;

/**
<p>AudioCalendar extends the standard MediaType class to provide additional
methods for working with calendars.  An AudioCalendar instance must be further
subclassed to be useful.  The possible derived classes are:</p>
<ul>
<li>AudioDate:  an AudioDate instance produces an audio phrase
that conveys the date portion of the calendar.</li>
<li>AudioTime:  an AudioTime instance produces an audio phrase
that conveys the time portion of the calendar.</li>
<li>AudioDateTime:  an AudioDateTime instance produces an audio phrase
that conveys both the date and time portions of the calendar.</li>
</ul>

@see MediaType
@see AudioDate
@see AudioTime
@see AudioDateTime
*/

public class AudioCalendar extends MediaType implements Serializable, Cloneable {

    // @(#) 1.11 com/ibm/telephony/beans/media/AudioCalendar.java, MediaBeans, Park, updtIY51179 01/12/18 14:03:53 [ 04/01/14 20:04:15 ]
    public final static String sccsid = "@(#) com/ibm/telephony/beans/media/AudioCalendar.java, MediaBeans, Park, updtIY51179 SID=1.11 modified 01/12/18 14:03:53 extracted 04/01/14 20:04:15";

    final static String copyright = "Licensed Materials - Property of IBM "
	+ "5648-A79 "
	+ "(C) Copyright IBM Corp. "
	+ "1998, 2001 All Rights Reserved. "
	+ "US Government Users Restricted Rights "
	+ "- Use, duplication or disclosure restricted "
	+ "by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Serialization support
   */
  static final long serialVersionUID =3789572420085513822L;

  /**
   * arbitrary time value
   */
  protected Calendar value = null;

  /**
   * time zone
   */
  protected TimeZone timeZone = null;

  /**
     Set the calendar value.
     @param value  a calendar value
  */
  public synchronized void setValue( Calendar value ) { this.value = value; }
  
  protected AudioCalendar(){ super(); };

  /**
     Create an instance of an AudioCalendar with a time zone or a calendar value.
     If no value is set, the current date and time is used when mapping.
  */
  protected AudioCalendar( TimeZone timeZone ){ this.timeZone = timeZone; };
  protected AudioCalendar( Calendar value ){ this.value = value; };

  /**
     Retrieve the calendar value.  If none has been set, this method will
     return null.
     @return the calendar value
  */
  public synchronized Calendar getValue() { return value; };

  public synchronized void setTimeZone( TimeZone timeZone ) { this.timeZone = timeZone; }
  public synchronized TimeZone getTimeZone() { return timeZone; }

  /**
     Map the users calendar to audio playable by a VoiceSegment.
     @param mediaType a class that derives from VoiceSegment
     @param variant the java.util.Locale to use.  If a Locale is set on the media type instance
     the set locale is used in preference.
     @return a Vector in the requested class

     @exception NoSuchMethodException Class does not provide a public
               constructor that accepts a single String as a parameter

     @exception MissingResourceException  resource not found on classpath
     @exception MediaTypeMappingException mediaType does not derive from
		VoiceSegment, mediaType parameter is null
  */
  public synchronized Vector map(Class mediaType, Locale variant, Vector v) throws 
                                MissingResourceException,
                                NoSuchMethodException,
		                MediaTypeMappingException {

      // Set when a temporary current-time calendar is made, so it can be dropped again in finally.
      boolean resetValue = false;

      TimeZone saveTimeZone = null;
      Date savedDate = null;

      // A locale set on the instance overrides the locale passed in.
      if ( locale != null)
          variant = locale;

      if ( value == null ){
          // With no value set, the current time in the instance zone (or the default zone) is
          // used. It is cleared afterwards, so each call reads a fresh time.
          value = Calendar.getInstance((timeZone == null) ? TimeZone.getDefault() : timeZone,
                                       variant);
		  resetValue = true;
	  } else {
	      // value has been set already so we want to ensure that
		  // the time zone of the value is that set in the instance of the 
		  // calendar.
		  if (timeZone != null){
			  // Converts the caller's calendar to the instance zone while keeping the same
			  // instant, so its fields read in that zone. The calendar object itself is changed
			  // until finally restores it.
			  savedDate = value.getTime();
			  saveTimeZone = value.getTimeZone();
			  value.setTimeZone(timeZone);
			  value.setTime(savedDate);
		  }
      };

	  // The rethrowing catches change nothing; the finally block is what restores the value.
	  try {
		  super.map(mediaType, variant, v);
	  } catch (MissingResourceException e) {
		  throw e;
	  } catch (NoSuchMethodException e) {
		  throw e;
	  } catch (MediaTypeMappingException e) {
		  throw e;
	  } finally {
		  if ( resetValue )
			  value = null;
	     else {
			 // We want to restore the dates time zone to what it was originally
			 if (timeZone != null){
				// Restores the original zone at the same instant, leaving the calendar as the
				// caller gave it.
				value.setTimeZone(saveTimeZone);
				value.setTime(savedDate);
			} 
		 }
      }

      return v;

  };

  /**
     Map to audio using the specified locale. 
     If a locale is provided in the invocation and a further locale has been set on the 
     media type instance using the setLocale method, then the locale present in the setLocale
     method will be used in preference to the locale provided in the invocation.

     @param locale a java.util.Locale reference
     @param v a Vector to receive mapped values
     @return the Vector passed in with mapped content added

     @exception MissingResourceException  resource not found on classpath
     @exception MediaTypeMappingException 
  */
  public Vector map( Locale locale, Vector v) throws
                                MissingResourceException,
                                NoSuchMethodException,
		                MediaTypeMappingException {
      // The VoiceSegment class is loaded once by name and cached in a static field.
      return map(voiceSegmentClass == null ? (voiceSegmentClass = loadClass("com.ibm.telephony.beans.media.VoiceSegment")) : voiceSegmentClass, locale, v);
  };

  static Class voiceSegmentClass;

  /**
     A string representation of the AudioCalendar
  */

  public String toString() {
      return "AudioCalendar(value=(" + value + ")," + "timeZone=(" + timeZone + ")," + super.toString() + ")";
  }

    /**
     clone the AudioCalendar
  */
  public Object clone(){
	  // Copies the calendar and zone, because map temporarily changes the calendar's zone and must
	  // not affect the clone.
	  AudioCalendar newAudioCalendar = (AudioCalendar)super.clone();
	  if (value != null) newAudioCalendar.value = (Calendar)value.clone();
	  if (timeZone != null) newAudioCalendar.timeZone = (TimeZone)timeZone.clone();
	  return newAudioCalendar;
  }

  /**
   * Turns the checked ClassNotFoundException into an Error, so callers need not declare it.
   */
  static Class loadClass(String s) {
	  try {
		  return Class.forName(s);
	  } catch (ClassNotFoundException e) {
		  throw new NoClassDefFoundError(e.getMessage());
	  }
  }

};
