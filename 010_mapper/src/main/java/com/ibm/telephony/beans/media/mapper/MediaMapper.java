/*
 * Declares the one operation each media mapper must offer: setting the locale that the shown
 * implementations stamp on every voice segment they build.
 */
package com.ibm.telephony.beans.media.mapper;

public interface MediaMapper
{
        public static final String sccsid = "@(#) com/ibm/telephony/beans/media/mapper/MediaMapper.java, MediaBeans, Fleetnl, Fleetnl_L020312 SID=1.1 modified 01/12/17 17:27:06 extracted 02/03/12 16:17:00";
        public static final String copyright = "(c) Copyright Example Vendor 1998.";
public void setMapperLocale(java.util.Locale locale);
}
