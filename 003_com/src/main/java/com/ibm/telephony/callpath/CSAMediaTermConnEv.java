package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.media.events.MediaEv;
import javax.telephony.media.events.MediaTermConnEv;

/**
 * This class represents a MediaTermConnEv.
 * 
 * @status IMPLEMENTED 
 */

abstract class CSAMediaTermConnEv extends CSATermConnEv
     implements MediaEv, MediaTermConnEv {
public static final String copyright =
    "(c) Copyright Example Vendor 1998.";

       /**
        * Stays 400 unless the constructor sees a meta code of 64.
        */
       int evMediaCause=400;   

   CSAMediaTermConnEv(Call call, int cause, int metaCode,
                      Object observed, TerminalConnection termConn ) {
      super(call, cause, metaCode, observed, termConn);
      // The media cause is only taken over from a meta code of 64.
      if (metaCode==64) {
	  // Stores metaCode itself, not the cause argument. So metaCode 64 gives a media cause of 64,
	  // and any other metaCode leaves 400.
	  evMediaCause = metaCode;
      }
   }

/**
 * Returns the media cause for this event object.
 * Indicates the causeCode why this event was generated.
 * Defaults to 400.
 *
 * @return The cause code for this event.
 * @see #getMediaCause
 * @status Implemented
 */

    public int getMediaCause() {
	return evMediaCause;
    }


/**
 * Returns a string representation of this object.  Primarily used for
 * debugging.
 *
 * @return The String.  
 */
    public String toString()
    {
        return new StringBuffer().append("\nMedia Terminal Connection => \n").append( super.toString() ).toString();
    }
}
