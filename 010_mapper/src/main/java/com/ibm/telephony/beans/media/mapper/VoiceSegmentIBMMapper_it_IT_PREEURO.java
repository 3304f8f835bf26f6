/*
 * Adds only two string constants and an empty constructor, so it maps exactly like
 * VoiceSegmentIBMMapper_it_IT, including the "ITL" default and Locale.ITALY.
 */
package com.ibm.telephony.beans.media.mapper;

public class VoiceSegmentIBMMapper_it_IT_PREEURO extends VoiceSegmentIBMMapper_it_IT {

  public static final String copyright =
                  "(c) Copyright Example Systems 1998.";
  public static final String sccsid =
                  "@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_it_IT_PREEURO.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.1 modified 02/02/11 11:05:59 extracted 02/03/12 16:17:23";


  public VoiceSegmentIBMMapper_it_IT_PREEURO() {
    super();
  }
}
