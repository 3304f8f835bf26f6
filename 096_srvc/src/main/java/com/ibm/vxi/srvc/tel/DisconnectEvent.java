package com.ibm.vxi.srvc.tel;

import java.util.EventObject;

/**
 * A DisconnectEvent object is delivered to a <i>registered DisconnectListener</i>
 * when the far/near end disconnect or network disconnects happen.
 *
 * @see DisconnectListener
 */
public class DisconnectEvent extends EventObject{

   /**
    * Constructs a new DisconnectEvent object for the specified <code>Tel Service</code> object.
    *
    * @param source the <code>Tel Service</code> that generated this event
    */
   public DisconnectEvent(TelService source)
   {
       // The source is the TelService whose call ended, and listeners get it back through
       // getSource.
       super(source);
   }

   /**
    * Returns a <code>String</code> representation of this disconnect Event object.
    *
    * @return a <code>String</code> representation of disconnect Event object.
    */
   public String toString()
   {
       // The event carries nothing beyond its source, so the text is always "[DisconnectEvent]".
       StringBuffer result = new StringBuffer(64);
       result.append("[DisconnectEvent]");

       return result.toString();
   }

}
