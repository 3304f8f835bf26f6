package com.ibm.telephony.callpath;

import javax.telephony.Call;
import javax.telephony.TerminalConnection;
import javax.telephony.media.events.MediaTermConnDtmfEv;

/**
 * This class represents a javax.telephony.media.events.MediaTermConnDtmfEv.
 * The event is delivered when a Dtmf-event occurs.
 * @status Implemented
 */
public class CSAMediaTermConnDtmfEv extends CSAMediaTermConnEv
                                    implements MediaTermConnDtmfEv {
public static final String copyright =
    "(c) Copyright Example Vendor 1998.";

   char evDtmfChar;
   
   /**
    * The digit comes first, unlike the other event constructors. It is stored as given, without
    * validation.
    */
   CSAMediaTermConnDtmfEv(char dtmfChar, Call call, int cause, int metaCode,
                          Object observed, TerminalConnection termConn) {
      super(call, cause, metaCode, observed, termConn);   
      evDtmfChar = dtmfChar;
   }


/**
 * Returns the identifier that indicates the Dtmf-digit that
 * caused this event to be generated.
 * 
 * <P>
 *
 * @return the digit
 * @status Implemented
 */
   public char getDtmfDigit() {
      return evDtmfChar;
   }

/**
 * Returns the ID code (an int) for this event.
 * In the case of a MediaTermConnDtmfEv Event the ID is 401.
 * @return the ID value of this event.
 * @status Implemented
 */
    public int getID() {
	// A literal rather than an interface constant, so it must be kept in step with
	// MediaTermConnDtmfEv by hand.
	return 401;
    }


/**
 * Returns a string representation of this object.  Primarily used for
 * debugging.
 *
 * @return The String.  
 */
    public String toString()
    {
        // The ID is printed in hex, so 401 appears as "191". The digit line comes before the
        // superclass text.
        return new StringBuffer().append("\nCallCtlTermConnRingingEv ID = ")
                                 .append(Integer.toHexString( getID() ))
                                 .append("\n")
                                 .append("Dtmf Digit = ")
                                 .append(evDtmfChar)
                                 .append("\n")
                                 .append(super.toString()).toString();
    }

}
