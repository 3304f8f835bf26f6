/*
 * Provides the telephony operations for one call session that is held by a browser launcher. It
 * binds the session to a call, answers session-variable queries about the caller, disconnects the
 * call, schedules transfers and notifies disconnect listeners. Call state is shared through the
 * launcher: connect stores the bound connection item and call ID there, and the session-variable
 * and disconnect methods read launcher.ci back. Those getters therefore need a successful connect
 * first, or assertCallConnected throws CallNotConnectedException. Disconnect listeners are kept
 * per service in a map guarded by its own lock, and fireDisconnectEvent walks that map.
 */
package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.DisconnectCall;
import com.ibm.telephony.beans.DoneListener;
import com.ibm.telephony.beans.FailedListener;
import com.ibm.telephony.beans.directtalk.DTConnectionItem;
import com.ibm.telephony.directtalk.ApplicationManagerImpl;
import com.ibm.telephony.directtalk.BindException;
import com.ibm.telephony.directtalk.CallToken;
import com.ibm.telephony.directtalk.GetCallTokenException;
import com.ibm.telephony.directtalk.Version;
import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceStateError;
import com.ibm.vxi.srvc.tel.CallNotConnectedException;
import com.ibm.vxi.srvc.tel.DisconnectEvent;
import com.ibm.vxi.srvc.tel.DisconnectListener;
import com.ibm.vxi.srvc.tel.TelService;
import com.ibm.vxi.srvc.tel.TransferListener;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;

public class DTTelServiceSupport
  {
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 
    public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTTelServiceSupport.java, vxml2, Free, updtIY51400 SID=1.16 modified 03/08/20 11:30:46 extracted 04/02/11 23:10:48";

    /**
     * Shared session object; connect writes ci and callID into it, and the other methods read them
     * from it.
     */
    VXML2BrowserLauncher launcher;
    /**
     * Created by the first disconnect and reused by later ones, so its listeners are attached only
     * once.
     */
    DisconnectCall disconnectCallBean;

    /**
     * Maps each TelService to its DisconnectListener, so a service has at most one listener and a
     * new registration replaces the old one; always accessed while synchronized on this map.
     */
    HashMap disconnectListeners = new HashMap();
    /**
     * Cleared and refilled by every getSessionVarExt call, which returns this same instance each
     * time, so an earlier caller's map changes on the next call.
     */
    HashMap platformSpecificSessionVars = new HashMap();

    private static VRBETrace trc = VRBETrace.getInstance();
    private static int compID = TraceLevel.getComponentID ("VRBEvxml2");

    public DTTelServiceSupport(VXML2BrowserLauncher launcher)
    {
	this.launcher = launcher;
	disconnectCallBean = null;
    }

    /**
     * Gets a call token from launcher.appProps and binds it with the timeout converted from
     * milliseconds to whole seconds. Returns true on success and false when the bind or token step
     * fails; a remote failure is rethrown as ServiceStateError.
     */
    public boolean connect( long timeout, Locale locale)
    {
	if (trc.activeCE [compID])
	    trc.trace( 1003101,
		       compID | 0x400 | 0x800 | 0x4000,
		       launcher.callID);

	try {
	    CallToken callToken
		= ApplicationManagerImpl.getCallToken( launcher.appProps);
	    // The cast truncates, so a timeout of 2500 ms becomes 2 seconds and anything under 1000 ms
	    // becomes 0.
	    launcher.ci = ApplicationManagerImpl.bind( callToken,
				       launcher.appProps,
				       (int)(timeout/1000));
	    // After this, trace entries carry the new call's ID; the entry trace above still used the
	    // launcher's earlier value.
	    launcher.callID = launcher.ci.callID;
	    if (trc.active [compID])
		trc.trace( 1003105,
			   compID | 0x800 | 0x8000,
			   launcher.callID, true);
	    return true;
	}
	catch ( RemoteException e) {
	    if (trc.activeCE [compID])
		trc.trace( 1003102,
			   compID | 0x800 | 0x40000,
			   launcher.callID, e);
	    // The message is the stack trace of the RemoteException's nested detail exception, not of
	    // the wrapper.
	    throw new ServiceStateError(
		VXML2BrowserLauncher.getStackTrace( e.detail));
	}
	catch ( BindException e) {
	    if (trc.activeCE [compID])
		trc.trace( 1003103,
			   compID | 0x800 | 0x40000,
			   launcher.callID, e);
	    return false;
	}
	catch ( GetCallTokenException e) {
	    if (trc.activeCE [compID])
		trc.trace( 1003104,
			   compID | 0x800 | 0x40000,
			   launcher.callID, e);
	    // Unlike the guarded traces, a token failure is always traced.
	    trc.trace( 1007022,
		       compID | 0x100000 | 0x40000,
		       launcher.callID, e.toString());
	    return false;
	}
    }

    public void disconnect(Locale reason) throws ServiceStateError
    {
        if (trc.activeCE[compID])
           trc.trace( 1003106,
                      compID | 0x400 | 0x800 | 0x4000,
                      launcher.callID, reason);

	//
	// instantiate disconnect bean if not already done
	//
	if (disconnectCallBean == null) {
	    disconnectCallBean = new DisconnectCall();
	    disconnectCallBean.addDoneListener( new DoneListener() {
		    public void done( ActionStatusEvent e)
		    {
		    }
		});
	    disconnectCallBean.addFailedListener( new FailedListener() {
		    public void failed( ActionStatusEvent e)
		    {
			throw new ServiceStateError(
			     "DTTelServiceSupport.disconnect --Failed--  raised by "
			     + e.getSource() + ". Reason : "
			     + e.getCompletionCode() + " " + e.getReason());
		    }
		});
	}
	// Set on every call because connect may have replaced launcher.ci since the bean was created.
	disconnectCallBean.setConnectionToUse( launcher.ci);
	disconnectCallBean.action();
	if (trc.active [compID])
	    trc.trace( 1003107,
		       compID | 0x800 | 0x8000,
		       launcher.callID);
    }

    public String getMediaInputStreamURI() throws CallNotConnectedException
    {
	assertCallConnected(launcher.ci);
	return "";
    }

    public String getMediaOutputStreamURI() throws CallNotConnectedException
    {
	assertCallConnected(launcher.ci);
	return "";
    }

    /**
     * Maps four TelService names to values and returns null for any other name. For example, an
     * ANI of 1234 gives a remote URI of "tel:1234".
     */
    public String getSessionVar( String name) throws CallNotConnectedException
    {
	assertCallConnected(launcher.ci);

	// interned so the names can be compared by identity
	String key = name.intern();
	String sv = null;

	if ( key == TelService.$remote$uri) {
	    sv = "tel:" + launcher.ci.getANI();
	} else if (key == TelService.$local$uri) {
	    sv = "tel:" + launcher.ci.getDNIS();
	} else if (key == TelService.$protocol$name) {
	    sv = "WVR_Generic_Protocol";
	} else if (key == TelService.$protocol$version) {
	    // The leading empty string forces string concatenation, so major 3 and minor 1 give "3.1"
	    // rather than a number.
	    sv = "" + Version.getMajorVersion() + "." + Version.getMinorVersion();
	}

	return sv;
    }

    public HashMap getSessionVarExt() throws CallNotConnectedException
    {
	assertCallConnected(launcher.ci);

	platformSpecificSessionVars.clear();
	platformSpecificSessionVars.put( "session.ibm.line_address", launcher.ci.getLineResource().getAddress());
	platformSpecificSessionVars.put( "session.ibm.call_key", launcher.ci.getKey());
	platformSpecificSessionVars.put( "session.ibm.connection_item", launcher.ci);
	platformSpecificSessionVars.put( "session.ibm.application_data", launcher.ci.getApplicationCallData());
	platformSpecificSessionVars.put( "session.connection.originator.uri", "tel:"+launcher.ci.getANI());
	platformSpecificSessionVars.put( "session.com.ibm.wvr.vxml2.site_context", launcher.siteDocPath);
	// With the fixed protocol name, the key is session.connection.protocol.WVR_Generic_Protocol.x.
	platformSpecificSessionVars.put( "session.connection.protocol." + getSessionVar(TelService.$protocol$name) + ".x", "x");

	return platformSpecificSessionVars;
    }

    public void setDisconnectListener( DisconnectListener listener, TelService svc)
    {
	//
	// listeners are kept per service; a null listener unregisters the service
	//
        synchronized( disconnectListeners) {
	    if (listener != null) {
		disconnectListeners.put( svc, listener);
	    } else {
		disconnectListeners.remove( svc);
	    }
	}
    }

    public void stopTransfer( Locale locale) throws ServiceStateError
    {
    }

    /**
     * Places no call itself: it packages every argument into one VXML2Transfer, stores it on the
     * launcher and then sets the launcher's turn type.
     */
    public void transfer( String destURI,
			  boolean bridging,
			  long transferTimeout,
			  long answerTimeout,
			  String ANIString,
			  TransferListener listener,
			  Locale locale,
			  Service svc) throws ServiceStateError
    {
	// create transfer object
	VXML2Transfer transfer = new VXML2Transfer( destURI,
						    bridging,
						    transferTimeout,
						    answerTimeout,
						    ANIString,
						    listener,
						    locale,
						    svc);

	// schedule transfer
	launcher.setTransfer( transfer);
	launcher.setTurnType( 3);
    }

    /**
     * Precondition for the session getters: it throws when there is no connection item or its
     * state is 2.
     */
    private static final void assertCallConnected( DTConnectionItem ci) throws CallNotConnectedException
    {
       if ( ci == null || ci.getState() == 2) {
	  throw new CallNotConnectedException( "No active call");
       }
    }

    public void fireDisconnectEvent()
    {
        //
        // notify each registered listener, passing the service it was registered for
        //
	synchronized( disconnectListeners) {
	    // Each key is looked up again to find its listener, and the event is built with that key
	    // as its service.
	    Iterator handlers = disconnectListeners.keySet().iterator();
            try {
	        while( handlers.hasNext()) {
		    TelService svc = (TelService) handlers.next();
		    DisconnectListener listener = (DisconnectListener) disconnectListeners.get( svc);
		    if (listener != null) listener.disconnect( new DisconnectEvent( svc));
	        }
            }
            catch (NoSuchElementException e) {
                // A NoSuchElementException ends the loop, so the listeners not yet reached are not
                // notified; the trace records the message and the stack trace.
                trc.trace( 1007023,
                           compID | 0x100000 | 0x40000,
                           launcher.callID, new Object[]{e.toString(), VXML2BrowserLauncher.getStackTrace( e)});
            }
	}
    }
}
