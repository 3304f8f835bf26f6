/*
 * Runs one daemon worker thread that drains a queue of event messages for a CSAProvider in arrival
 * order. Producers call addEventMessage, which appends to _eventVect under this object's monitor
 * and calls notify. run sleeps in wait() while the queue is empty or stopped is set, then removes
 * messages one at a time and passes each to a handler picked by its event type. While the provider
 * is in state 16, each message is handled under myLock, which getLock hands to other code so it
 * can serialise with event handling. stop, suspend and resume act on the worker through _myThread,
 * which run records.
 */
package com.ibm.telephony.callpath;

import java.util.Vector;

/**
* Responsible for processing all events that pass through the system
*/
class EventProcessorThread implements Runnable {

    public static final String copyright = "(c) Copyright Example Vendor 1998.";

    // Instance Variables
    private CSAProvider             _myProvider;

    private Thread                  _myThread;

    private Vector                  _eventVect          =   null;

    private EventMessage            _curEvtMsg;

    private TraceRoutines           _trace              =   null;

    private TraceControl            _TrcCtl             =   null;

    private boolean                 stopped             =   false;

    private boolean                 _debug              =   false;

    private Thread                  myEventProcessorThread; 

    private EventProcessorLock      myLock;



    /**
    * Constructor
    */
    EventProcessorThread( CSAProvider pParent )    {
         
        // The thread is created first but started only at the end of the constructor, so run never
        // sees unassigned fields such as _eventVect or _trace.
        myEventProcessorThread  =   new Thread(this);
        
        myLock                  =   new EventProcessorLock();
        
        _myProvider             =   pParent;
        
        // Starts with room for 10 messages and grows by 5; the debug check in addEventMessage
        // warns once the size passes 10.
        _eventVect              =   new Vector( 10, 5 );
        
        _TrcCtl                 =   pParent.getTraceControl();
        
        // _debug is fixed here for the object's lifetime, and _trace is created only when it is
        // true, so every trace call is guarded by _debug.
        if ( null != _TrcCtl && _TrcCtl.isOn("EventProcessorThread") )
            _debug              =   true;

        if ( _debug ) {
            _trace              =   new TraceRoutines( "EventProcessorThread", _TrcCtl );
            _trace.print_chr(" Constructor entered");
        }

       // If the security manager refuses access, the exception is ignored and the thread is still
       // started, but as a non-daemon with its default name.
       try {
        
        SecurityManager sm      = System.getSecurityManager();
        
        if (null != sm)
          sm.checkAccess( myEventProcessorThread );
        
        myEventProcessorThread.setDaemon( true );
        
        myEventProcessorThread.setName( "EventProcessor" );

        } catch ( SecurityException e) {
        }

        myEventProcessorThread.start();

    } // end constructor


    /**
    *   run()
    */
    public void run() {

        if ( _debug )
            _trace.print_chr(" Begining Run() method");

        // _myThread stays null until run begins, so stop, suspend and resume do nothing if called
        // before then.
        _myThread               =   Thread.currentThread();

        // Main Thread Loop
        while( true ) { 
        
            synchronized( this ) { 
        
                // A single notify from addEventMessage ends the wait, and control falls through to
                // the inner loop; that loop rechecks for an empty queue, so a wake-up with nothing
                // queued is harmless.
                if ( (true == _eventVect.isEmpty()) || stopped )    {
        
                    if ( _debug )
                        _trace.print_chr(" EventMsgQueue Empty... Waiting for next Event");

                    try {
                        wait();
                    } catch ( InterruptedException e )  {
                        if ( _debug )
                            e.printStackTrace( System.err );

                        // stop() on the worker's own thread calls Thread.stop on itself, which
                        // ends run here.
                        stop();
                    }
                }
                else
                    Thread.yield();
            }

            // Thread is Running
  
            while( false == _eventVect.isEmpty() ) { 
  
                if ( _debug ) {
                    _trace.print_chr(" Received EventMsg on Queue");
                }
  
                // The head is only read, not removed, inside the vector's lock; suspend can empty
                // the vector in between, so the emptiness check is repeated here.
                synchronized( _eventVect ) {
                    if ( _eventVect.isEmpty() )
                        break;
                    _curEvtMsg = (EventMessage)_eventVect.elementAt( 0 );  
                }
  
                // Records whether myLock was taken so that only a matching unLock is done after
                // the message is removed.
                boolean locked = false;
  
                // Run when state is Active
                if ( 16 == _myProvider.getState() ) {  
  
                    // Aquire Lock
                    myLock.lock();
                    locked = true;
  
                    // Check event type for processing
                    switch ( _curEvtMsg.getEventType() )    {
                        // Each case casts the message to the subclass for its type, and the
                        // handler's constructor does the work; a type with no case leaves the
                        // switch and the message is just removed.
                        case 16:
                            if ( _debug )
                                _trace.print_chr(" Processing CallEventMsg");
  
                            new ProcessCallEvent( _myProvider, ((CallEventMsg ) _curEvtMsg ) );
                            break;
  
                        case 32:
                            if ( _debug )
                                _trace.print_chr(" Processing AddressEventMsg");
  
                            new ProcessAddressEvent( _myProvider, ((AddressEventMsg) _curEvtMsg ) );
                            break;
  
                        case 48:
                            if ( _debug )
                                _trace.print_chr(" Processing TerminalEventMsg");
  
                            new ProcessTerminalEvent( _myProvider, ((TerminalEventMsg ) _curEvtMsg ) );
                            break;
  
                        case 64:
                            if ( _debug )
                                _trace.print_chr(" Processing ProviderEventMsg");
  
                            // The provider handler also receives this processor, unlike the other
                            // handlers.
                            new ProcessProviderEvent( this, _myProvider, ( (ProviderEventMsg) _curEvtMsg ) );
                            break;
  
                        case 96:
                            if ( _debug )
                                _trace.print_chr(" Processing ResponseEventMsg");
  
                            //inform the request
                            ( (ResponseEventMsg ) _curEvtMsg ).getRequest().responseComplete();
                            Thread.currentThread();
  
                            Thread.yield();
                            break;
                    }
                }
                // Provider events are still processed when not active
                else if ( 64 == _curEvtMsg.getEventType() )  {
                    if ( _debug )
                        _trace.print_chr(" Processing ProviderEventMsg");
  
                    new ProcessProviderEvent( this, _myProvider, (ProviderEventMsg) _curEvtMsg );
                }
  
                // Vector.removeElement drops the first element equal to the one read above,
                // normally the head.
                _eventVect.removeElement( _curEvtMsg );
  
                if ( locked )
                    myLock.unLock();
  
            } // end while
        
        } // end while ( main loop )
    } // end run ()

    /**
    * Adds an event message to the Event Message Vector
    *
    * @param eventmessage   Event Message to be queued to Event Vector
    *
    * @return void
    * @exception none
    */
    synchronized void addEventMessage (EventMessage eventmessage) {
     
        if ( _debug ) {
            _trace.print_chr(" Adding an EventMsg to the Queue");
        }
     
        // This method holds the same monitor that run waits on, which is what lets the notify
        // below wake the worker.
        _eventVect.addElement( eventmessage );
     
        if ( _debug ) {
            if ( 10 < _eventVect.size() ) {
                _trace.print_chr(" Event Vector getting big.");
                _trace.print_hex(" Size of Vector in hex is", _eventVect.size());
             } 
        }
     
        notify(); 
    }

    /**
    * Forcefully stops the thread
    */
    void stop () {

        if ( _debug )
            _trace.print_chr(" Stop() method entered");

        if ( null != _myThread ) {
            // The flag is set before the thread is stopped, and _myThread is cleared afterwards,
            // so later calls do nothing.
            stopped             =   true;

            try {
                SecurityManager sm  = System.getSecurityManager();

                if ( null != sm )
                    sm.checkAccess(_myThread);

                _myThread.stop();

             } catch ( SecurityException e )    {
             }

            _myThread           =   null;
        }
    }


    /**
    * Suspends the Thread
    */
    void suspend() {

        if ( _debug )
            _trace.print_chr(" Suspend() method entered");

        if ( _myThread != null && _myThread.isAlive() ) {
            // Pending messages are discarded before suspending and are not restored by resume.
            _eventVect.removeAllElements();

            try {
                SecurityManager sm = System.getSecurityManager();

                if ( null != sm )
                    sm.checkAccess( _myThread );

                _myThread.suspend();

            } catch ( SecurityException e )    {
            }
        }
     }

    /**
    * Resumes a suspended Thread
    */
    void resume() {

        if ( _debug )
            _trace.print_chr(" Resume() method entered");

        if ( _myThread != null && _myThread.isAlive() ) {
            try {
                SecurityManager sm = System.getSecurityManager();

                if ( null != sm )
                    sm.checkAccess( _myThread );

                _myThread.resume();

            } catch ( SecurityException e ) {
            }
        }
     }

    /**
    * Only traces its entry
    */
    synchronized void waitForStop() {
        // Holds the monitor only for the trace; it neither waits nor checks stopped.
        if ( _debug )
            _trace.print_chr(" waitForStop() method entered");
    }



    /**
    * Get the Sync Lock for this provider
    * 
    * @return EventProcessorLock Event Processor Lock
    * @exception none
    */
    EventProcessorLock getLock () {
        // The same lock instance is returned for the lifetime of the processor, matching the one
        // run uses.
        return myLock;
    }

}
