package com.ibm.telephony.beans.media.mapper;

/**
 * Class that maps media concepts into VoiceSegment primitives.
 * <p>
 * This mapper uses the following categories of <code>VoiceSegment</code>:
 * <ul>
 * <li> The <code>systemCategory</code> is used for primitives shipped with
 * the mapper.
 * </ul>
 */
public class VoiceSegmentIBMMapper_es_ES_PREEURO extends VoiceSegmentIBMMapper_es_ES {
    /**
     * This class adds nothing. All its readings, including the "ESP" default currency, come
     * unchanged from VoiceSegmentIBMMapper_es_ES.
     */
    public static final String copyright = "(c) Copyright Sample Vendor 1998.";
    public static final String sccsid = "@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_es_ES_PREEURO.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.1 modified 02/02/11 13:43:42 extracted 02/03/12 16:17:24";
}
