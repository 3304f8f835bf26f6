/*
 * Applies one provider state event, all from the constructor: tracing is switched on from the
 * provider's trace control, the thread, provider and message are stored, and
 * updateProviderInProvider runs. For the in-service state with a payload, the payload is read in a
 * fixed order: first the initialisation data, then a call-event count and that many call events,
 * and then address and terminal snapshots are taken. The state, cause and cause type are set on
 * the provider in every case, and for the shutting-down state the event thread is stopped last.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;

class ProcessProviderEvent extends ProcessEvents {

    public static final String copyright =
        "(c) Copyright IBM Corporation 1998.";

    private 	EventProcessorThread 	_evtProcThd = null;
    private 	CSAProvider 	_myProvider = null;
    private 	CSAProvider 	_curProvider = null;
    private 	ProviderEventMsg 	_curProviderEvtMsg = null;

    private 	boolean     _debug = false;

    ProcessProviderEvent(EventProcessorThread evtProcThd,
			 CSAProvider  provider,
			 ProviderEventMsg providerEvtMsg) {

       // Get Trace info
       TrcCtl = provider.getTraceControl();
       if (null != TrcCtl) {
	 if (TrcCtl.isOn("ProcessProviderEvent")) {
	   _debug = true;
	 }
       }

       if (_debug) {
	 _trace = new TraceRoutines("ProcessProviderEvent", TrcCtl);
	 _trace.print_chr("ProcessProviderEvent: Instantiated");
       }

        this._evtProcThd = evtProcThd;
        this._myProvider = provider;
        this._curProviderEvtMsg = providerEvtMsg;

        updateProviderInProvider();
    }

    private void updateProviderInProvider() {
	int CallEvCnt = 0;
	CallEventMsg EventMsg = null;

	if (_debug) {
	  _trace.print_chr("updateProviderInProvider(): ");
	}

        // 16: provider in service, 18: provider shutting down
        if (16 == this._curProviderEvtMsg.getState()) {
	    if (0 != this._curProviderEvtMsg.getLength()) {
	      DataInputStream DIStream =
		this._curProviderEvtMsg.getDIN();
	      InitProviderData initData = new InitProviderData(_myProvider, _debug,
						DIStream);

	      try {
		initData.doIt();
	      }
	      catch (Exception E) {
	      }

	      // Process count of Call Events
	      try {
		 // This reads on from where InitProviderData stopped in the same stream, so the count must
		 // come right after the init data; if the read fails, the count stays 0 and no call events
		 // are processed.
		 CallEvCnt = DIStream.readInt();
	      }
	      catch (Exception EX) {
	      }

	      if (CallEvCnt > 0) {
		 EventMsg = new CallEventMsg(DIStream, CallEvCnt,
					     TrcCtl);
		 new ProcessCallEvent(_myProvider, EventMsg);
	     }

	     // Sync up the Address map self in Provider
             _myProvider.snapshotAddresses();
	     _myProvider.snapshotTerminals();
           }
        } else if (18 == 
                   this._curProviderEvtMsg.getState()) {
            this._myProvider.setShutdownPending();
        }

        this._myProvider.setState(this._curProviderEvtMsg.getState(),
                                  this._curProviderEvtMsg.getCause(),
                                  this._curProviderEvtMsg.getCauseType());
        if (18 == 
                      this._curProviderEvtMsg.getState()) {
            this._evtProcThd.stop();
        }
    }
}
