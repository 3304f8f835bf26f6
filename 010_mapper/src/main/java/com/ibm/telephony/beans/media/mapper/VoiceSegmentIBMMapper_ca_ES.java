/*
 * Catalan mapper for Spain. The constructor replaces the inherited locale with ca_ES after the
 * parent constructor runs. A two-argument currency method supplies the currency id, falling back
 * to the "ESP" country when the amount carries none. The plain date method speaks day, month and
 * year without the weekday.
 */
package com.ibm.telephony.beans.media.mapper;

public class VoiceSegmentIBMMapper_ca_ES extends VoiceSegmentIBMMapper_ca
{
	public static final String copyright = "(c) Copyright Example Vendor 1998.";
	public static final String sccsid = "@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_ca_ES.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.2 modified 01/12/17 19:14:23 extracted 02/03/12 16:11:33";

        public VoiceSegmentIBMMapper_ca_ES()
        {
                super();
                mapperLocale = new java.util.Locale("ca","ES");

        }
public java.util.Vector mapAudioCurrency(java.util.Vector vector, com.ibm.telephony.beans.media.AudioCurrency cur)
{ 
		com.ibm.telephony.beans.media.Country country = cur.getCurrency();
		 if (country==null)
		 country = new com.ibm.telephony.beans.media.Country("ESP");

	return mapAudioCurrency(vector, cur, country.toString());
}
public java.util.Vector mapAudioDate(java.util.Vector vector, com.ibm.telephony.beans.media.AudioDate date)
{
		return mapAudioDateMDY(vector, date);
}
}
