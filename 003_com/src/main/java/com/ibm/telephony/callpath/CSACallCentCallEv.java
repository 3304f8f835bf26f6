/*
 * Abstract base for call center call events, recording what the event's call reports at the moment
 * the event is built. The constructor reads the calling address, calling terminal, called address,
 * last redirected address and trunks from the call once. The getters return those stored values,
 * so they describe the call as it was when the event was created. Subclasses supply getID, and
 * toString builds on the parent's cause text.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Terminal;
import javax.telephony.callcenter.CallCenterTrunk;
import javax.telephony.callcenter.events.CallCentCallEv;
import javax.telephony.events.CallEv;

/**
 * CSACallCentCallEv - Basic Call Center Event
 */
abstract class CSACallCentCallEv extends CSACallCentEv implements CallEv, CallCentCallEv
{
   static public final String copyright = "(c) Copyright IBM Corporation 1998.";

   //fields
   CSACall evCall;
   Address evCallingAddress = null;
   Address evCalledAddress = null;
   Address evLastRedirectedAddress = null;
   Terminal evCallingTerminal = null;
   CallCenterTrunk []  evTrunks;

   /**
    * CSACallCentCallEv constructor
    */
   CSACallCentCallEv(Call call, int callCenterCause, int cause, Object meta)
   {
      // The parent maps cause to the stored call center cause; for example, cause 32 always gives
      // 100, whatever callCenterCause is.
      super(callCenterCause, cause, meta);
      
      // Any Call passed in must be a CSACall, or a ClassCastException is thrown before any field
      // is read.
      evCall = (CSACall)call;
      evCallingAddress = evCall.getCallingAddress();
      // Any failure looking up the calling terminal leaves it null instead of aborting event
      // creation; the other lookups have no such guard and would propagate their exceptions.
      try {
        evCallingTerminal = evCall.getCallingTerminal();
      }catch (Exception e) {
        evCallingTerminal = null;
      }
      evCalledAddress = evCall.getCalledAddress();
      evLastRedirectedAddress = evCall.getLastRedirectedAddress();
      // The trunk array reference is kept as returned and is not included in toString.
      evTrunks = evCall.getTrunks();
   }

   /** 
    * Gets the Call object associated with this event.
    */
   public Call getCall()
   {
      return evCall;
   }

   /**
    * Gets the ID type of this event
    */
   public abstract int getID();

   /** 
    * gets calling address
    */
   public Address getCallingAddress()
   {
      return evCallingAddress;
   }

   /**
    * gets calling Terminal
    */
   public Terminal getCallingTerminal()
   {
      return evCallingTerminal;
   }

    /** 
    * gets called address
    */
   public Address getCalledAddress()
   {
      return evCalledAddress;
   }

    /**
    * gets last redirected address
    */
   public Address getLastRedirectedAddress()
   {
      return evLastRedirectedAddress;
   }

    /**
    * gets the trunks associated with the call
    */
   public CallCenterTrunk [] getTrunks()
   {
      return evTrunks;
   }

   /**
    * Returns a string of this event
    */
    public String toString()
    {
    	String strCallingAddress;
      String strCallingTerminal;
    	String strCalledAddress;
    	String strLastRedirectedAddress;

    	// Starts with the parent's call center cause line, then appends one line per stored party,
    	// printing "null" for an absent one.
    	String buf = super.toString();

		if (evCallingAddress == null)
			strCallingAddress = "null";
		else
			strCallingAddress = evCallingAddress.getName();

		buf = buf + "\nCallingAddress  ==> " + strCallingAddress ;

     if (evCallingTerminal == null)
       strCallingTerminal = "null";
    else
       strCallingTerminal = evCallingTerminal.getName();

     buf = buf + "\nCallingTerminal  ==> " + strCallingTerminal ;

		if (evCalledAddress == null)
			strCalledAddress = "null";
		else
			strCalledAddress = evCalledAddress.getName();

		buf = buf + "\nCalledAddress  ==> " + strCalledAddress ;

		if (evLastRedirectedAddress == null)
			strLastRedirectedAddress = "null";
		else
			strLastRedirectedAddress = evLastRedirectedAddress.getName();

		buf = buf + "\nLastRedirectedAddress  ==> " + strLastRedirectedAddress ;

		// The call ID is appended in hex only when the provider's debug flag is on; this assumes
		// the call's provider is a CSAProvider.
		if (((CSAProvider)evCall.getProvider()).isDebugOn())
			buf = buf + "\nCall  ==> " + Long.toHexString(evCall.getCallID());


    	return buf;
    }
}
