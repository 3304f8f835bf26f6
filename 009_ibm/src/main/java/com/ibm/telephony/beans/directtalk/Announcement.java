/*
 * Plays a chosen media message on a connection by handing it to the inherited play action as its
 * media, then records the connection used as the result and fires the resulting event.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.media.MediaType;

import java.io.Serializable;

/**
 * Plays an audio message to the caller.
 */

public class Announcement extends VoiceAppPlay implements Serializable {

   public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/Announcement.java, Beans, Free, updtIY51400 SID=1.17 modified 01/10/18 15:53:07 extracted 04/02/11 22:32:48";
   public static final String copyright =
   "Licensed Materials - Property of IBM "
   + "5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. "
   + "US Government Users Restricted Rights - Use, duplication or "
   + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   private MediaType  message = null;

   /**
    * The message is assigned to the inherited media field just before the superclass play runs, so
    * a message changed between runs is used on the next run; a null message is passed on
    * unchanged.
    */
   public void actionInternal() 
   {
      fireDoing( new ActionStatusEvent( this, connectionToUse ) );
      media = message;
      super.actionInternal();
      // The resulting connection item is set before createAndFireEvent is called, so it is already
      // in place when the event is built.
      setResultingConnectionItem(connectionToUse);
      createAndFireEvent();
   }


   /**
    * Return message
    */
   public MediaType getMessage() 
   {
      return message;
   }
	
   /**
    * set the message to be used for the Announcement.
    */
   public void setMessage( MediaType p )
   {
      message = p;
   }



}
