package com.ibm.telephony.beans.media.mapper;

import com.ibm.telephony.beans.media.AudioCurrency;
import com.ibm.telephony.beans.media.AudioDate;
import com.ibm.telephony.beans.media.Country;

import java.util.Locale;
import java.util.Vector;

/**
 * <em>VoiceSegmentIBMMapper_pt_BR</em> defines a set of methods which can be called to convert
 * various media objects, such as number objects, currency, and string objects,
 * into Vectors containing a combination of VoiceSegment objects and other media objects
 * which can subsequently be passed into the Media Java Bean for playback.
 *
 * The Mapper supports the following media type/format combinations:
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
 *     <li>MediaDate.FORMAT_DMD</li>
 *     <li>MediaDate.FORMAT_DOW</li>
 *     <li>MediaDate.FORMAT_MD</li>
 *     <li>MediaDate.FORMAT_MDY</li>
 *     <li>MediaDate.FORMAT_MY</li>
 *     <li>MediaDate.FORMAT_FULL</li>
 *     <li>MediaTime.FORMAT_24HOURCLOCK</li>
 *     <li>MediaTime.FORMAT_24HOURCLOCK_HOURS</li>
 *     </ul></li> 
 * </ul>
 * <ul>
 * <li>MediaCurrency
 *     <ul>
 *     <li>MediaCurrency.FORMAT_FULL</li>
 *     </ul></li>
 * </ul>
 */

public class VoiceSegmentIBMMapper_pt_BR extends VoiceSegmentIBMMapper_pt {

  public static final String copyright = "(c) Copyright Example Ltd 1998.";

  public VoiceSegmentIBMMapper_pt_BR()
  {
    // Replaces the "pt" locale set by the parent's field initializer, so every segment this mapper
    // creates carries pt_BR.
    mapperLocale = new Locale( "pt", "BR" );
  }

  /**
   * The default currency conversion for this mapper is the <em>FORMAT_FULL</em> format,
   * using Brazilian Reais when the currency object names no currency.
   *
   * @param audioCurrency The <em>MediaCurrency</em> object containing a currency value.
   * @return The Vector of <em>VoiceSegment</em> objects which represent the passed in
   *   currency value.
   */

  public Vector
mapAudioCurrency ( Vector vector, AudioCurrency audioCurrency )
  {
    Country currency = audioCurrency.getCurrency();

    // With no currency on the object, a Country for "BRL" is used. Its toString() becomes the base
    // of the currency segment names.
    if ( currency == null ) {
      currency = new Country( "BRL" );
    }

    // Always MALE, so a single major unit is spoken as "1" rather than "1f".
    return mapAudioCurrency( vector, audioCurrency, currency.toString(), MALE );
  }

  /**
   * The default date conversion for this mapper is the <em>FORMAT_MDY</em> format.
   *
   * @param audioDate The <em>MediaDate</em> object containing the date value.
   * @return The Vector of <em>VoiceSegment</em> objects which represent the passed in
   *   date value.
   */

  public Vector
mapAudioDate ( Vector vector, AudioDate audioDate )
  {
    // Speaks day of month, month and year. A null calendar adds nothing.
    return mapAudioDateMDY( vector, audioDate );
  }

}
