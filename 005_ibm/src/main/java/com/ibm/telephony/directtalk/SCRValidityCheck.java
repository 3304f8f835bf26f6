package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.Logger;

import java.text.DateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * <p>The <b>SCR's</b> check for failed AMs. Will recover any CallTokens that have failed
 * AMs.</p>
 */
public class SCRValidityCheck extends Thread
{
    public static final String copyright =
      "Licensed Materials - Property of Examplesoft " +
      "5648-A79 " +
      "(C) Copyright Examplesoft 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with Examplesoft.";

    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/SCRValidityCheck.java, SystemCallRouter, Free, updtIY51400 SID=1.13 modified 03/08/07 16:32:09 extracted 04/02/11 22:31:45";
    SystemCallRouterImpl scr;   // main system call router.

    /**
     * Keys are either ApplicationManager objects or host+node strings, and values are UP or DOWN.
     * The table is rebuilt every pass, so each AM or key is probed at most once per pass and
     * earlier passes leave no state.
     */
    Hashtable AMToState; // used to determine hash of AMs (or host + node names) and their states.

    /**
     * This field is static, so each constructor call replaces the listener for every instance.
     */
    private static TraceListener tl1 = null;
    private static String traceClass = "SCRValidityCheck";


    public final static String UP = "up";
    public final static String DOWN = "down";

    /**
     * Constructor that sets-up the thread.
     * @param scr The main <b>SystemCallRouter</b>
     */
    public SCRValidityCheck (SystemCallRouterImpl scr, TraceListener tl1)
    {
        this.scr = scr;
        this.tl1 = tl1;
    }

    /**
     * run() for the SCRValidityCheck thread. Will perform validity checks of given intervals.
     */
    public void run()
    {
        if (tl1.enabled) TraceSupport.e (2, traceClass, "run() entry",tl1);
        DateFormat df = DateFormat.getDateTimeInstance();

        // The loop never exits, so run's exit trace is never written. The thread lives until the
        // JVM stops.
        while (true) // Check in perpetuity.
        {

            // Wait between checks, once every 60 seconds.
            //
            long start = System.currentTimeMillis();
            // An interrupt is swallowed and cuts the sleep short, so a check can start early.
            try
            {
                Thread.sleep(
                    60000);
            }
            catch (Exception e)
            {}

            // Every heartbeat age in this pass is measured against this one timestamp, not against
            // the time each token is reached.
            long stop = System.currentTimeMillis();
            if (tl1.enabled) TraceSupport.t(3, traceClass,"Start Validity Check",tl1);

            // for each CallToken known to the scr, check the status of its AM.
            //

            AMToState = new Hashtable(); // this will contain a hash of
            //
            //    AM -> "up"    if AM is alive
            //    AM -> "down"  if AM is down.
            //

            Vector dropCallTokens = new Vector();

            // A NoSuchElementException ends the scan early. Tokens already collected are still
            // recovered below.
            try
            {
                // The scan only collects tokens to drop. recover runs after the enumeration has
                // finished.
                Enumeration CTKList = scr.getCallTokens();
                while (CTKList.hasMoreElements()) // check each CallToken
                {
                    // check AM for status
                    //
                    CallTokenImpl dsi = (CallTokenImpl) CTKList.nextElement();

                    ApplicationManager am = dsi.getAM();

                    // Tokens without an AM fall through to the heartbeat check on host and node
                    // names.
                    if (am != null) // AM must be present for bindings, not for Idle CallContexts ( no accessor anyway ).
                    {
                        try
                        {
                            if (tl1.enabled) TraceSupport.t(3, traceClass,"Checking '" + dsi.getApplicationName() + "'",tl1);
                        }
                        catch (Exception e)
                        {}


                        // if this application is not in AMToState, then add the data.
                        // otherwise if it has failed (contains DOWN), then recover it.
                        if (!AMToState.containsKey(am)) // not yet checked...
                        {
                            try
                            {
                                // If checkStatus returns false without throwing, the AM is
                                // marked down and this token is dropped, as when it throws.
                                if (am.checkStatus()) // if service is up.
                                {
                                    AMToState.put(am, UP);
                                }
                                else
                                {
                                    AMToState.put(am, DOWN);
                                    dropCallTokens.addElement(dsi);
                                }
                            }
                            catch (Exception e1)  // failed service, time-out, vendor exception.... tough buns.
                            {
                                try
                                {
                                    if (tl1.enabled) TraceSupport.t(3, traceClass,"AM for '" + dsi.getApplicationName() + "' is not available",tl1);
                                    // The DOWN mark makes later tokens of the same AM in this pass
                                    // be dropped without another probe.
                                    AMToState.put(am, DOWN);
                                    dropCallTokens.addElement(dsi);
                                }
                                catch (Exception e2)
                                {}
                            }
                        }
                        else if (AMToState.get(am).equals(DOWN)) // previously checked, and failed for an existing service.
                        {
                            try
                            {
                                // The AM already failed this pass, so this token is dropped as
                                // well.
                                if (tl1.enabled) TraceSupport.t(3, traceClass,"AM for '" + dsi.getApplicationName() + "' was not available",tl1);
                                dropCallTokens.addElement(dsi);
                            }
                            catch (Exception e)
                            {
                            }
                        }
                    }
                    else	// process for DialogService and DirectService (dont check for Idle CallTokens).
                    if ((stop > start) && (start + 75000 > stop))
                        // only re-evaluate if the wait did not overrun by 15 seconds or more,
                        // as a longer gap would also delay the heart beats.
                    {
                        // This is reached only when the sleep took under 75 s and the clock did
                        // not go backwards. For example, start 0 and stop 61000 is checked, but
                        // stop 80000 skips the heartbeat check for this pass, so no
                        // heartbeat-based drops happen.
                        try
                        {
                            // The names are joined with no separator, for example "hostA" +
                            // "node1" gives "hostAnode1". This is both the AMUsage lookup key and
                            // the AMToState key.
                            String tokenIdentifier = dsi.getApplHostName() + dsi.getApplNodeName();

                            if (tl1.enabled) TraceSupport.t(3, traceClass,"Checking '" + dsi.getApplicationName() + "'",tl1);

                            if (!AMToState.containsKey(tokenIdentifier)) // not yet checked...
                            {
                                AMUsage amu = scr.getAMUsage(tokenIdentifier);
                                // With no usage record, the token is neither marked nor dropped,
                                // and the next token with the same key looks it up again.
                                if (amu != null)
                                {
                                    long lastHB = amu.getLastHeartBeat();   // fetch last heart beat time.
                                    // Age is stop minus lastHB. Under 60 s the AM is up with no
                                    // log, 60 to 90 s is up with warning 3130, and 90 s or more is
                                    // down. For example, lastHB = stop - 75000 gives the warning.
                                    if (lastHB + 60000 > stop) // assume still up, under 60 seconds ago.
                                    {
                                        AMToState.put(tokenIdentifier, UP);
                                    }
                                    // between 60 seconds and 90, still assume up, but log as a warning, loss of heartbeat.
                                    //
                                    else if (lastHB + 90000 > stop)  // last heart beat is less than 90 seconds ago.
                                    {
                                        AMToState.put(tokenIdentifier, UP);
                                        if (tl1.enabled) TraceSupport.t(3, traceClass,"Last heart beat was between 60 & 90 seconds ago",tl1);
                                          // UP is already stored, so an exception from logging
                                          // only skips the rest of this token.
                                          Logger.log(
                            new LogMessage(1,
                            "3130",
                            dsi.getApplicationName(),
                            tokenIdentifier));
                                    }
                                    else // over 90 seconds since last heart beat, so mark as down.
                                    {
                                        if (tl1.enabled) TraceSupport.t(3, traceClass,"AM for '" + dsi.getApplicationName() + "' is not available",tl1);
                                         // Logging comes before the DOWN mark. If it throws, the
                                         // outer catch leaves this key unmarked and this token
                                         // undropped.
                                         Logger.log(
                             new LogMessage(2,
                             "3131",
                             dsi.getApplicationName(),
                             tokenIdentifier));
                                        AMToState.put(tokenIdentifier, DOWN);
                                        dropCallTokens.addElement(dsi);
                                    }
                                }
                            }
                            else if (AMToState.get(tokenIdentifier).equals(DOWN)) // previously checked, and failed for an existing service.
                            {
                                if (tl1.enabled) TraceSupport.t(3, traceClass,"AM for '" + dsi.getApplicationName() + "' was not available",tl1);
                                dropCallTokens.addElement(dsi);
                            }
                        }
                        catch (Exception e)
                        {}
                    }
                }
            }
            catch (NoSuchElementException nsee) // for .nextElement exception.
            {}

            // Check to see if we have any CallTokens to recover.
            //
            if (!dropCallTokens.isEmpty()) // drop the CallTokens
            {
                try
                {
                    // This is logged once per pass, however many tokens are dropped.
                    Logger.log(new LogMessage(0, "3132"));
                }
                catch (LogException e)
                {}


                if (tl1.enabled) TraceSupport.t(3, traceClass,"Recovering the CallTokens",tl1);
            }

            // now recover the identified CallTokens.
            //
            Enumeration ctks = dropCallTokens.elements();
            // recover swallows its own exceptions, so one failing token does not stop recovery of
            // the rest.
            while (ctks.hasMoreElements())
            {
                recover((CallTokenImpl) ctks.nextElement());
            }
            if (tl1.enabled) TraceSupport.t(3, traceClass,"End Validity Check",tl1);
        }
    }


    /**
     * Recover the CallToken via the scr. The scr will clean everything it knows about.
     */
    public void recover (CallTokenImpl dsi)
    {
        if (tl1.enabled) TraceSupport.e (2, traceClass, "recover() entry",tl1);
        // Any exception from the state lookup or the router calls is swallowed, and the token is
        // left as it was.
        try
        {
            int state = dsi.getState();
            // Only states 2, 3 and 4 cause any action. Every other state is ignored.
            switch (state)
            {
                case 2:
                case 3:
                    scr.cancelWait(dsi);
                    break;

                case 4:
                    // This falls into the empty default, so no further action follows.
                    scr.returnCall(dsi.getCallContext(),
                        dsi); // return the call
                default:
                    ;
            }
        }
        catch (Exception ne)
        {}

        if (tl1.enabled) TraceSupport.x (2, traceClass, "recover",tl1);
        return;
    }
}
