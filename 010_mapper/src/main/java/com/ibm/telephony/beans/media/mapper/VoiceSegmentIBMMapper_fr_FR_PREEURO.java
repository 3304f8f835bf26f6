/*
 * Inherits every mapping unchanged from VoiceSegmentIBMMapper_fr_FR and adds only two public
 * string constants, so this variant maps exactly like its parent.
 */
package com.ibm.telephony.beans.media.mapper;

public class VoiceSegmentIBMMapper_fr_FR_PREEURO extends VoiceSegmentIBMMapper_fr_FR {

        public static final String copyright =
                  "(c) Copyright Example Systems 1998.";
        public static final String sccsid =
                  "@(#) com/ibm/telephony/beans/media/mapper/VoiceSegmentIBMMapper_fr_FR_PREEURO.java, NLS, Fleetnl, Fleetnl_L020312 SID=1.1 modified 02/02/12 13:36:25 extracted 02/03/12 16:17:28";

}
