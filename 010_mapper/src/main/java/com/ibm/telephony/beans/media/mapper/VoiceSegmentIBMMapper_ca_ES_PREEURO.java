/*
 * Adds no behaviour of its own: it keeps the Spain Catalan mapper's locale, date form and "ESP"
 * currency fallback.
 */
package com.ibm.telephony.beans.media.mapper;


public class VoiceSegmentIBMMapper_ca_ES_PREEURO extends VoiceSegmentIBMMapper_ca_ES
{
	public static final String copyright = "(c) Copyright Example Vendor 1998.";
	public static final String sccsid = "@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_ca_ES_PREEURO.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.1 modified 02/02/11 13:54:18 extracted 02/03/12 16:17:26";


public VoiceSegmentIBMMapper_ca_ES_PREEURO() {super();}
}
