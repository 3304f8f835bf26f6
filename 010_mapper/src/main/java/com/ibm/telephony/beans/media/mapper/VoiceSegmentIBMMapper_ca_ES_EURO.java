/*
 * Spain Catalan mapper whose two-argument currency method falls back to the "EUR" country code
 * instead of "ESP"; the locale, date handling and number rules all come unchanged from its parent.
 */
package com.ibm.telephony.beans.media.mapper;

public class VoiceSegmentIBMMapper_ca_ES_EURO extends VoiceSegmentIBMMapper_ca_ES
{
	public static final String copyright = "(c) Copyright Example Vendor 1998.";
	public static final String sccsid = "@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_ca_ES_EURO.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.1 modified 02/02/11 13:54:17 extracted 02/03/12 16:17:26";


public VoiceSegmentIBMMapper_ca_ES_EURO() {super();}

public java.util.Vector mapAudioCurrency(java.util.Vector vector, com.ibm.telephony.beans.media.AudioCurrency cur)
{ 
		com.ibm.telephony.beans.media.Country country = cur.getCurrency();

		 if (country==null)
		 country = new com.ibm.telephony.beans.media.Country("EUR");

		 return mapAudioCurrency(vector, cur, country.toString());
}

}
