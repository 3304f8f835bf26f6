package com.ibm.telephony.beans.media.mapper;

import com.ibm.telephony.beans.media.AudioCurrency;
import com.ibm.telephony.beans.media.Country;

import java.util.Vector;

/**
 * Maps {@link com.ibm.telephony.beans.media.AudioMediaObject audio media 
 *   objects} 
 * into German {@link com.ibm.telephony.beans.media.VoiceSegment voice 
 * segments} for Germany, with the euro as default currency.
 */
public class VoiceSegmentIBMMapper_de_DE_EURO
extends VoiceSegmentIBMMapper_de_DE
{
    public static final String copyright = "(c) Copyright IBM Corporation 1998.";


    /**
     * The SCCS identification string of this file.
     */
    public static final String sccsid =
	"@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_de_DE_EURO.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.2 modified 02/02/08 17:37:52 extracted 02/03/12 16:17:15";


    //////////////////////////////////////////////////////////////////////

    public Vector mapAudioCurrency (
			     Vector res,
                             AudioCurrency media )
    {
	Country cur = media.getCurrency();
        // With no currency on the object, the euro is assumed.
        if (cur == null) {
            cur = new Country("EUR");
        }
	// genderIndex 1 speaks an amount of exactly one unit as "1m". Other amounts are
	// unaffected.
	return mapAudioCurrency (res, media, cur.toString(), 1);
    }

}
