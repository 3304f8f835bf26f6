/*
 * Speaks numbers, currency and dates for Germany by reusing the German mapper. The constructor
 * sets the locale that every built segment carries, currency falls back to DEM with the feminine
 * "1f" for one major unit, and dates use the day, month and year form.
 */
package com.ibm.telephony.beans.media.mapper;

import com.ibm.telephony.beans.media.AudioCurrency;
import com.ibm.telephony.beans.media.AudioDate;
import com.ibm.telephony.beans.media.Country;

import java.util.Locale;
import java.util.Vector;

/**
 * Maps {@link com.ibm.telephony.beans.media.AudioMediaObject audio media 
 *   objects} 
 * into German {@link com.ibm.telephony.beans.media.VoiceSegment voice 
 * segments} for Germany.
 */
public class VoiceSegmentIBMMapper_de_DE
extends VoiceSegmentIBMMapper_de
{
    public static final String copyright = "(c) Copyright IBM Corporation 1998.";


    /**
     * The SCCS identification string of this file.
     */
    public static final String sccsid =
	"@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_de_DE.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.6 modified 02/02/08 17:28:00 extracted 02/03/12 16:17:02";


    public VoiceSegmentIBMMapper_de_DE ()
    {
        // sysVoiceSeg reads getMapperLocale, so this locale goes on every segment unless
        // setMapperLocale replaces it.
        this.mapperLocale = Locale.GERMANY;
    }


    //////////////////////////////////////////////////////////////////////

    public Vector mapAudioCurrency (
			     Vector res,
                             AudioCurrency media )
    {
	Country cur = media.getCurrency();
        if (cur == null) {
            cur = new Country("DEM");
        }
	// With genderIndex 2, an amount rounding to exactly one major unit speaks "1f", while a minor
	// part of exactly one still speaks "1m".
	return mapAudioCurrency (res, media, cur.toString(), 2);
    }

    public Vector mapAudioDate (
			     Vector res,
                             AudioDate media )
    {
	// Gives day of month, month name and year with no weekday, and adds nothing for a null
	// calendar.
	return mapAudioDateMDY (res, media);
    }
}
