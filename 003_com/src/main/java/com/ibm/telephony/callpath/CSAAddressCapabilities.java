/*
 * Holds the address capability flags the provider reports, answering for several capability
 * interfaces with one object. Every configurable flag starts true and setNotSupported clears one
 * flag per numeric ID. Observability is always reported true, while message waiting, ACD manager
 * address, ACD addresses and call routing are always reported false.
 */
package com.ibm.telephony.callpath;

import javax.telephony.callcenter.capabilities.ACDAddressCapabilities;
import javax.telephony.callcenter.capabilities.ACDManagerAddressCapabilities;
import javax.telephony.callcenter.capabilities.CallCenterAddressCapabilities;
import javax.telephony.callcenter.capabilities.RouteAddressCapabilities;
import javax.telephony.callcontrol.capabilities.CallControlAddressCapabilities;
import javax.telephony.capabilities.AddressCapabilities;

class CSAAddressCapabilities implements 	AddressCapabilities, 
                                       	CallControlAddressCapabilities, 
                                       	CallCenterAddressCapabilities, 
                                       	ACDAddressCapabilities,
                                       	ACDManagerAddressCapabilities,
                                       	RouteAddressCapabilities
{
   public static final String copyright = "(c) Copyright IBM Corporation 1998.";

   /**
    * Nothing here sets a flag back to true once setNotSupported has cleared it.
    */
   boolean 	_canGetRelativeQueueLoad = true;	// ACDAddressCapabilities
   boolean 	_canGetQueueWaitTime = true;		// ACDAddressCapabilities
   boolean	_canGetOldestCallQueued = true;		// ACDAddressCapabilities
   boolean 	_canGetNumberQueued = true;		// ACDAddressCapabilities
   boolean 	_canGetLoggedOnAgents = true;
   boolean 	_canGetNextAvailableAgent = true;
   boolean 	_canAddCallObserver = true;
   boolean 	_canSetForwarding = true;		// CallControlAddressCapabilities
   boolean 	_canGetForwarding = true;		// CallControlAddressCapabilities
   boolean 	_canCancelForwarding = true;		// CallControlAddressCapabilities
   boolean 	_canSetDoNotDisturb = true;		// CallControlAddressCapabilities
   boolean 	_canGetDoNotDisturb = true;		// CallControlAddressCapabilities

   /**
    * Clears the one flag mapped to the given ID; an unlisted ID changes nothing, and repeating an
    * ID is harmless. The get-forwarding and get-do-not-disturb flags have no ID here, so they
    * always stay true.
    */
   void setNotSupported(int capID)
   {
      switch(capID)
      {
         case 528:
         	_canAddCallObserver = false;
         	break;

         case 608:
         	_canSetForwarding = false;
         	break;

         case 624:
         	_canCancelForwarding = false;
         	break;

         case 640:
         	_canSetDoNotDisturb = false;
         	break;

         case 128:
         	_canGetRelativeQueueLoad = false;
         	break;

         case 112:
         	_canGetQueueWaitTime = false;
         	break;

         case 96:
         	_canGetOldestCallQueued = false;
         	break;
	
         case 80:
         	_canGetNumberQueued = false;
         	break;

         case 544:
         	_canGetNextAvailableAgent = false;
         	break;

         case 64:
         	_canGetLoggedOnAgents = false;
         	break;
      }
   }

   /**
    * Always true, since no ID maps to observability.
    */
   public boolean isObservable()
   {	return true;	}

   public boolean canSetForwarding()
   {	return _canSetForwarding;	}

   public boolean canGetForwarding()
   {	return _canGetForwarding;	}

   public boolean canCancelForwarding()
   {	return _canCancelForwarding;	}

   public boolean canGetDoNotDisturb()
   {	return _canGetDoNotDisturb;	}

   public boolean canSetDoNotDisturb()
   {	return _canSetDoNotDisturb;	}

   /**
    * Message waiting has no flag behind it, so both checks are always false.
    */
   public boolean canGetMessageWaiting()
   {	return false;	}

   public boolean canSetMessageWaiting()
   {	return false;	}

   /**
    * withTerminal is ignored; both values give the same answer.
    */
   public boolean canAddCallObserver(boolean withTerminal)
   {	return _canAddCallObserver;	}

   /*
    * ACDAddressCapabilities Interface
    */

   public boolean canGetLoggedOnAgents()
   {	return _canGetLoggedOnAgents;	}

   public boolean canGetNumberQueued()
   {	return _canGetNumberQueued;	}

   public boolean canGetOldestCallQueued()
   {	return _canGetOldestCallQueued;	}  

   public boolean canGetRelativeQueueLoad()
   {	return _canGetRelativeQueueLoad;	}  

   public boolean canGetQueueWaitTime()
   {	return _canGetQueueWaitTime;	}

   /**
    * Fixed false like the two following checks; setNotSupported cannot change any of them.
    */
   public boolean canGetACDManagerAddress()
   {	return false;	}

   public boolean canGetNextAvailableAgent()
   {	return _canGetNextAvailableAgent;	}

   public boolean canGetACDAddresses()		
   {	return false;	}

   public boolean canRouteCalls()	
   {	return false;	}

}
