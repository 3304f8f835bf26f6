/*
 * Provides static trace helpers for the media bean classes, all routed through a single
 * TraceListener named MEDIA_BEAN that a static initializer sets up once per class load. The
 * initializer picks the trace level from the trace.option system property, or failing that from
 * the media.bean.trace key of the dtj resource bundle. The helper methods only pair a fixed level
 * with TraceSupport, entry and exit calls at 2 or 4 and data at 3 or 5.
 */
package com.ibm.telephony.beans.media;

import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.TraceSupport;

import java.net.UnknownHostException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class MediaTypeTrace { 
    public final static String sccsid = "@(#) com/ibm/telephony/beans/media/MediaTypeTrace.java, MediaBeans, Park, Park_L030305 SID=1.2 modified 98/08/13 13:51:40 extracted 03/03/11 20:34:59";
    public final static String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

     private static TraceListener traceListener = null;

     static {
	try {
	     traceListener = TraceListener.create("MEDIA_BEAN");
	} catch (IllegalArgumentException e) {
	     // If create throws IllegalArgumentException, an existing listener is looked up under the
	     // same name.
	     traceListener = TraceListener.getByName("MEDIA_BEAN");
	} catch (UnknownHostException e) {
	     System.err.println("TCP/IP is not configured on this machine");
	     System.exit(1);
	}
	// Later calls dereference traceListener without checks, so startup halts rather than leaving
	// it null.
	if (traceListener == null) {
	     System.err.println("Unable to initialise trace subsystem");
	     System.exit(1);
	}

	if (System.getProperty("trace.option") != null) {
	     traceListener.setEnabled(true);
	     // getInteger yields 2 both when the property is empty and when it is not a valid integer,
	     // e.g. -Dtrace.option=yes traces at level 2.
	     Integer trcLevel = Integer.getInteger("trace.option", 2);
	     traceListener.setTraceLevel( trcLevel.intValue() );
	} else {
	     // A missing bundle, missing key or non-numeric value leaves the listener's enabled state
	     // and level unchanged.
	     try {
		  ResourceBundle bundle = ResourceBundle.getBundle("dtj");
		  int trcLevel = Integer.parseInt(bundle.getString("media.bean.trace"));
		  traceListener.setEnabled(true);
		  traceListener.setTraceLevel(trcLevel);
	     } catch (MissingResourceException e) {
		/*
		| ignore
		*/
	     } catch (NumberFormatException e) {
		/*
		| ignore
		*/
	     }
	}
     }

    private MediaTypeTrace() {
    }

    /**
     * Appends elements from start to the end of v, each followed by a semicolon; with four
     * elements and start 2 it logs "mt->(c;d;)".
     */
    protected final static void traceMapping (MediaType mt, Vector v, int start) {
	// Returning early skips building the string when level-5 output would be discarded.
	if (!traceListener.enabled || traceListener.getTraceLevel() < 5) {
	    return;
	}
	String s = mt + "->(";
	int end=v.size();
	for (int i=start; i<end; i++) {
	    s += v.elementAt(i).toString() + ";";
	}
	TraceSupport.t (5, mt, s+")", traceListener);
    }

    // entry trace, level 2
    static final void E(Object caller, String sid) {
	TraceSupport.e (2, caller, sid, traceListener);
    }
    // exit trace, level 2
    static final void X(Object caller, String sid) {
	TraceSupport.x (2, caller, sid, traceListener);
    }
    // general trace, level 3
    static final void T(Object caller, String data) {
	TraceSupport.t (3, caller, data, traceListener);
    }
    // entry trace, level 4
    static final void e(Object caller, String sid) {
	TraceSupport.e (4, caller, sid, traceListener);
    }    
    // exit trace, level 4
    static final void x(Object caller, String sid) {
	TraceSupport.x (4, caller, sid, traceListener);
    }    
    // general trace, level 5
    static final void t(Object caller, String data) {
	TraceSupport.t (5, caller, data, traceListener);		
    }

}
