package com.ibm.telephony.beans.media.mapper;

/**
 * Maps {@link com.ibm.telephony.beans.media.AudioMediaObject audio media 
 *   objects} 
 * into German {@link com.ibm.telephony.beans.media.VoiceSegment voice 
 * segments} for Germany, with pre-euro currency.
 */
public class VoiceSegmentIBMMapper_de_DE_PREEURO
extends VoiceSegmentIBMMapper_de_DE
{
    /**
     * Adds nothing of its own. Currency defaults to DEM with genderIndex 2, and dates and locale
     * come from VoiceSegmentIBMMapper_de_DE.
     */
    public static final String copyright = "(c) Copyright IBM Corporation 1998.";


    /**
     * The SCCS identification string of this file.
     */
    public static final String sccsid =
	"@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_de_DE_PREEURO.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.1 modified 02/02/08 17:33:05 extracted 02/03/12 16:17:14";

}
