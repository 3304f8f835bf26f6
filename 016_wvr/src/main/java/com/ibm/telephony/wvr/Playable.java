package com.ibm.telephony.wvr;

import com.ibm.telephony.beans.media.MediaType;

/**
 * An object that can be played to a telephony caller.
 *
 */
public interface Playable
{
   /**
    * The setters in this package pass toMedia() output to WVRUtils.arrayToSequence, so one call
    * supplies a whole message.
    */
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /** file version between "sccsid=" and " modified") */
   static public final String sccsid = "@(#) wrapper/com/ibm/telephony/wvr/Playable.java, Wrapper, Free, updtIY51400 SID=1.6 modified 03/06/02 11:34:13 extracted 04/02/11 23:09:33";

   /**
    * Convert the Playable into the corresponding MediaTypes that can be rendered
    * as audio.
    */
   MediaType[] toMedia();
}
