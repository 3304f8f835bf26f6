package com.ibm.telephony.callpath;

import com.ibm.telephony.callpath.escapes.CSAPrivDataObj;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.telephony.Address;
import javax.telephony.AddressObserver;
import javax.telephony.Call;
import javax.telephony.CallObserver;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Provider;
import javax.telephony.ProviderObserver;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.ResourceUnavailableException;
import javax.telephony.Terminal;
import javax.telephony.TerminalObserver;
import javax.telephony.callcenter.ACDAddress;
import javax.telephony.callcenter.ACDManagerAddress;
import javax.telephony.callcenter.CallCenterProvider;
import javax.telephony.callcenter.RouteAddress;
import javax.telephony.capabilities.AddressCapabilities;
import javax.telephony.capabilities.CallCapabilities;
import javax.telephony.capabilities.ConnectionCapabilities;
import javax.telephony.capabilities.ProviderCapabilities;
import javax.telephony.capabilities.TerminalCapabilities;
import javax.telephony.capabilities.TerminalConnectionCapabilities;
import javax.telephony.events.ProvEv;
import javax.telephony.privatedata.PrivateData;

/* ***********************************************************************************
* Description:  Telephony API level implementation for Provider Object.
* ****************************************************************************/

class CSAProvider implements Provider, CallCenterProvider, PrivateData
{

   // ====================================
   // Constants
   // ====================================
   public static final String copyright = "(c) Copyright Example Vendor 1998.";

   // ====================================
   // Data Members
   // ====================================

   // Is the provider shutting down?
   private boolean shuttingDown = false; 

   // The state of the provider
   private int currentState = Provider.OUT_OF_SERVICE;     

   // The provider name
   private String providerName; 

   // The key to the associated server Provider object
   private long providerID; 

   // The ID passed by the User used to gain access to the Server
   private String loginID; 

   // Activate debug?
   private boolean debug = false;

   // The object comm link between client&server
   private XmitRecvControl myCommLink;

   // The trace object
   private TraceRoutines Trace;

   // The trace control object
   private TraceControl TrcCtl;

   // ==========================================
   // Prover Event ID counter
   // ==========================================
   private static int PROVIDEREVENTID = 0;

   // ==========================================
   // Provider Event ID associated with this Provider
   // ==========================================
   private int myProviderEventId = 0;

   // ===============================
   // Provider Observer Handler
   // ===============================
   private ObserverHandler myObserverHandler;

   // =======================================
   // Normal Address Collection
   // =======================================
   private Addresses _addresses  = new Addresses( 31, (float).85 ); 

   // =======================================
   // ACD Address Collection
   // =======================================
   private ACDAddresses _ACDAddresses = new ACDAddresses( 11, (float).9 ); 

   // =======================================
   // Dynamic Address Collection
   // =======================================
   private Addresses _dynamicAddrs = new Addresses( 11, (float)0.9 );

   // =======================================
   // Dynamic ACD Address Collection
   // =======================================
   private ACDAddresses _dynamicACDAddrs = new ACDAddresses( 11, (float)0.9 );

   // =======================================
   // Normal Terminal Collection
   // =======================================
   private Terminals _terminals  = new Terminals( 31, (float).85 );

   // =======================================
   // Dynamic Terminal Collection
   // =======================================
   private Terminals _dynamicTerms = new Terminals( 11, (float)0.9 );

   // =======================================
   // Call Collection - key is the client call Id
   // =======================================
   private Hashtable _calls = new Hashtable( );

   // =======================================
   // Provider Observer Collection
   // =======================================
   private Vector _providerObservers = new Vector( );

   // =======================================
   // Provider Capablities Object
   // =======================================
   private CSAProviderCapabilities _providerCapabilities = null;

   // =======================================
   // Call Capabilities Object
   // =======================================
   private CSACallCapabilities _callCapabilities = null;

   // =======================================
   // Terminal Capabilities Object
   // =======================================
   private CSATerminalCapabilities _terminalCapabilities = null;

   // =======================================
   // Address Capabilities Object
   // =======================================
   private CSAAddressCapabilities _addressCapabilities = null;

   // =======================================
   // TerminalConnection Capabilities Object
   // =======================================
   private CSATerminalConnectionCapabilities _terminalConnectionCapabilities = null;

   // =======================================
   // Connection Capabilities Object
   // =======================================
   private CSAConnectionCapabilities _connectionCapabilities = null;

   // =======================================
   // Private lock object for used on objects
   // =======================================
   private ProviderLock provLock = new ProviderLock();

   // ====================================
   // Constructor
   // ====================================
   CSAProvider( String provName, String loginID, XmitRecvControl xmit, TraceControl TC )
   {
      // ----------------------------
      // set provider event id
      // ----------------------------
      this.myProviderEventId = CSAProvider.PROVIDEREVENTID;
      // Each provider takes the current counter value as its event id and then advances the
      // counter. The first provider created gets 0 and the next gets 1. In this class the id only
      // names the trace object, for example "CSAProvider:0".
      CSAProvider.PROVIDEREVENTID++;

      // ----------------------------------------------
      // set provider name, comm link, and trace control
      // ----------------------------------------------
      this.providerName = provName;
      this.loginID = loginID;
      this.myCommLink = xmit;
      this.TrcCtl = TC;

      // -----------------------------------
      // instantiate provider observer handler
      // -----------------------------------
      this.myObserverHandler = new ObserverHandler( this );
 
      // Debug is on only when a TraceControl was supplied and it reports "CSAProvider" as on.
      // Trace is created only in that case, so every Trace call in this class sits behind a debug
      // check.
      if ( this.TrcCtl != null )
      {
         if ( this.TrcCtl.isOn( "CSAProvider" ) )
         {
            this.debug = true;
         } // end if 
      } // end if

      if (debug) 
      {
         // --------------------------
         // instatiate trace object
         // --------------------------
         this.Trace = new TraceRoutines( "CSAProvider:" + this.myProviderEventId,TC );
         Trace.print_chr( "Provider instantiated.  Name = ", provName );
      }

      // The provider starts OUT_OF_SERVICE with providerID 0. The real ID is filled in later
      // through setProviderID.
      this.shuttingDown = false;

   } // end constructor

   // ====================================
   // Print provider status
   // ====================================

   public String toString()
   {
      String providerStateStr;

      // ------------------------------------
      // set printable provider state string
      // ------------------------------------
      switch ( this.currentState )
      {
         case Provider.IN_SERVICE:
              providerStateStr = "IN SERVICE";
              break;

         case Provider.OUT_OF_SERVICE:
              providerStateStr = "OUT OF SERVICE";
              break;

         case Provider.SHUTDOWN:
              providerStateStr = "SHUTDOWN";
              break;

         default:
              providerStateStr = "5313?";
              break;

      } // end switch for provider state

      String rc = "   ++++++++++++++++ Provider +++++++++++++++\n";
      rc += "   +  Name: . . . . . . . . . . ";
      rc += this.providerName + "\n";

      rc += "   *  Login:  . . . . . . . . . ";
      rc += this.loginID + "\n";

      rc += "   *  Current State:  . . . . . ";
      rc += providerStateStr + "\n";

      // The ID is printed in hex. Only collection sizes are shown, never their contents.
      if ( this.debug )
      {
         rc += "   +  ID: . . . . . . . . . . . ";
         rc += Long.toHexString( this.providerID ) + "\n";

         rc += "   +  Number of Addresses:  . . ";
         rc += Integer.toString( this._addresses.size() )  + "\n";

         rc += "   +  Number of ACD Addresses:  ";
         rc += Integer.toString( this._ACDAddresses.size() )  + "\n";

         rc += "   +  Number of Terminals:  . . ";
         rc += Integer.toString( this._terminals.size() )  + "\n";

         rc += "   +  Number of Calls:  . . . . ";
         rc += Integer.toString( this._calls.size() )  + "\n";

         rc += "   +  Dynamic Collections: \n";
         rc += "   +     Number of Addresses:  . . ";
         rc += Integer.toString( this._dynamicAddrs.size() )  + "\n";

         rc += "   +     Number of ACD Addresses:  ";
         rc += Integer.toString( this._dynamicACDAddrs.size() )  + "\n";

         rc += "   +     Number of Terminals:  . . ";
         rc += Integer.toString( this._dynamicTerms.size() )  + "\n";
      }

      rc += "   +++++++++++++++++++++++++++++++++++++++++";

      return( rc );
   }

   // ====================================
   // Set shuttingDown indicator to true
   // ====================================
   void setShutdownPending()
   {
   
      // Only shutdown() reads this flag. setState ignores it, so state changes still go through
      // while a shutdown is pending.
      this.shuttingDown = true;  

   } // end method

   // ====================================
   // Set the Provider's State to any one of
   // IN_SERVICE, OUT_OF_SERVICE, or SHUTDOWN
   // Uses default cause and reason codes
   // ====================================
   void setState( int provState )
   {
      // Delegates with the fixed cause 101 and reason 16. These values reach observers only inside
      // the events the three-argument form creates.
      setState( provState, 101, 16 );
   }

   // ====================================
   // Set the Provider's State to any one of
   // IN_SERVICE, OUT_OF_SERVICE, or SHUTDOWN
   // Cause and reason are used only when the Provider events 
   // are generated
   // ====================================
   void setState( int provState, int cause, int reason )
   {
      // Switches the provider to provState under provLock, tears down objects where the state
      // requires it, and queues the matching events for every provider observer. cause and reason
      // appear only in the events built from them.
      CSACall theCall;
      CSAAddress theAddress;
      Vector theVector = new Vector();

      // ----------------------------------------------
      // create the proper Provider Event.  This method
      // will be called with PROVIDER_IN_SERVICE,
      // PROVIDER_OUT_OF_SERVICE, or PROVIDER_SHUTDOWN.
      // ----------------------------------------------

      // ----------------
      // lock the object
      // ----------------
      this.provLock.lock( );

      // ----------------------------------------------------
      // If the Provider is in a SHUTDOWN state,
      // then return (ignore the state change).
      // ----------------------------------------------------
      if ( this.currentState == Provider.SHUTDOWN )
      {

         // ----------------
         // unlock the object
         // ----------------
         this.provLock.unLock( );

         // SHUTDOWN is final. Once reached, later calls change nothing and send no events, so
         // shutdown(), its fallbacks and any other caller can all request SHUTDOWN without tearing
         // down twice. The lock has to be released by hand on this early return because nothing
         // else releases it.
         return;

      } // end if Provider is SHUTDOWN

      // A provState outside the three cases matches no branch, sends no events, and is still
      // stored as currentState after the switch.
      try
      {
      switch ( provState )
      {
         // ---------------------------------
         // IN SERVICE
         // ---------------------------------
         case Provider.IN_SERVICE:

              // ---------------------------------------------
              // add the event object to the vector
              // ---------------------------------------------
              theVector.addElement( new CSAProvInServiceEv( this, cause, reason, this ) );

              // ------------------------------------------------------
              // notify ALL the provider observers that this provider 
              // is going into service 
              // ------------------------------------------------------
              // - create a enumeration of the provider observers 
              // ------------------------------------------------------
              Enumeration providerObserversEnum = ( (Vector)this._providerObservers.clone() ).elements();

              while ( providerObserversEnum.hasMoreElements() )
              {
                  // -------------------------------------------
                  // get the next provider observer
                  // -------------------------------------------
                  ProviderObserver provOb = (ProviderObserver)providerObserversEnum.nextElement();

                  // --------------------------------------------------
                  // push the event to the obseerverlistener -- 
                  // P R I O R I T Y  Q U E U E 
                  // --------------------------------------------------
                  this.myObserverHandler.sendEvents( 2, provOb, theVector );

              } // end while observers present

              if ( this.debug )
              {
                 this.Trace.print_chr( "Set State:  IN_SERVICE" );
              } // end if debug

              break;

         // ---------------------------------
         // OUT OF SERVICE
         // ---------------------------------
         case Provider.OUT_OF_SERVICE:        

              // ------------------------------------------------------
              // invalidate ALL the calls of this provider
              // ------------------------------------------------------
              Enumeration callsEnum = this._calls.elements();

              while ( callsEnum.hasMoreElements() )
              {
                  // -------------------------------------------
                  // set the call's state to invalid
                  // -------------------------------------------
                  theCall = (CSACall)callsEnum.nextElement();

                  theCall.setState( Call.INVALID );
              
              } // end while

              // ------------------------------------------------------
              // log off the agents of each Terminal and shut it down
              // ------------------------------------------------------
              Enumeration terminalsEnum = this._terminals.elements();
              CSATerminal theTerminal = null;

              while ( terminalsEnum.hasMoreElements() )
              {
                  theTerminal = (CSATerminal)terminalsEnum.nextElement();

                  // ------------------------
                  // remove all agents
                  // ------------------------
                  theTerminal.logoffAgents( false );

                  // -------------------------------------------
                  // shut down the terminal
                  // -------------------------------------------
                  theTerminal.shutdown( );

              } // end while

              // ----------------------------------
              // remove all the entries in the Terminal Collection
              // ----------------------------------
              this._terminals.removeAll( );

              // ------------------------------------------------------
              // shut down ALL the Dynamic Terminals
              // ------------------------------------------------------
              terminalsEnum = this._dynamicTerms.elements();

              while ( terminalsEnum.hasMoreElements() )
              {
                 theTerminal = (CSATerminal)terminalsEnum.nextElement();

                 // -------------------------------------------
                 // shut down the terminal
                 // -------------------------------------------
                 theTerminal.shutdown( );
              
              } // end while

              // ----------------------------------
              // remove all the entries in the Dynamic Terminal Collection
              // ----------------------------------
              this._dynamicTerms.removeAll( );

              // ------------------------------------------------------
              // shut down ALL the dynamic addresses
              // ------------------------------------------------------
              Enumeration addressesEnum = this._dynamicAddrs.elements();
              CSAAddress currAddress = null;

              while ( addressesEnum.hasMoreElements() )
              {
                  currAddress = (CSAAddress)addressesEnum.nextElement();

                  // -------------------------------------------
                  // shut down the address
                  // -------------------------------------------
                  currAddress.shutdown( );

              } // end while

              // ----------------------------------
              // remove all the entries in the Dynamic Address Collection  
              // ----------------------------------
              this._dynamicAddrs.removeAll( );

              // ------------------------------------------------------
              // shut down ALL the addresses
              // ------------------------------------------------------
              addressesEnum = this._addresses.elements();

              while ( addressesEnum.hasMoreElements() )
              {
                  currAddress = (CSAAddress)addressesEnum.nextElement();

                  // -------------------------------------------
                  // shut down the address
                  // -------------------------------------------
                  currAddress.shutdown( );

              } // end while

              // ----------------------------------
              // remove all the entries in the Address Collection  
              // ----------------------------------
              this._addresses.removeAll( );

              // ------------------------------------------------------
              // shut down ALL the dynamic ACD addresses
              // ------------------------------------------------------
              Enumeration ACDaddressesEnum = this._dynamicACDAddrs.elements();

              while ( ACDaddressesEnum.hasMoreElements() )
              {
                  currAddress = (CSAAddress)ACDaddressesEnum.nextElement();

                  // -------------------------------------------
                  // shut down the address
                  // -------------------------------------------
                  currAddress.shutdown( );

              } // end while

              // ----------------------------------
              // remove all the entries in the Dynamic ACD Address Collection  
              // ----------------------------------
              this._dynamicACDAddrs.removeAll( );

              // ------------------------------------------------------
              // shut down ALL the ACD addresses
              // ------------------------------------------------------
              ACDaddressesEnum = this._ACDAddresses.elements();

              while ( ACDaddressesEnum.hasMoreElements() )
              {
                  currAddress = (CSAAddress)ACDaddressesEnum.nextElement();

                  // -------------------------------------------
                  // shut down the address
                  // -------------------------------------------
                  currAddress.shutdown( );

              } // end while

              // ----------------------------------
              // remove all the entries in the ACD Address Collection  
              // ----------------------------------
              this._ACDAddresses.removeAll( );

              // ------------------------------------------------------
              // notify ALL the provider observers that the 
              // provider is out of service
              // ------------------------------------------------------
              // - add the event object to the vector
              // - create a enumeration of the provider observers 
              // ------------------------------------------------------
              theVector.addElement( new CSAProvOutOfServiceEv( this, cause, reason, this ) );
               
              // The out-of-service event is queued only after every call, terminal and address has
              // been torn down, so an observer reacting to it already finds the collections empty.
              // It carries the cause and reason passed by the caller.
              providerObserversEnum = ( (Vector)this._providerObservers.clone() ).elements();

              while ( providerObserversEnum.hasMoreElements() )
              {
                 // -------------------------------------------
                 // get the next provider observer
                 // -------------------------------------------
                 ProviderObserver provOb = (ProviderObserver)providerObserversEnum.nextElement();

                 // --------------------------------------------------
                 // push the event to the obseerverlistener -- 
                 // P R I O R I T Y  Q U E U E 
                 // --------------------------------------------------
                 this.myObserverHandler.sendEvents( 2, provOb, theVector );

              } // end while observers present

              if ( this.debug )
              {
                 this.Trace.print_chr( "Set State:  OUT_OF_SERVICE" );
              }

              // This is only a request to the JVM; nothing after it waits for or depends on a
              // collection.
              System.gc();

              break;

         // ---------------------------------
         // SHUTDOWN
         // ---------------------------------
         case Provider.SHUTDOWN:              

              // ------------------------------------
              // invalidate ALL the calls associated with this provider
              // ------------------------------------
              try
              {
                 // ----------------------------------
                 // get the list of calls
                 // ----------------------------------
                 Enumeration callsE =  this._calls.elements( );

                 // In SHUTDOWN each collection is torn down inside its own try with an empty
                 // catch. An exception from one call, address or terminal therefore does not stop
                 // the remaining collections, the events or the comm link shutdown. A collection
                 // whose loop threw keeps its entries, because its clear or removeAll is skipped.
                 while ( callsE.hasMoreElements( ) ) 
                 {
                     // -----------------------------------
                     // set state to INVALID
                     // -----------------------------------
                     theCall = (CSACall)callsE.nextElement( );

                     // Unlike the OUT_OF_SERVICE branch, the calls are also removed below, so
                     // getCalls returns null after SHUTDOWN.
                     theCall.setState( Call.INVALID );

                 } // end while

                 // ----------------------------------
                 // remove all the entries in the call collection
                 // ----------------------------------
                 this._calls.clear( );

              } // end try

              catch (Exception e) {}

              // ------------------------------------------------------
              // loop through all the addresses and shut them down
              // ------------------------------------------------------
              try
              {

                 // ------------------------------------------------------
                 // get an enumerator containing the addresses
                 // ------------------------------------------------------
                 Enumeration addressesE = this._addresses.elements( );

                 // ------------------------------------------------------
                 // loop through the addresses and shut them down
                 // ------------------------------------------------------
                 while ( addressesE.hasMoreElements( ) ) 
                 {
                     theAddress = (CSAAddress)addressesE.nextElement( );

                     // -------------------------------------------
                     // shut down the address
                     // -------------------------------------------
                     theAddress.shutdown( );

                 } // end while

                 // ----------------------------------
                 // remove all the entries in the Address Collection  
                 // ----------------------------------
                 this._addresses.removeAll( );

              } // end try

              catch ( Exception e ) {}

              // ------------------------------------------------------
              // loop through all the ACD addresses and shut them down
              // ------------------------------------------------------
              try
              {

                 // ------------------------------------------------------
                 // get an enumerator containing the ACD addresses
                 // ------------------------------------------------------
                 Enumeration ACDAddressesE = this._ACDAddresses.elements( );

                 // ------------------------------------------------------
                 // loop through the ACD addresses and shut them down
                 // ------------------------------------------------------
                 CSAAddress currCSAAddress = null;

                 while ( ACDAddressesE.hasMoreElements( ) ) 
                 {
                     currCSAAddress = (CSAAddress)ACDAddressesE.nextElement( );

                     // -------------------------------------------
                     // shut down the address
                     // -------------------------------------------
                     currCSAAddress.shutdown( );

                 } // end while

                 // ----------------------------------
                 // remove all the entries in the ACD Address Collection  
                 // ----------------------------------
                 this._ACDAddresses.removeAll( );

              } // end try

              catch ( Exception e ) {}

              // ------------------------------------------------------
              // loop through all the dynamic Addresses and shut them down
              // ------------------------------------------------------
              try
              {
                 // ------------------------------------------------------
                 // get an enumerator containing the addresses
                 // ------------------------------------------------------
                 Enumeration addressesE = this._dynamicAddrs.elements( );

                 // ------------------------------------------------------
                 // loop through the dynamic addresses and shut them down
                 // ------------------------------------------------------
                 theAddress = null;

                 while ( addressesE.hasMoreElements( ) ) 
                 {
                     theAddress = (CSAAddress)addressesE.nextElement( );

                     // -------------------------------------------
                     // shut down the address
                     // -------------------------------------------
                     theAddress.shutdown( );

                 } // end while

                 // ----------------------------
                 // remove all entries from the Dynamic Collection Address
                 // ----------------------------
                 this._dynamicAddrs.removeAll( );

              } // end try

              catch ( Exception e ) {}


              // ------------------------------------------------------
              // loop through all the dynamic ACD Addresses and shut them down
              // ------------------------------------------------------
              try
              {
                 // ------------------------------------------------------
                 // get an enumerator containing the ACD addresses
                 // ------------------------------------------------------
                 Enumeration ACDaddressesE = this._dynamicACDAddrs.elements( );

                 // ------------------------------------------------------
                 // loop through the dynamic ACD addresses and shut them down
                 // ------------------------------------------------------
                 theAddress = null;

                 while ( ACDaddressesE.hasMoreElements( ) ) 
                 {
                     theAddress = (CSAAddress)ACDaddressesE.nextElement( );

                     // -------------------------------------------
                     // shut down the address
                     // -------------------------------------------
                     theAddress.shutdown( );

                 } // end while

                 // ----------------------------
                 // remove all entries from the Dynamic Collection Address
                 // ----------------------------
                 this._dynamicACDAddrs.removeAll( );

              } // end try

              catch ( Exception e ) {}

              // ------------------------------------
              // shut down the terminals
              // ------------------------------------
              try
              {
                 // ------------------------------------
                 // create an enumeration containing the terminals
                 // ------------------------------------
                 Enumeration terminalsE =  this._terminals.elements( );

                 // ------------------------------------
                 // loop through the terminals and shut them down
                 // ------------------------------------
                 while ( terminalsE.hasMoreElements( ) ) 
                 {
                     theTerminal = (CSATerminal)terminalsE.nextElement( );

                     // -------------------------------------------
                     // shut down the terminal
                     // -------------------------------------------
                     theTerminal.shutdown( );

                 } // end while

                 // ----------------------------------
                 // remove all the entries in the Terminal Collection  
                 // ----------------------------------
                 this._terminals.removeAll( );
              }

              catch ( Exception e ) {}

              // ------------------------------------
              // get an enumeration of the dynamic terminals
              // and shut them down
              // ------------------------------------
              try
              {
                 // ------------------------------------
                 // create an enumeration containing the dynamic terminals
                 // ------------------------------------
                 Enumeration terminalsE =  this._dynamicTerms.elements( );

                 // ------------------------------------
                 // loop through the dynamic terminals and shut them down
                 // ------------------------------------
                 while ( terminalsE.hasMoreElements( ) ) 
                 {
                     theTerminal = (CSATerminal)terminalsE.nextElement( );

                     // -------------------------------------------
                     // shut down the terminal
                     // -------------------------------------------
                     theTerminal.shutdown( );

                 } // end while

                 // ----------------------------------
                 // remove all the entries in the Terminal Collection  
                 // ----------------------------------
                 this._dynamicTerms.removeAll( );
              }

              catch ( Exception e ) {}

              // ------------------------------------
              // queue the provider shutdown and observation
              // ended events for this Provider's Observers
              // ------------------------------------
              theVector.addElement( new CSAProvShutdownEv( this, cause, reason, this ) ); 

              // The shutdown event is queued first and ObservationEnded second, in one vector, so
              // every observer receives them in that order. ObservationEnded always carries cause
              // 100 and reason 16, not the caller's cause and reason.
              theVector.addElement( new CSAProvObservationEndedEv( this, 100, 16, this ) );

              // ------------------------------------
              // create a enumeration of the provider observers 
              // ------------------------------------
              providerObserversEnum = ( (Vector)this._providerObservers.clone() ).elements();

              while ( providerObserversEnum.hasMoreElements() )
              {
                  // -------------------------------------------
                  // get the next provider observer
                  // -------------------------------------------
                  ProviderObserver provOb = (ProviderObserver)providerObserversEnum.nextElement();

                  // --------------------------------------------------
                  // push the events to the obseerverlistener's
                  // P R I O R I T Y  Q U E U E  
                  // --------------------------------------------------
                  this.myObserverHandler.sendEvents( 2, provOb, theVector );

              } // end while observers present

              // --------------------------------------------------
              // yield processing to allow events to be processed
              // --------------------------------------------------
              Thread.currentThread().yield();

              // --------------------------------------------------------
              // wait until the observer handler is idle before continuing
              // --------------------------------------------------------
              this.myObserverHandler.waitForIdle();

              // -----------------------------------------------
              // remove all observers, shutdown observer handler thread
              // -----------------------------------------------
              this._providerObservers.removeAllElements( );

              // Observers are cleared and the handler thread is stopped only after waitForIdle
              // returns, so the queued shutdown events still reach their observers. After the
              // field is nulled, getObserverHandler returns null for the rest of this object's
              // life, and finalize skips the handler.
              this.myObserverHandler.shutDownThread( );

              this.myObserverHandler = null;

              // --------------------------------------------------
              // pause briefly before shutting down the comm link
              // --------------------------------------------------
              try
              {
                 // An interrupted pause is ignored; the comm link is closed in either case after
                 // at most 500 ms.
                 Thread.currentThread().sleep( (long)500 );
              }

              catch ( Exception e )
              {
              }

              // ------------------------------------------------
              // shutdown the xmit/receive object
              // ------------------------------------------------
              this.myCommLink.shutDown( this.providerID );

              // Nulling the link keeps finalize from calling shutDown a second time with the same
              // providerID. getCommLink returns null from here on.
              this.myCommLink = null;

              System.gc();

              if ( this.debug )
              {
                 this.Trace.print_chr( "Set State:  SHUTDOWN" );
              }

              break;

      } // end switch

      // ----------------------------
      // set the State
      // ----------------------------
      this.currentState = provState; 

      } // end try

      finally
      {
         // ----------------
         // unlock the object
         // ----------------
         this.provLock.unLock( );
      }

   } // end setState 

   // ====================================
   // Distribute an event to this Providers
   // Observers
   // ====================================
   void putEvent( ProvEv pEv )
   {
      // The single event is wrapped in a vector because sendEvents takes a vector of events. Every
      // observer is passed the same vector.
      Vector theVector = new Vector( 1, 1 );

      if ( this.debug )
      {
         this.Trace.print_chr( "Distributing Event to Provider Observers" );
      }

      // -----------------------------------
      // add the event to the vector
      // -----------------------------------
      theVector.addElement( pEv );

      // ------------------------------------
      // create a enumeration from a copy of the provider observers
      // ------------------------------------
      Enumeration providerObserversEnum = 
                   ( (Vector)this._providerObservers.clone() ).elements();

      // The walk runs over a clone, so observers added or removed meanwhile do not affect it.
      while ( providerObserversEnum.hasMoreElements() )
      {
         // -------------------------------------------
         // get the next provider observer
         // -------------------------------------------
         ProviderObserver provOb = (ProviderObserver)providerObserversEnum.nextElement();

         // --------------------------------------------------
         // push the event to the obseerverlistener -- 
         // P R I O R I T Y  Q U E U E 
         // --------------------------------------------------
         this.myObserverHandler.sendEvents( 2, provOb, theVector );

      } // end while 

   } // end PutEvent 

   // ===========================================
   // Get and set the ProviderID
   // ===========================================
   long getProviderID()
   {
      
      // This is zero until setProviderID is called. setState and finalize pass this value when
      // shutting down the comm link.
      return( this.providerID );

   } // end getProviderID 

   void setProviderID( long pID )
   {
      
      this.providerID = pID;

   } // end setProviderID 

   // ===========================================
   // Get the ProviderEventID used in trace messages
   // ===========================================
   int getProvEvtId()
   {
      
      return( this.myProviderEventId );

   } // end getProvEvtid  

   // ===========================================
   // Set the ProviderCapabilities Object
   // ===========================================
   void setProviderCapabilities( CSAProviderCapabilities provCaps )
   {
      this._providerCapabilities = provCaps;

   } // end setProviderCapabilities

   // ===========================================
   // Set the AddressCapabilities Object
   // ===========================================
   void setAddressCapabilities( CSAAddressCapabilities addCaps )
   {
      this._addressCapabilities = addCaps;

   } // end setAddressCapabilities

   // ===========================================
   // Set the CallCapabilities Object
   // ===========================================
   void setCallCapabilities( CSACallCapabilities callCaps )
   {
      this._callCapabilities = callCaps;

   } // end setCallCapabilities

   // ===========================================
   // Set the TerminalCapabilities Object
   // ===========================================
   void setTerminalCapabilities( CSATerminalCapabilities termCaps )
   {
      this._terminalCapabilities = termCaps;

   } // end setTerminalCapabilities

   // ===========================================
   // Set the TerminalConnectionCapabilities Object
   // ===========================================
   void setTerminalConnectionCapabilities( CSATerminalConnectionCapabilities termConCaps )
   {
      this._terminalConnectionCapabilities = termConCaps;

   } // end setTerminalConnectionCapabilities

   // ===========================================
   // Set the Connection Capabilities Object
   // ===========================================
   void setConnectionCapabilities( CSAConnectionCapabilities connCaps )
   {
      this._connectionCapabilities = connCaps;

   } // end setConnectionCapabilities

   // ===========================
   // Returns true if Debug is on
   // ===========================
   boolean isDebugOn( )
   {

      return(this.debug);

   } // end debugOn

   // ===========================
   // Returns CSACall reference from CallHash
   // ===========================
   CSACall getCall( long clientCallId )
   {
   
      // An unknown id returns null.
      return( (CSACall)this._calls.get( new Long( clientCallId ) ) ); 

   } // end getCall

   // ===========================
   // Add a call the to _calls collection
   // ===========================
   void addCall( CSACall theCall )
   {
   
      // The call is keyed by getCallID() wrapped in a Long. A second call with the same id
      // replaces the first.
      this._calls.put( new Long( theCall.getCallID() ), theCall );

   } // end addCall

   // ===========================
   // Remove a call from _calls collection
   // Param   clientCallID - call object key to the Hash Table
   // ===========================
   void removeCall( long clientCallID )
   {

      // Removing an id that is not present has no effect.
      this._calls.remove( new Long( clientCallID ) );
     
   } // end removeCall( int )

   // ===========================
   // Look up the existence of a CSACall in the 
   // existing Call collection.
   // ===========================
   boolean isValidCall( CSACall call )
   {

      // Hashtable.contains searches the values, not the keys, so this scans all calls and compares
      // each with equals.
      return( this._calls.contains( call ) );

   } // end isValidCall

   // =====================================================
   // Create an address
   // Adds address to collection
   // returns address which is generated as a subclass
   // of CSACallControlAddress
   // =====================================================
   synchronized CSAAddress createAddress( String addressName, 
                                          long addressKey )
   {
      // Synchronized so the lookup and the insert act as one step against the other create
      // methods. If the key already exists, the stored address is returned and addressName is
      // ignored.
      CSAAddress theAddr =(CSAAddress)this._addresses.getAddress( addressKey );

      if (theAddr == null )
      {
         theAddr = new CSACallControlAddress( this, addressName, addressKey );
         this._addresses.addAddress( theAddr );
      }

      return theAddr ;

   } // end createAddress

   // =====================================================
   // Create a dynamic address
   // Adds address to collection
   // returns address which is generated as a subclass
   // of CSACallControlAddress
   // =====================================================
   synchronized CSAAddress createDynamicAddress( String addressName, 
                                                 long addressKey )
   {
      // ---------------------------------------------------
      // Create a CSACallControlAddress but first check to see whether the address
      // already in here.
      // ---------------------------------------------------
      CSAAddress theAddr = (CSAAddress)this._dynamicAddrs.getAddress( addressKey );

      if ( theAddr == null )
      {
         // Only _dynamicAddrs is checked before creating, so the same key can exist here and in
         // the normal collection. getAddress(long) then returns the normal entry.
         theAddr = new CSACallControlAddress( this, addressName, addressKey, true );
         this._dynamicAddrs.addAddress( theAddr );
      }

      return theAddr ;

   } // end createDynamicAddress

   // =====================================================
   // Delete an entry from the Dynamic Addresses collection 
   // =====================================================
   void removeDynamicAddress( CSAAddress theAddr )
   {

      // Removes the entry only. The address is not shut down here.
      this._dynamicAddrs.deleteAddress( theAddr );

   } // end removeDynamicAddress

   // ===========================================
   // get the reference to address object either in
   // the dynamic or normal address collections
   // ===========================================
   CSAAddress getAddress( long addressID )
   {
      CSAAddress theAddress = null;

      // ---------------------------------------------------
      // look at the address collection first then look at the
      // dynamic address collection
      // ---------------------------------------------------
      theAddress = (CSAAddress)this._addresses.getAddress( addressID );

      // The normal collection wins when a key is in both. ACD addresses are not searched by this
      // method.
      if ( null == theAddress )
      {
         theAddress = (CSAAddress)this._dynamicAddrs.getAddress( addressID );
      }

      return( theAddress );

   } // end getAddress

   // ===========================================
   // Make sure the objects are cleaned up
   // when the GC destroys the provider object
   // ===========================================
   protected void finalize()
   {
      if (debug) 
      {      
          this.Trace.print_chr( "finalize() invoked" );
      }

      // Closes only what setState(SHUTDOWN) has not already released. Both fields are nulled
      // there, so a provider that was shut down skips both steps.
      if (null != this.myObserverHandler)
      {   
          this.myObserverHandler.shutDownThread( );
          this.myObserverHandler = null;
      }

      if (null != this.myCommLink)
      {
          this.myCommLink.shutDown( this.providerID );
          this.myCommLink = null;
      }

   } // end finalize

   // ===========================================
   // Get the requested address object
   // ===========================================
   CSAAddress getAddressObj( long addrID, int addressType, 
                             String logicalName )
   {
      // Going by the case labels, 32 selects a normal address and 48 an ACD address. A miss in
      // both the regular and dynamic collections creates a dynamic entry named logicalName, never
      // a regular one.
      CSAAddress theAddr = null;

      // ---------------------------------------------------
      // look up the address by its type and if not
      // present create and add it
      // ---------------------------------------------------
      switch ( addressType )
      {
         // normal address
         case 32:

              theAddr = this.getAddress( addrID );

              if ( theAddr == null )
              {
                 theAddr = this.getDynamicAddress( addrID );

                 if ( theAddr == null )
                 {
                    theAddr = this.createDynamicAddress( logicalName, addrID );
                 }
              }

              break;

         // ACD address
         case 48:

              theAddr = this.getACDAddress( addrID );

              if ( theAddr == null )
              {
                 theAddr = this.getDynamicACDAddress( addrID );

                 if ( theAddr == null )
                 {
                    theAddr = this.createDynamicACDAddress( logicalName, addrID );
                 }
              }

              break;

         case 153:

              // Type 153, like any unlisted type, yields null, so callers must handle a null
              // address.
              theAddr = null;
              break;

         // ----------------------------------
         // the address object type is invalid
         // ----------------------------------
         default:

              theAddr = null;

      } // end switch

      return( theAddr );

   } // end GetAddressObj

   // ===========================================
   // snapshot all the calls, addresses and
   // terminals for their observers
   // ===========================================
   void snapshotAll( )
   {
      snapshotCalls( );
      snapshotAddresses( );
      // The order is calls, then addresses, then terminals. Dynamic addresses and dynamic
      // terminals are not snapshotted.
      snapshotTerminals( );

   } // end snapshotAll

   // ===========================================
   // loop through all the call objects and 
   // create a snapshot for each of their observers
   // ===========================================
   void snapshotCalls( )
   {
      CSACall theCall;

      // -------------------
      // snapshot the calls
      // -------------------
      Enumeration callsEnum = this._calls.keys();

      while ( callsEnum.hasMoreElements() )
      {
         Long key = (Long)callsEnum.nextElement( );
         theCall = (CSACall)this._calls.get( key ); 

         CallObserver[] theObservers = theCall.getObservers();

         for ( int obPtr = 0; obPtr < theObservers.length; obPtr++ )
         {
            // A call is snapshotted once for each observer registered on it when the loop runs.
            theCall.createSnapshot( theObservers[obPtr] );
         } // end for observers
      } // end while


   } // end snapshotCalls

   // ===========================================
   // loop through the normal and ACD addresses
   // and snapshot each of them for their observers
   // ===========================================
   void snapshotAddresses( )
   {
      CSAAddress theAddress;
      AddressObserver theObservers[];

      // ----------------------------------------------------------
      // snapshot the addresses
      // ----------------------------------------------------------
      Address _theAddresses[] = this._addresses.getAddresses();

      if ( null != _theAddresses )
      {
         for ( int loop = 0; loop < _theAddresses.length; loop++ )
         {
            theAddress = (CSAAddress)_theAddresses[loop];
            theObservers = theAddress.getObservers( );

            if ( null != theObservers )
            {
               for ( int obPtr = 0; obPtr < theObservers.length; obPtr++ )
               {
                  theAddress.snapshot( theObservers[obPtr] );
               } // end for observers
            } // end if observers exist
         } // end for theAddress
      } // end if not null

      // ----------------------------------------------------------
      // snapshot the ACD addresses
      // ----------------------------------------------------------
      ACDAddress _theACDAddresses[] = this._ACDAddresses.getAddresses();

      if ( null != _theACDAddresses )
      {
         for ( int loop = 0; loop < _theACDAddresses.length; loop++ )
         {
            // ACD entries are cast to CSAACDAddress and handled through the CSAAddress variable,
            // so the same observer and snapshot calls serve both kinds.
            theAddress = (CSAACDAddress)_theACDAddresses[loop];
            theObservers = theAddress.getObservers( );

            if ( null != theObservers )
            {
               for ( int obPtr = 0; obPtr < theObservers.length; obPtr++ )
               {
                  theAddress.snapshot( theObservers[obPtr] );
               } // end for observers
            } // end if observers exist
         } // end for theACDAddress
      } // end if not null

   } // end snapshotAddresses

   // ===========================================
   // loop through the terminals and snapshot
   // each of them for their observers
   // ===========================================
   void snapshotTerminals( )
   {
      CSATerminal theTerminal;
      TerminalObserver theObservers[];

      // -----------------------
      // snapshot the terminals
      // -----------------------
      Terminal _theTerminals[] = this._terminals.getTerminals();

      if ( null != _theTerminals )
      {
         for ( int loop = 0; loop < _theTerminals.length; loop++ )
         {
            theTerminal = (CSATerminal)_theTerminals[loop];

            theObservers = theTerminal.getObservers( );

            if ( null != theObservers )
            {
               for ( int obPtr = 0; obPtr < theObservers.length; obPtr++ )
               {
                  theTerminal.snapshot( theObservers[obPtr] );
               } // end for observers
            } // end if observers exist
         } // end for theTerminal
      } // end if not null

   } // end snapshotTerminals

   // ===========================================
   // get the reference to a dynamic address object
   // ===========================================
   CSAAddress getDynamicAddress( final String logicalName )
   {

      return ( (CSAAddress)this._dynamicAddrs.getAddress( logicalName) );

   } // end getDynamicAddress

   // ===========================================
   // get the reference to a dynamic address object
   // ===========================================
   CSAAddress getDynamicAddress( final long addrID )
   {

      return ( (CSAAddress)this._dynamicAddrs.getAddress( addrID) );

   } // end getDynamicAddress

   // ===========================================
   // Create an ACD address
   // ===========================================
   synchronized CSAACDAddress createACDAddress( String addressName,
      				      long addressKey )
   {

      // Same rule as createAddress: an existing key returns the stored ACD address, and
      // addressName is ignored.
      CSAACDAddress theACDAddr = (CSAACDAddress)this._ACDAddresses.getAddress( addressKey );

      if (theACDAddr == null)
      {
         theACDAddr  = new CSAACDAddress( this, addressName, addressKey );
         this._ACDAddresses.addAddress( theACDAddr );
      }

      return( theACDAddr );

   } // end createACDAddress

   // ===========================================
   // Look up the existence of a CSAAddress in the 
   // address collections.  Returns true if it exists, false otherwise.
   // ===========================================
   boolean isValidAddress( final CSAAddress address )
   {

      // -----------------------------------------------
      // dynamic addresses are not searched for
      // -----------------------------------------------
      if ( address.isDynamic() == true )
      {

         // Dynamic addresses always report false, even when present in a dynamic collection, so
         // the capability methods reject them. A null address throws NullPointerException on the
         // isDynamic call.
         return( false );

      } // end if dynamic

      // isACDAddress decides which single collection is searched. An address stored in the other
      // collection is not found.
      if ( address.isACDAddress() == false )
      {
         // -----------------------------------------------
         // look for normal addresses
         // -----------------------------------------------
         return( this._addresses.containsElement( address ) );
      }
      else
      {
         // -----------------------------------------------
         // look for ACD addresses
         // ----------------------------------------------
         return( this._ACDAddresses.containsElement( address ) );
      } // end if ACD address

   } // end isValidAddress

   // ===========================================
   // Create a dynamic ACD address
   // ===========================================
   synchronized CSAACDAddress createDynamicACDAddress( String addressName,
      				             long addressKey )
   {

      CSAACDAddress theACDAddr = (CSAACDAddress)this._dynamicACDAddrs.getAddress( addressKey );

      if ( theACDAddr == null )
      {
         theACDAddr = new CSAACDAddress( this, addressName, addressKey, true );
         this._dynamicACDAddrs.addAddress( theACDAddr );
      }

      return( theACDAddr );

   } // end createDynamicACDAddress

   // ===========================================
   // remove a dynamic ACDaddress from the collection
   // ===========================================
   void removeDynamicACDAddress( final CSAACDAddress addr )
   {

      this._dynamicACDAddrs.deleteAddress( addr );

   } // end removeDynamicACDAddress

   // ===========================================
   // get the reference to a ACD dynamic address object
   // ===========================================
   CSAACDAddress getDynamicACDAddress( long addrID )
   {

      return ( (CSAACDAddress)this._dynamicACDAddrs.getAddress(addrID) );

   } // end getDynamicACDAddress

   // ===========================================
   // get the reference to a ACD dynamic address object
   // ===========================================
   CSAACDAddress getDynamicACDAddress( String logicalName )
   {

      return ( (CSAACDAddress)this._dynamicACDAddrs.getAddress( logicalName) );

   } // end getDynamicACDAddress

   // ===========================================
   // Get the reference to ACD address object either in
   // the dynamic or normal ACD address collections
   // ===========================================
   CSAACDAddress getACDAddress( long addressID )
   {
      CSAACDAddress theAddress = null;

      // ---------------------------------------------------
      // look at the ACD address collection first then look at the
      // dynamic ACD address collection
      // ---------------------------------------------------
      theAddress = ( (CSAACDAddress)this._ACDAddresses.getAddress( addressID ) );

      // The regular ACD collection wins when a key is in both.
      if ( null == theAddress)
      {
         theAddress = ( (CSAACDAddress)this._dynamicACDAddrs.getAddress( addressID ) );
      }

      return( theAddress );

   } // end getACDAddress

   // ===========================================
   // Get the reference to ACD address object either in
   // the dynamic or normal ACD address collections
   // Returns a reference to the address
   // ===========================================
   CSAACDAddress getACDAddress( String logicalName )
   {
      CSAACDAddress theACDAddr = null;

      // ---------------------------------------------------
      // look at the ACD address collection first then look at the
      // dynamic ACD address collection
      // ---------------------------------------------------
      theACDAddr = ((CSAACDAddress)this._ACDAddresses.getAddress( logicalName ));

      if ( null == theACDAddr)
      {
         theACDAddr = ((CSAACDAddress)this._dynamicACDAddrs.getAddress( logicalName ));
      }

      return( theACDAddr );

   } // end getACDAddress

   // ===========================================
   // Creates a terminal
   // ===========================================
   synchronized CSATerminal createTerminal( String gWName, long termID)
   {
      // An existing termID returns the stored terminal, and gWName is ignored.
      CSATerminal theTerm = (CSATerminal)this._terminals.getTerminal( termID );

      if (theTerm == null)
      {
         theTerm = new CSATerminal( this, gWName, termID );
         this._terminals.addTerminal( theTerm );
      }

      return( theTerm );

   } // end createTerminal

   // ===========================================
   // Creates a dynamic terminal
   // ===========================================
   synchronized CSATerminal createDynamicTerminal( String gWName, long termID )
   {
      CSATerminal theTerm = ( (CSATerminal)this._dynamicTerms.getTerminal( termID ) );

      if ( theTerm == null )
      {
         theTerm = new CSATerminal( this, gWName, termID, true );
         this._dynamicTerms.addTerminal( theTerm );
      }

      return( theTerm );

   } // end createDynamicTerminal

   // ===========================================
   // Get the reference to a terminal object either in
   // the dynamic or normal terminal collections
   // ===========================================
   CSATerminal getTerminal( long termID )
   {
      CSATerminal theTerm = null;
     
      // ---------------------------------------------------
      // look at the normal terminal collection first then look in the
      // dynamic terminal collection
      // ---------------------------------------------------
      theTerm = ( (CSATerminal)this._terminals.getTerminal( termID ) );

      if (null == theTerm)
      {
         theTerm =  ( (CSATerminal)this._dynamicTerms.getTerminal( termID ) );
      }

      return( theTerm );

   } // end CSATerminal getTerminal

   // ===========================================
   // Look up the existence of a Terminal in the 
   // Terminal collection.  Returns true if it exists,
   // false otherwise
   // ===========================================
   boolean isValidTerminal( final CSATerminal theTerminal )
   {

      // -----------------------------------------------
      // search the normal terminal collection if the terminal
      // is not a dynamic terminal
      // -----------------------------------------------
      if ( theTerminal.isDynamic() == true )
      {

         // Dynamic terminals always report false. A null terminal throws NullPointerException on
         // the isDynamic call.
         return( false );

      } // end if dynamic

      return( this._terminals.containsElement( theTerminal ) );

   } // end isValidTerminal

   // ===========================================
   // Get the reference to a dynamic terminal object
   // ===========================================
   CSATerminal getDynamicTerminal( final String gWName )
   {

      return ( (CSATerminal)this._dynamicTerms.getTerminal(gWName) );

   } // end getDynamicTerminal

   // ===========================================
   // Get the reference to a dynamic terminal object
   // ===========================================
   CSATerminal getDynamicTerminal( final long groupID )
   {

      return ( (CSATerminal)this._dynamicTerms.getTerminal( groupID ) );

   } // end getDynamicTerminal

   // ===========================================
   // Remove a dynamic terminal object from the
   // dynamic terminal collection
   // ===========================================
   void removeDynamicTerminal( CSATerminal theTerminal  )
   {

      this._dynamicTerms.deleteTerminal(theTerminal);

   } // end removeDynamicTerminal

   // ===========================================
   // get the Server comm link
   // ===========================================
   XmitRecvControl getCommLink( )
   {

      // Returns null once SHUTDOWN has completed.
      return ( this.myCommLink );

   } // end getCommLink

   // ===========================================
   // Get the Observer handler object
   // ===========================================
   ObserverHandler getObserverHandler( )
   {

      // Returns null once SHUTDOWN has completed.
      return ( this.myObserverHandler );

   } // end ObserverHandler

   // ===================================================
   // Get Provider State
   // ===================================================
   public int getState()
   {

      // This reads currentState without provLock, so it may be taken during a state change.
      return( this.currentState );

   } // end getState 

   // ===================================================
   // Return the java.lang.String name of the provider 
   // getName() 
   // ===================================================
   public String getName()
   {

      return( this.providerName );

   } // end getName()

   // ===================================================
   // get the calls and return them as an array of calls;
   // returns null if the provider is shut down or has no calls
   // ===================================================
   public Call[] getCalls() throws ResourceUnavailableException
   {
      CSACall[] callsArray;

      // Returns null rather than an empty array, both after SHUTDOWN and when there are no calls.
      if ( this.currentState == Provider.SHUTDOWN )
      {

         return( null );

      } // end if provider is shutdown

      // --------------------------------------------------
      // get the call collection then iterate through the
      // collection and add the call to the array
      // --------------------------------------------------
      if (true == this._calls.isEmpty())
      {
         return(null);
      }
            
      // ---------------------------------
      // get the list of calls
      // ----------------------------------
      callsArray = new CSACall[this._calls.size()]; 
      // The array is sized from size() before the walk. Its order follows the Hashtable
      // enumeration, not creation order.
      Enumeration callsE =  this._calls.elements( );
      int loop = 0;

      while ( callsE.hasMoreElements( ) ) 
      {
         // ----------------------------------------
         // get the call and increment the call ptr
         // ----------------------------------------
         callsArray[loop] = (CSACall)callsE.nextElement( );
         ++loop;

      } // end while

      return( callsArray );

   } // end getCalls( )

   // ===================================================
   // get the specific address
   // addressName is the string that names the address
   // ===================================================
   public Address getAddress( String addressName ) 
                  throws InvalidArgumentException  
   {
      Address theAddress = null;

      // ---------------------------------------------------
      // look at the address collection first then look at the
      // ACD address collection
      // ---------------------------------------------------
      if ( this.currentState != Provider.SHUTDOWN ) 
      {
         // After SHUTDOWN this returns null, but a name not found while active throws
         // InvalidArgumentException. Dynamic addresses are not searched.
         theAddress = this._addresses.getAddress( addressName );

         if ( null == theAddress )
         {
            theAddress = this._ACDAddresses.getAddress( addressName );

            if ( null == theAddress )
            {
               throw new InvalidArgumentException( ExceptDesc.ExDes.getExDes( 1100 ) );
            } // end if not an ACD

         } // end if not an address

         return( theAddress );

      } // end if provider is shutdown

      return( null );

   } // end getAddress

   // ===================================================
   // get all the addresses and return them as an array of addresses;
   // returns null if the provider is shut down or has no addresses
   // ===================================================
   public Address[] getAddresses( ) throws ResourceUnavailableException  
   {
      Address[] theAddresses = null;
      Address[] theAddressCollection = null;
      ACDAddress[] theACDCollection = null;

      if ( this.currentState != Provider.SHUTDOWN )
      {
         theAddressCollection = this._addresses.getAddresses( );
         theACDCollection = this._ACDAddresses.getAddresses( );

         if ( null != theAddressCollection )
         {
            if ( null != theACDCollection )
            {
               // Normal addresses come first, then ACD addresses. For example, 3 normal and 2 ACD
               // give an array of 5, with normal entries at 0 to 2 and ACD entries at 3 to 4.
               theAddresses = new Address[ theAddressCollection.length + 
                                           theACDCollection.length ];

               System.arraycopy( theAddressCollection, 0, theAddresses, 0, 
                                 theAddressCollection.length );

               System.arraycopy( theACDCollection, 0, theAddresses, 
                                 theAddressCollection.length, 
                                 theACDCollection.length );
            }
            else
            {
               theAddresses = new Address[ theAddressCollection.length ];

               System.arraycopy( theAddressCollection, 0, theAddresses, 0, 
                                 theAddressCollection.length );
            }
         }
         else if ( null != theACDCollection )
              {
                 theAddresses = 
                    new Address[ theACDCollection.length ];

                 System.arraycopy( theACDCollection, 0, theAddresses, 0, 
                                   theACDCollection.length );
              }
              else
              {

                 // Returns null only when both collections return null.
                 return( null );
              } // end if ACD addresses found

         theAddressCollection = null;
         theACDCollection = null;

         return( theAddresses );

      } // end if provider is shutdown

      return( null );

   } // end getAddresses

   // ===================================================
   // TERMINALS
   // - return a  Terminal[] terminalList of Terminal objects
   // ===================================================
   public Terminal[] getTerminals( ) throws ResourceUnavailableException
   {
      Terminal[] theTerminals;

      // --------------------------------------------------------------------
      // If this provider has already shutdown, then return null
      // --------------------------------------------------------------------
      if ( this.currentState != Provider.SHUTDOWN )
      {
         // Only the normal terminals are returned; dynamic terminals are left out.
         theTerminals = this._terminals.getTerminals( );

         return( theTerminals );      

      } // end if provider is shutdown

      return( null );

   } // end getTerminals

   // ===================================================
   // Return the Terminal of with the specified name
   // to this Provider
   // ===================================================
   public Terminal getTerminal( String terminalName  ) 
                  throws InvalidArgumentException
   {

      // --------------------------------------------------------------------
      // If this provider has already shutdown, then return null
      // --------------------------------------------------------------------
      if ( this.currentState != Provider.SHUTDOWN )
      {
         Terminal theTerminal = null;

         // Only the normal terminals are searched.
         theTerminal = this._terminals.getTerminal( terminalName );

         if ( theTerminal == null )
         {
            throw new InvalidArgumentException( ExceptDesc.ExDes.getExDes( 1101 ) );

         } // end if terminal object does not exist

         return( theTerminal );      

      } // end if provider is shutdown

      return( null );

   } // end getTerminal

   // ========================================================
   // Sets the provider status to SHUTDOWN
   // ========================================================
   public synchronized void shutdown( ) 
   {

     // -------------------------------------------
     // if the provider status is already marked as SHUTDOWN,
     // then return, otherwise continue and shutdown this provider
     // -------------------------------------------
     if ( this.currentState == Provider.SHUTDOWN )
     {

        // The method is synchronized, so concurrent shutdown calls run one after another. The
        // second caller finds SHUTDOWN and returns here.
        return;

     } // end if already shutdown

     // --------------------------------------------------------------------
     //  If the shuttingDown flag is true, then just ignore the message
     // --------------------------------------------------------------------
     if ( this.shuttingDown ) 
     {

        // Only setShutdownPending sets this flag. Once it is set this method does nothing, and the
        // teardown has to come through setState.
        return;

     } // end if shutting down indicator is set

     if ( this.debug )
     {
        this.Trace.print_chr( "shutdown() invoked.  Sending message to Server" );
     } // end if debug

     // --------------------------------------------------
     // send a shutdown request for this provider to the server
     // --------------------------------------------------
     ShutdownRequest shutdown = new ShutdownRequest( this );

     try
     {
        // The caller blocks here until the server responds. The state change is not made in this
        // method on success; it arrives through setState or from the fallbacks below.
        this.myCommLink.sendRequest( shutdown );
        shutdown.waitForResponse( );

     } // end try send request to Server

     // ------------------------------------------------------
     // catch Platform exception -- set state SHUTDOWN
     // ------------------------------------------------------
     catch (PlatformException e) 
     {
        // Any failure while sending or awaiting the request falls back to a local shutdown. A
        // PlatformException and any other Exception are handled the same way.
        this.setState( Provider.SHUTDOWN );

     } // end catch Platform exception thrown

     // ------------------------------------------------------
     // All other exceptions -- set state SHUTDOWN
     // ------------------------------------------------------
     catch (Exception e) 
     {
        this.setState( Provider.SHUTDOWN );

     } // end catch other exceptions

     // ---------------------------------------------------------------
     // Wait for the shutdown to propagte to all objects 
     // ---------------------------------------------------------------
     int counter = 0;

     // Polls once a second, at most 40 times, so a server that never confirms holds the caller for
     // about 40 seconds before the state is forced below. The loop ends early as soon as another
     // thread moves currentState to SHUTDOWN through setState. When the send or the wait failed
     // above, the catch has already set SHUTDOWN and the loop body never runs.
     while (   this.currentState != Provider.SHUTDOWN 
            && counter < 40 
           )
     {
        try
        {
           Thread.currentThread().sleep( (long) 1000 );  
        }

        catch ( Exception e )
        {
        }

        ++counter;
            
     } // end while shutdown is not yet complete

     if ( this.currentState != Provider.SHUTDOWN )
     {
        // Forces a local SHUTDOWN when no confirmation arrived in time. If another thread reached
        // SHUTDOWN between the loop test and this line, setState sees SHUTDOWN and returns without
        // a second teardown.
        this.setState( Provider.SHUTDOWN );
     }

   } // end shutdown

   // ========================================================
   // Creates an instance of Call object and place it in this provider
   // returns the call
   // ========================================================
   public Call createCall( ) throws ResourceUnavailableException, InvalidStateException, PrivilegeViolationException,MethodNotSupportedException
   {
      // -------------------------------------------------
      // if this provider is not in service,
      // then throw a ProviderUnavailable
      // -------------------------------------------------
      if ( this.currentState != Provider.IN_SERVICE)
      {
         // A call can be created only while IN_SERVICE. OUT_OF_SERVICE and SHUTDOWN both throw
         // ProviderUnavailableException.
         throw new ProviderUnavailableException( 161 );
      }

      if ( this.debug )
      {
         this.Trace.print_chr( "createCall() invoked.  Sending message to Server" );
      } // end if debug

      // --------------------------------------------------
      // issue a request to create a call object on the server
      // --------------------------------------------------
      CreateCallRequest createCall = new CreateCallRequest( this, this.providerID );

      this.myCommLink.sendRequest( createCall );

      // The caller blocks until the server answers. The client call object is built only after the
      // server has supplied its call id.
      createCall.waitForResponse( );

      // ------------------------------------
      // create a call object with the call id returned by the
      // server and put it in the collection, keyed by its call id
      // ------------------------------------
      CSACall clientCallObj = new CSACall( this, Call.IDLE, createCall.getCallId() );

      // The new IDLE call is registered under that id, so getCall and getCalls can find it from
      // now on.
      this.addCall( clientCallObj );

      if ( this.debug )
      {
         this.Trace.print_chr( "createCall() successful" );
      } // end if debug

      return( clientCallObj );

   } // end createCall

   // ========================================================
   // Add observer to the provider
   // ========================================================
   public synchronized void addObserver( ProviderObserver observer ) 
                                         throws ResourceUnavailableException 
   {

      if ( this.currentState == Provider.SHUTDOWN )
      {
         // -----------------------------------
         // return a new unavailable exception
         // -----------------------------------
         throw new ProviderUnavailableException( 161 );

      } // end if provider is shutdown

      // The SHUTDOWN check comes first, so a null observer on a shut-down provider still throws.
      // Otherwise null is silently ignored.
      if ( null == observer ) 
      {

         return;

      } // end if passed in do nothing
      
      // ---------------
      // lock the object
      // ---------------
      this.provLock.lock( );

      if ( this.currentState == Provider.SHUTDOWN )
      {
         provLock.unLock( );
         throw new ProviderUnavailableException( 161 );
      }

      // ---------------------------------
      // if new observer then tell him about the provider
      // state
      // ---------------------------------
      if ( !this._providerObservers.contains( observer ) )
      {
         // A duplicate observer is neither added again nor sent a state event.
         this._providerObservers.addElement( observer );

         if ( this.debug )
         {
            this.Trace.print_chr( "addObserver() -- NEW ProviderObserver added." );

         } // end if debug
         
         // ---------------------------------------------------
         // notify only this observer what state this provider
         // is in (IN_SERVICE or OUT_OF_SERVICE) a vector is
         // used to send the event to the observer via the 
         // push method
         // ---------------------------------------------------
         Vector provEv = new Vector( 1, 1 );

         // SHUTDOWN was rejected at the top, so this switch normally sees only IN_SERVICE or
         // OUT_OF_SERVICE. The event uses the fixed cause 110 and reason 16 and goes only to the
         // new observer, not to the ones already registered.
         switch ( this.currentState )
         {
            case Provider.IN_SERVICE:

               provEv.addElement( new CSAProvInServiceEv( this, 110, 16, this ) );

               break;

            case Provider.OUT_OF_SERVICE:

               provEv.addElement( new CSAProvOutOfServiceEv( this, 110, 16, this ) );

               break;

         } // end switch for prov event type 

         // --------------------------------------------------
         // push the event to the obseerverlistener --
         // P R I O R I T Y  Q U E U E 
         // --------------------------------------------------
         this.myObserverHandler.sendEvents( 2, 
                                            observer, provEv );

      } // end if not in collection of observers

      provLock.unLock( );

   } // end addObserver

   // ========================================================
   // getObservers
   // Gets the provider observers and returns them in an array.
   // If the vector is empty, null will be returned.
   // ========================================================
   public synchronized ProviderObserver[] getObservers()
   {
      ProviderObserver[] observers = null;

      // An empty list returns null rather than an empty array. Otherwise the result is a fresh
      // array copied from a clone, so later adds and removes do not change it.
      if ( 0 == this._providerObservers.size() )
      {

         return( null );

      } // end if no observers

      Vector tmpVector = (Vector)this._providerObservers.clone();
      observers = new ProviderObserver[tmpVector.size()];
      tmpVector.copyInto( observers );
      tmpVector = null;

      return( observers );

   } // end getObservers()

   // ========================================================
   // Remove observer from provider
   // Postcondition: the Observer is removed from the collection
   // and a ProviderObserver event that the observation of
   // the provider has ended is generated for that observer.
   // ========================================================
   public void removeObserver( ProviderObserver observer ) 
   {

     // -------------------------------------------
     // if the provider status is already marked as SHUTDOWN,
     // then return
     // -------------------------------------------
     if ( this.currentState == Provider.SHUTDOWN )
     {

        // After SHUTDOWN the list has already been emptied and each observer was sent
        // ObservationEnded in setState, so there is nothing left to do here.
        return;

     } // end if already shutdown

     // ---------------------------------
     // remove observer from vector
     // ---------------------------------
     boolean result = this._providerObservers.removeElement( observer );

     // Only an observer that was actually registered gets ObservationEnded. Removing an unknown
     // observer, or null, sends nothing. Null never matches because addObserver never stores null.
     if ( result )
     {
        // ---------------------------------------------------
        // notify only this observer that the provider
        // observation has ended. A vector is
        // used to send the event to the observer via the 
        // push method
        // ---------------------------------------------------
        Vector provEv = new Vector( 1 );

        provEv.addElement( new CSAProvObservationEndedEv( this, 100, 16, this ) );

        // --------------------------------------------------
        // push the event to the obseerverlistener --
        // P R I O R I T Y  Q U E U E 
        // --------------------------------------------------
        this.myObserverHandler.sendEvents( 2,
                                           observer, provEv );

        // --------------------------------------------------
        // clean up
        // --------------------------------------------------
        provEv = null;

     } // end if result was found (was in table)

   } // end removeObserver

   // ===================================================
   // get Provider capabilities
   // Returns a pointer to the ProviderCapabilities object
   // ===================================================
   public ProviderCapabilities getProviderCapabilities( Terminal term ) 
                               throws InvalidArgumentException  
   {

      // The terminal is not checked; the shared provider capabilities are returned for any term.
      return( this.getCapabilities() );

   } // end getProviderCapabilities( term )

   public ProviderCapabilities getCapabilities( )  
   {

      return( this._providerCapabilities );

   } // end getCapabilities( )

   public ProviderCapabilities getProviderCapabilities( )  
   {


      return( this._providerCapabilities );

   } // end getProviderCapabilities( )

   // ===================================================
   // CallCapabilities
   // Returns a pointer to the CallCapabilities object
   // Precondition: terminal must be a member of this provider;
   // address must belong to this provider
   // ===================================================
   public CallCapabilities getCallCapabilities( Terminal term, Address addr )   
         throws InvalidArgumentException 
   {

      // ----------------------------------------
      // check parms 
      // ----------------------------------------
      if ( term != null )
      {
         // A null term or addr skips its check. A non-null one must be a non-dynamic member of
         // this provider. An object of another class fails the cast with ClassCastException.
         if ( !this.isValidTerminal( (CSATerminal)term ) )
         {
            throw new InvalidArgumentException( ExceptDesc.ExDes.getExDes( 1101 ) );
         } // end if terminal is not valid
      } // end if term is not null

      if ( addr != null )
      {
         if ( !this.isValidAddress( (CSAAddress)addr ) )
         {
            throw new InvalidArgumentException( ExceptDesc.ExDes.getExDes( 1100 ) );
         } // end if addr is not valid
      } // end if addr is not null 

      // The same shared object is returned whatever term and addr were passed.
      return( this.getCallCapabilities() );

   } // end getCallCapabilities

   public CallCapabilities getCallCapabilities( )
   {

     return( this._callCapabilities );

   } // end getCallCapabilities

   // ===================================================
   // ConnectionCapabilities 
   // Returns a pointer to the ConnectionCapabilities object
   // Precondition: terminal must be a member of this provider;
   // address must belong to this provider
   // ===================================================
   public ConnectionCapabilities getConnectionCapabilities( Terminal term, Address addr )
          throws InvalidArgumentException 
   {

     // ----------------------------------------
     // check parms 
     // ----------------------------------------
     if ( term != null )
     {
        // The same argument rules as getCallCapabilities apply here.
        if ( !this.isValidTerminal( (CSATerminal)term ) )
        {
           throw new InvalidArgumentException( ExceptDesc.ExDes.getExDes( 1101 ) );
        } // end if term isnt valid
     } // end if term isnt null

     if ( addr != null )
     {
        if ( !this.isValidAddress( (CSAAddress)addr ) )
        {
           throw new InvalidArgumentException( ExceptDesc.ExDes.getExDes( 1100 ) );
        } // end if addr isnt valid
     } // end if addr isnt null 

     return( this.getConnectionCapabilities() );

   } // end getConnectionCapabilities( term, addr )

   public ConnectionCapabilities getConnectionCapabilities( )  
   {

      return( this._connectionCapabilities );

   } // end getConnectionCapabilities

   // ===================================================
   // AddressCapabilities
   // Returns a pointer to the AddressCapabilities object
   // Precondition: terminal must be a member of this provider
   // ===================================================
   public AddressCapabilities getAddressCapabilities( Terminal term )
          throws InvalidArgumentException  
   {

     // ----------------------------------------
     // check parms 
     // ----------------------------------------
     if ( term != null )
     {
        // A null term is accepted; a dynamic terminal or a foreign one is rejected with
        // InvalidArgumentException.
        if ( !this.isValidTerminal( (CSATerminal)term ) )
        {
           throw new InvalidArgumentException( ExceptDesc.ExDes.getExDes( 1101 ) );
        } // end if terminal is not valid
     } // end if term isnt null

     return( this.getAddressCapabilities() );

   } // end getAddressCapabilities( term )

   public AddressCapabilities getAddressCapabilities( )  
   {

     return( this._addressCapabilities );

   } // end getAddressCapabilities

   // ===================================================
   // TerminalConnectionCapabilities
   // Returns a pointer to the TerminalConnectionCapabilities object
   // Precondition: terminal must be a member of this provider
   // ===================================================
   public TerminalConnectionCapabilities getTerminalConnectionCapabilities( Terminal term )
          throws InvalidArgumentException 
   {

     // ----------------------------------------
     // check parms 
     // ----------------------------------------
     if ( term != null )
     {
        if ( !this.isValidTerminal( (CSATerminal)term ) )
        {
          throw new InvalidArgumentException( ExceptDesc.ExDes.getExDes( 1101 ) );
        } // end if terminal is not valid
     } // end if term isnt null

     return( this.getTerminalConnectionCapabilities() );

   } // end getTerminalConnectionCapabilities( term )

   public TerminalConnectionCapabilities getTerminalConnectionCapabilities( )  
   {

      return( this._terminalConnectionCapabilities );

   } // end getTerminalConnectionCapabilities

   // ===================================================
   // TerminalCapabilities
   // Returns a pointer to the TerminalCapabilities object
   // Precondition: terminal must be a member of this provider
   // ===================================================
   public TerminalCapabilities getTerminalCapabilities( Terminal term )
           throws InvalidArgumentException
   {

      // ----------------------------------------
      // check parms 
      // ----------------------------------------
      if ( term != null )
      {
         if ( !this.isValidTerminal( (CSATerminal)term ) )
         {
            throw new InvalidArgumentException( ExceptDesc.ExDes.getExDes( 1101 ) );
         } // end if terminal is not valid
      } // end if term is not null

      return( this.getTerminalCapabilities() );

   } // end getTerminalCapabilities( term )

   public TerminalCapabilities getTerminalCapabilities( )  
   {

     return( this._terminalCapabilities );

   } // end getTerminalCapabilities

   // ===================================================
   // Route addresses are not supported
   // ===================================================
   public RouteAddress[] getRouteableAddresses( ) throws MethodNotSupportedException
   {

      throw new MethodNotSupportedException();

   } // end getRouteableAddresses

   // ===================================================
   // Returns the ACD addresses of this provider, or null
   // if the provider is shut down
   // ===================================================
   public ACDAddress[] getACDAddresses( ) throws MethodNotSupportedException
   {
      // Only the regular ACD addresses are returned. The declared MethodNotSupportedException is
      // never thrown here.
      if ( this.currentState != Provider.SHUTDOWN )
      {
         ACDAddress[] theAddresses = this._ACDAddresses.getAddresses( );

         return( theAddresses );

      } // end if provider is shutdown

      return( null);

   } // end getACDAddresses

   // =====================================================
   // ACD manager addresses are not supported
   // =====================================================
   public ACDManagerAddress[] getACDManagerAddresses( ) throws MethodNotSupportedException
   {
   
      throw new MethodNotSupportedException();

   } // end getACDManagerAddresses

   // =====================================================
   // Returns true if tracing is on for the given
   // trace name, false otherwise
   // =====================================================
   public boolean isTraceOn( String onOff )
   {

     // This asks TrcCtl directly, independent of this provider's own debug flag.
     return( this.TrcCtl != null && this.TrcCtl.isOn( onOff ) );

   } // end isTraceOn

   // ============================================================
   // Returns the TraceControl object of this provider
   // ============================================================
   public TraceControl getTraceControl()
   {

      return( this.TrcCtl );

   } // end getTraceControl

   // ============================================================
   // Not supported; always throws a PlatformException
   // ============================================================
   public void setPrivateData( Object data )
   {

      // Always throws PlatformException, whatever data is passed.
      throw new PlatformException( ExceptDesc.ExDes.getExDes( 1102 ) );

   } // end setPrivateData

   // ============================================================
   // Not supported; always throws a PlatformException
   // ============================================================
   public Object getPrivateData()
   {

      // Always throws PlatformException; no private data is ever returned.
      throw new PlatformException( ExceptDesc.ExDes.getExDes( 1102 ) );

   } // end getPrivateData

   // ============================================================
   // Sends private CSAPrivDataObj object to the server
   // The object must be a subclass of CSAPrivDataObj
   // ============================================================
   public Object sendPrivateData( Object data )
   {
      PrivateDataRequest pvtData;
      CSAPrivDataObj obj;

      // --------------------------------------------------------------------
      // If this provider is not in service, then throw a
      // ProviderUnavailable Exception  
      // --------------------------------------------------------------------
      if ( this.currentState != Provider.IN_SERVICE )
      {

         // Private data can be sent only while IN_SERVICE. OUT_OF_SERVICE and SHUTDOWN both throw
         // ProviderUnavailableException.
         throw new ProviderUnavailableException( 161 );

      } // end if provider not in service

      // --------------------------------------------------------------------
      // If the object passed in is not a CSA private data object,
      // then throw a PlatformException
      // --------------------------------------------------------------------
      if ( !( data instanceof CSAPrivDataObj ) )
      {
         // Anything other than a CSAPrivDataObj, null included, is rejected with PlatformException
         // before any request is built, because instanceof is false for null.
         throw new PlatformException( ExceptDesc.ExDes.getExDes( 1103 ) );
      }

      obj = (CSAPrivDataObj)data;

      // ----------------------------------------
      // issue debug
      // ----------------------------------------
      if ( this.debug ) 
      {
         this.Trace.print_chr( "sendPrivateData() invoked.  Sending message to Server" );
      } // end if debug

      // --------------------------------------------------
      // Post a request to the server
      // --------------------------------------------------
      pvtData = new PrivateDataRequest( this, obj );

      // event registration: register this provider with the comm link
      if ( obj.getType() == 1 )
      {
         // For type 1 the provider is registered with the comm link before the request is sent, so
         // the link already knows this provider when the response arrives.
         this.myCommLink.addThisProvider( this );
      } 

      this.myCommLink.sendRequest( pvtData );

      pvtData.waitForResponse( );

      if ( this.debug )
      {
         this.Trace.print_chr( "sendPrivateData() successful" );
      } // end if debug

      // Returns the same object that was passed in, and only after the server's response has been
      // awaited.
      return( obj );

   } // end sendPrivateData

} // end class CSAProvider
