package com.ibm.telephony.beans.media.mapper;

import com.ibm.telephony.beans.media.AudioCurrency;
import com.ibm.telephony.beans.media.AudioDate;
import com.ibm.telephony.beans.media.Country;

import java.util.Locale;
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
 
public class VoiceSegmentIBMMapper_es_ES extends VoiceSegmentIBMMapper_es {
  public static final String copyright = "(c) Copyright Sample Vendor 1998.";
  public static final String sccsid = "@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_es_ES.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.2 modified 01/12/17 19:14:27 extracted 02/03/12 16:11:34";

  //----------------------------------------------------------------------------
  //  
  //  public
  //
  //----------------------------------------------------------------------------
  //------------------------------------------------------------
  /**
   * @param     vec             vector of voicesegments
   * @param     anAudioCurrency currency holder, ESP when it has no currency
   * @return    a vector of VoiceSegments
   * @see       VoiceSegment
   */
  //------------------------------------------------------------
public Vector mapAudioCurrency (Vector vec, 
              AudioCurrency anAudioCurrency)
{
  // When no currency is set, "ESP" is used. The Country text becomes the prefix of every currency
  // key, followed for example by "_majorcurs".
  Country uc = anAudioCurrency.getCurrency();
  if(uc==null) uc = new Country("ESP");

  String cn = uc.toString();

  return mapAudioCurrency (vec, anAudioCurrency,cn);
  }//mapAudioCurrency ()

  //------------------------------------------------------------
/**
   * @param     vec             vector of voicesegments
   * @param     anAudioDate     date holder object
   * @return    a vector of VoiceSegments
   * @see       VoiceSegment
   */
  //------------------------------------------------------------
public Vector mapAudioDate (Vector vec, 
              AudioDate anAudioDate) { 
  // The default date reading here omits the weekday: day of month, "de" month, "de" year.
  // mapAudioDateFull still includes the weekday.
  return mapAudioDateMDY (vec,anAudioDate);
}//mapAudioDate ()


  //----------------------------------------------------------------------------
  //  
  //  public
  //
  //----------------------------------------------------------------------------
public VoiceSegmentIBMMapper_es_ES() {
  super();
  String baseLocaleLanguage = "es";
  String baseLocaleCountry = "ES";
  // This replaces the language-only locale set by the superclass constructor, so every segment
  // carries es_ES.
  this.mapperLocale = new Locale(baseLocaleLanguage,baseLocaleCountry);
  }
}//VoiceSegmentIBMMapper_es_ES ()
