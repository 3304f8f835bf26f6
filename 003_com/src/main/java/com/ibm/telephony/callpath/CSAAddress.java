/*
 * Represents one telephony address of a provider and tracks its terminals, connections, calls,
 * address observers and call observers. Provider and call code drive it through addConnection and
 * deleteConnection and through three usage counters. When a dynamic address has no connections
 * left and all three counters are zero, it asks the provider to remove it. Call observers
 * registered on the address are attached to every call the address is in, both at registration and
 * when later calls join. Address observers get a snapshot of current state when they register,
 * later events through putEvents, and an observation-ended event from removeObserver or shutdown.
 */
package com.ibm.telephony.callpath;

import java.util.Enumeration;
import java.util.Vector;

import javax.telephony.Address;
import javax.telephony.AddressObserver;
import javax.telephony.CallObserver;
import javax.telephony.Connection;
import javax.telephony.PlatformException;
import javax.telephony.Provider;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.callcenter.ACDAddressObserver;
import javax.telephony.callcontrol.CallControlAddressObserver;
import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.capabilities.AddressCapabilities;

class CSAAddress implements Address
{
   public static final String copyright = "(c) Copyright IBM Corporation 1998.";

   private String myName;
   CSAProvider myProvider;
   long myAddressID;
   /**
    * Dynamic addresses refuse both kinds of observer and are removed through checkDynamicAddress
    * once nothing uses them.
    */
   private boolean _isDynamic = false;
   private boolean _isACD = false;
   private boolean debugOn = false; 

   /**
    * Callers keep these counters with the increment and decrement methods; a dynamic address stays
    * alive while any of them is above zero, so each increment needs a matching decrement.
    */
   private int callingAddressUsage = 0;
   private int calledAddressUsage = 0;
   private int lastRedirectedAddressUsage = 0;

   Vector myTerminals = new Vector(1, 1);
   Vector myConnections = new Vector(2);

   Vector myAddressObservers = new Vector(2, 2);
   Vector myCallObservers = new Vector(2, 2);

   /**
    * Gets one entry per addConnection, so a call with two connections on this address is listed
    * twice; removeElement in deleteConnection drops one entry at a time.
    */
   Vector myCalls = new Vector(2, 2);
   /**
    * Stays null unless assigned from outside this class; snapshot and shutdown both test for null
    * before use.
    */
   Vector myAgents = null;

   /**
    * The three constructors differ only in flags, with dynamic and ACD defaulting to false.
    * debugOn is read once from the provider, so later changes to its debug setting don't reach
    * toString.
    */
   CSAAddress(CSAProvider Provider, String Name, long addrID)
   {
      myProvider = Provider;
      myName = Name;
      myAddressID = addrID;
      _isDynamic = false;
      debugOn = myProvider.isDebugOn();
   }

   CSAAddress(CSAProvider Provider, String Name, long addrID, boolean isDynamic)
   {
      myProvider = Provider;
      myName = Name;
      myAddressID = addrID;
      _isDynamic = isDynamic;
      _isACD = false;
      debugOn = myProvider.isDebugOn();
   }

   CSAAddress(CSAProvider Provider, String Name, long addrID, boolean isDynamic, boolean isACD)
   {
      myProvider = Provider;
      myName = Name;
      myAddressID = addrID;
      _isDynamic = isDynamic;
      _isACD = isACD;
      debugOn = myProvider.isDebugOn();
   }	

   /**
    * ID (in hex), flags and list sizes appear only when debugOn was set at construction.
    */
   public String toString()
   {
      String b = "";

      b = b + "\n   ++++++++++++++++ Address +++++++++++++++";
      b += "\n" + "   +  Name: . . . . . . . . . . " + myName;
      b += "\n" + "   +  Provider: . . . . . . . . " + myProvider.getName();

      if (debugOn)
      {
         b += "\n" + "   +  ID: . . . . . . . . . . . " + Long.toHexString(myAddressID);
         b += "\n" + "   +  Dynamic:  . . . . . . . . " + _isDynamic;
         b += "\n" + "   +  ACD:  . . . . . . . . . . " + _isACD;
         b += "\n" + "   +  Number of Terminals:  . . " + Integer.toString(myTerminals.size());
         b += "\n" + "   +  Number of CallObservers:  " + Integer.toString(myCallObservers.size());
         b += "\n" + "   +  Number of AddrObservers:  " + Integer.toString(myAddressObservers.size());
         b += "\n" + "   +  Number of Connections:  . " + Integer.toString(myConnections.size());
         b += "\n" + "   +  Number of Calls:  . . . . " + Integer.toString(myCalls.size());
      }

      b += "\n   ++++++++++++++++++++++++++++++++++++++++";

      return b;
   }

   long getAddressID()
   {	return myAddressID;	}

   void addTerminal(CSATerminal t)
   {	myTerminals.addElement(t);	}

   /**
    * Every call observer already registered on the address is attached to the new call, so
    * observers added earlier also see calls that start later.
    */
   void addConnection(CSACall call, CSAConnection c)
   {
      myCalls.addElement(call);
      myConnections.addElement(c);

      Enumeration e = myCallObservers.elements();
      CallObserver co;

      while (e.hasMoreElements())
      {
         co = (CallObserver) e.nextElement();
         call.addObserver(this, co, true);
      }
   }

   /**
    * The dynamic check runs after the connection is removed, so the last connection leaving can
    * trigger removal from the provider; call observers are detached from the call after that
    * check.
    */
   void deleteConnection(CSACall call, CSAConnection c)
   {
      myCalls.removeElement(call);
      myConnections.removeElement(c);

      checkDynamicAddress();

      Enumeration e = myCallObservers.elements();
      CallObserver co;

      while (e.hasMoreElements())
      {
         co = (CallObserver) e.nextElement();
         call.removeObserver(this, co, true);
      }
   }

   void incrementCallingAddressUsage()
   {
      callingAddressUsage++;
   }

   void incrementCalledAddressUsage()
   {
      calledAddressUsage++;
   }

   void incrementLastRedirectedAddressUsage()
   {
      lastRedirectedAddressUsage++;
   }

   /**
    * Each decrement re-runs the dynamic check; for example, calling usage dropping from 1 to 0
    * with no connections and the other two counters at 0 removes a dynamic address.
    */
   void decrementCallingAddressUsage()
   {
      callingAddressUsage--;
      checkDynamicAddress();
   }

   void decrementCalledAddressUsage()
   {
      calledAddressUsage--;
      checkDynamicAddress();
   }

   void decrementLastRedirectedAddressUsage()
   {
      lastRedirectedAddressUsage--;
      checkDynamicAddress();
   }

   boolean isDynamic()
   {
      return _isDynamic;
   }

   boolean isACDAddress()
   {
      return _isACD;
   }

   /**
    * All four conditions must hold, and non-dynamic addresses are never removed here. When _isACD
    * is set the object must be a CSAACDAddress, or the cast fails.
    */
   private void checkDynamicAddress()
   {
      if (_isDynamic && myConnections.isEmpty() && 
                        (callingAddressUsage == 0) && (calledAddressUsage == 0) && (lastRedirectedAddressUsage == 0))
      {
       if(_isACD)
        myProvider.removeDynamicACDAddress((CSAACDAddress) this);
       else
        myProvider.removeDynamicAddress(this);
      }
   }

   /**
    * The same event vector goes to every registered address observer through the provider's
    * observer handler.
    */
   void putEvents(Vector vEvent)
   {
      Enumeration eAddrObserver = myAddressObservers.elements();
      AddressObserver addrObserver;
      ObserverHandler oHandler = myProvider.getObserverHandler();

      while (eAddrObserver.hasMoreElements())
      {
         addrObserver = (AddressObserver) eAddrObserver.nextElement();
         oHandler.sendEvents(3, addrObserver, vEvent);
      }		
   }

   /**
    * Sends one newly registered observer the address's current state as events, so it does not
    * have to wait for a change.
    */
   void snapshot(AddressObserver addrObserver)
   {
      Vector vEvent = new Vector();
      boolean dnd;
      CallControlForwarding[] forwarding;

      if ((addrObserver instanceof CallControlAddressObserver) && (this instanceof CSACallControlAddress))
      {
       // A failure while reading do-not-disturb or forwarding is swallowed, so only that event is
       // left out; forwarding also yields no event when it is null.
       try       
       { 	 
         dnd = ((CSACallControlAddress)this).getDoNotDisturb();         
         CSACallCtlAddrDoNotDisturbEv e = new CSACallCtlAddrDoNotDisturbEv(this, dnd, 110, 16, this);
         vEvent.addElement(e);         
       } catch (Exception ex) { }


       try { 
         forwarding = ((CSACallControlAddress)this).getForwarding();
         if (null != forwarding)
         {
           CSACallCtlAddrForwardEv e = new CSACallCtlAddrForwardEv(this, forwarding, 110, 16, this);
           vEvent.addElement(e);
         }
       } catch (Exception ex)  {  }
      }

      // Adds one event per agent whose state is 0 through 7; an agent in any other state adds
      // nothing.
      if ((addrObserver instanceof ACDAddressObserver) && (myAgents != null))
      {
       Enumeration eAgents = myAgents.elements();

       while (eAgents.hasMoreElements())
       {
         CSAAgent agent = (CSAAgent) eAgents.nextElement();

	 switch(agent.getState())
         {
	   case 0:
	   vEvent.addElement(new CSAACDAddrUnknownEv(this, agent, 110, 16, this));
	   break;

	   case 1:
	   vEvent.addElement(new CSAACDAddrLoggedOnEv(this, agent, 110, 16, this));
           break;

	   case 2:
	   vEvent.addElement(new CSAACDAddrLoggedOffEv(this, agent, 110, 16, this));
	   break;

	   case 3:
	   vEvent.addElement(new CSAACDAddrNotReadyEv(this, agent, 110, 16, this));
           break;

	   case 4:
	   vEvent.addElement(new CSAACDAddrReadyEv(this, agent, 110, 16, this));
           break;

	   case 5:
	   vEvent.addElement(new CSAACDAddrWorkNotReadyEv(this, agent, 110, 16, this));
           break;

	   case 6:
	   vEvent.addElement(new CSAACDAddrWorkReadyEv(this, agent, 110, 16, this));
           break;

	   case 7:
	   vEvent.addElement(new CSAACDAddrBusyEv(this, agent, 110, 16, this));
           break;
         }
       }
      }

      //--------------------------------------------------
      // if there were events, send!
      //--------------------------------------------------
      if (!vEvent.isEmpty())
       myProvider.getObserverHandler().sendEvents(3, addrObserver, vEvent);
   }

   /**
    * One ended event is built and shared by all observers, and the lists are cleared only after
    * every observer has been sent it.
    */
   void shutdown()
   {
      // send AddrObservationEnded event to all address observers
      Vector vEvent = new Vector(1);
      CSAAddrObservationEndedEv e = new CSAAddrObservationEndedEv(this, 101, 16, this);
      vEvent.addElement(e);

      ObserverHandler oHandler = myProvider.getObserverHandler();
      Enumeration eAddrObserver = myAddressObservers.elements();
      AddressObserver addrObserver;

      while (eAddrObserver.hasMoreElements())
      {
         addrObserver = (AddressObserver) eAddrObserver.nextElement();
         oHandler.sendEvents(3, addrObserver, vEvent);
      }		

      myAddressObservers.removeAllElements();
      myCallObservers.removeAllElements();
      myConnections.removeAllElements();
      myCalls.removeAllElements();

      if (myAgents != null)
      {
         myAgents.removeAllElements();
         myAgents = null;
      }
   }

   /**
    * Return the name of this address.
    * @see javax.telephony.Address
    */
   public String getName()
   {	return myName;	}

   /**
    * Gets the <code>Provider</code> to which this <code>Address</code> belongs.
    * @see javax.telephony.Address
    */
   public Provider getProvider()
   {
      return myProvider;
   }

   /**
    * Returns null rather than an empty array when there are no terminals; otherwise a new array,
    * so resizing or changing it leaves the internal list alone.
    */
   public synchronized Terminal[] getTerminals()
   {
      if (myTerminals.size() == 0)
       return null;

      Vector v = (Vector) myTerminals.clone();
      Terminal[] t = new Terminal[v.size()];

      v.copyInto(t);
      v = null;

      return t;
   }

   /**
    * Unlike getTerminals, this requires the provider to be in service and returns an empty array
    * when there are no connections.
    */
   public synchronized Connection[] getConnections()
   {
      if (getProvider().getState() != Provider.IN_SERVICE)
       throw new ProviderUnavailableException(161);

      Vector v = (Vector) myConnections.clone();
      Connection[] c = new Connection[v.size()];

      v.copyInto(c);
      v = null;

      return c;
   }

   /**
    * Checks run in order: shut-down provider, dynamic address, null, duplicate. Only a newly added
    * observer receives a snapshot, so adding the same observer again sends nothing.
    */
   public synchronized void addObserver(AddressObserver observer) throws ResourceUnavailableException
   {
      if (myProvider.getState() == Provider.SHUTDOWN)
       throw new ProviderUnavailableException(161);

      if (_isDynamic)
       throw new PlatformException(ExceptDesc.ExDes.getExDes(3000));

      if(observer==null)
       return;

      if (!myAddressObservers.contains(observer))
      {
       myAddressObservers.addElement(observer);
       snapshot(observer);
      }
   }

   /**
    * Returns null when no observers are registered, otherwise a new array.
    */
   public synchronized AddressObserver[] getObservers()
   {
      if (0 == myAddressObservers.size()) 
       return null;

      Vector v = (Vector) myAddressObservers.clone();
      AddressObserver[] o = new AddressObserver[v.size()];

      v.copyInto(o);
      v = null;

      return o;
   }

   /**
    * The ended event goes only to an observer that was actually registered; an unknown observer is
    * ignored without error.
    */
   public void removeObserver(AddressObserver observer)
   {
      if (myAddressObservers.removeElement(observer))
      {
       Vector vEv = new Vector(1, 1);
       CSAAddrObservationEndedEv ev = new CSAAddrObservationEndedEv(this, 100, 16, this);
       vEv.addElement(ev);
       myProvider.getObserverHandler().sendEvents(3, observer, vEv);
      }
   }

   /**
    * Same checks as addObserver. The new observer is attached to every call already in myCalls,
    * and addConnection attaches it to calls added later.
    */
   public synchronized void addCallObserver(CallObserver observer) throws ResourceUnavailableException
   {	
      if (myProvider.getState() == Provider.SHUTDOWN)
       throw new ProviderUnavailableException(161);

      if (_isDynamic)
       throw new PlatformException(ExceptDesc.ExDes.getExDes(3000));

      if(observer==null)
       return;

      if(myCallObservers.contains(observer))
       return;

      myCallObservers.addElement(observer);

      for(int i=0; i<myCalls.size(); i++)
       ((CSACall)myCalls.elementAt(i)).addObserver(this, observer, false);
   }

   public synchronized CallObserver[] getCallObservers()
   {
      if (myCallObservers.size() == 0) 
       return null;

      Vector v = (Vector) myCallObservers.clone();
      CallObserver[] o = new CallObserver[v.size()];

      v.copyInto(o);
      v = null;
      return o;
   }

   /**
    * Calls are touched only if the observer was registered; an unknown observer returns at once.
    */
   public synchronized void removeCallObserver(CallObserver observer)
   {
      if (!myCallObservers.removeElement(observer))
       return;

      for(int i=0; i<myCalls.size(); i++)
       ((CSACall)myCalls.elementAt(i)).removeObserver(this, observer, false);
   }

   /**
    * Gets the <code>AddressCapabilities</code> of this <code>Address</code>.
    * Returns the provider's address capabilities, or null if they cannot be obtained.
    */
   public AddressCapabilities getCapabilities()
   {
      // These are the provider's capabilities, not ones computed for this address.
      try { return myProvider.getAddressCapabilities(); }	
      catch(Exception e) { }
      return null;
   }

   /**
    * Gets the <code>AddressCapabilities</code> of this <code>Address</code>
    * based on the type of <i>Terminal</i> that it will be used with.
    */
   public AddressCapabilities getAddressCapabilities(Terminal terminal)
   {
      //--------------------------------------------------
      // the terminal is ignored; both getCapabilities
      // methods return the same things.
      //--------------------------------------------------
      return getCapabilities();
   }

}
