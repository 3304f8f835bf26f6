package com.ibm.telephony.beans.media.mapper;

import com.ibm.telephony.beans.media.AudioCurrency;
import com.ibm.telephony.beans.media.Country;

import java.util.Vector;

/**
 * Class that maps media concepts into VoiceSegment primitives.
 * <p>
 * This mapper uses the following categories of <code>VoiceSegment</code>:
 * <ul>
 * <li> The <code>systemCategory</code> is used for primitives shipped with
 * the mapper.
 * </ul>
 */

public class VoiceSegmentIBMMapper_es_ES_EURO extends VoiceSegmentIBMMapper_es_ES {
    public static final String copyright = "(c) Copyright Sample Vendor 1998.";
    public static final String sccsid = "@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_es_ES_EURO.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.1 modified 02/02/11 13:43:41 extracted 02/03/12 16:17:23";

    public Vector mapAudioCurrency (Vector vec, AudioCurrency anAudioCurrency)
    {
        // This differs from the parent only in the default used when no currency is set: "EUR"
        // instead of "ESP". An explicit currency is used as given.
        Country uc = anAudioCurrency.getCurrency();
        if(uc==null)
			uc = new Country("EUR");
        String cn = uc.toString();
        return mapAudioCurrency (vec, anAudioCurrency,cn);
    }//mapAudioCurrency ()

}
