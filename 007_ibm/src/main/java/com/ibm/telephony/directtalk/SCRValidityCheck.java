/*
 * Background thread that wakes every minute and scans the router's call tokens to judge whether
 * each application manager is up or down. It probes a token with a direct ApplicationManager
 * through checkStatus. A token without one is judged by the last heartbeat in the router's
 * AMUsage, keyed by host name joined with node name. Results are cached per pass so that each
 * manager is checked once. Tokens whose manager is down are collected during the scan and passed
 * to recover afterwards, which returns or cancels them through the router. The loop never exits.
 */
package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.Logger;

import java.text.DateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

public class SCRValidityCheck extends Thread
{
   public final static String sccsid    = "@(#) com/ibm/telephony/directtalk/SCRValidityCheck.java, SystemCallRouter, Park, updtIY51179 SID=1.12 modified 03/03/12 10:31:14 extracted 04/01/14 20:01:43";
   public final static String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

   SystemCallRouterImpl scr;
   /**
    * Keys are either ApplicationManager objects or hostAndNode strings, and values are UP or DOWN;
    * the map is rebuilt on every pass.
    */
   Hashtable AMToState;
   /**
    * Static, so constructing another instance replaces the listener used by every instance.
    */
   private static TraceListener traceListener = null;
   private static String traceClass = "SCRValidityCheck";

   public static final String UP = "up";
   public static final String DOWN = "down";

   public SCRValidityCheck(SystemCallRouterImpl scr,
                           TraceListener inTraceListener)
   {
      this.scr = scr;
      SCRValidityCheck.traceListener = inTraceListener;
   }


   public void run()
   {
      if (traceListener.enabled)
         TraceSupport.e(2, traceClass, "run() entry", traceListener);

      DateFormat.getDateTimeInstance();

      while(true)
      {
	 // startTime and endTime bracket the sleep so the heartbeat test can tell whether the clock
	 // moved normally.
	 long startTime = System.currentTimeMillis();
	 try
	 {
	    // An interrupt only cuts the sleep short; the pass still runs and the loop continues.
	    Thread.sleep(60000);
	 }
	 catch(Exception to)
	 {}
	 long endTime = System.currentTimeMillis();

	 if (traceListener.enabled)
	 {
	    String message = "Start Validity Check";
	    TraceSupport.t(3, traceClass, message, traceListener);
	 }

	 // A fresh map each pass means a manager marked DOWN is probed again a minute later.
	 AMToState = new Hashtable();
	 Vector deadCallTokens = new Vector();
	 Object object = null;
         try
         {
            Enumeration tokens = scr.getCallTokens();
            while(tokens.hasMoreElements())
            {
               CallTokenImpl callToken = (CallTokenImpl) tokens.nextElement();
               ApplicationManager am = callToken.getAM();

               // Tokens with a direct AM reference: probe the AM itself

               if (am != null)
               {
                  try
                  {
                     if (traceListener.enabled)
                        TraceSupport.t(3, traceClass, "Checking '"+callToken.getApplicationName()+"'",traceListener);
                  }
                  catch (Exception ex2) {}  // Part of trace string.
                  
                  // Only the first token seen for a manager probes it. If checkStatus returns
                  // false, nothing is stored and the token is not marked dead, so the next token
                  // with the same manager probes again; only an exception marks it DOWN.
                  if (!AMToState.containsKey(am)) 
                  {
                     try
                     {
                        // Call the AM to test if it is alive.
                        if (am.checkStatus())
                           AMToState.put(am, UP);
                     }
                     catch (Exception e)
                     {
                        try
                        {
                           if (traceListener.enabled)
                              TraceSupport.t(3, traceClass,
                                             "AM for '"+callToken.getApplicationName()+"' is not available",
                                             traceListener);
                           AMToState.put(am, DOWN);
                           deadCallTokens.addElement(callToken);
                        }
                        catch (Exception ex2) {}
                     }
                  }
                  else
                  {
                     // A cached DOWN makes this token dead as well; a cached UP needs no action.
                     String state = (String)AMToState.get(am);
                     if (state.equals(DOWN))
                     {
                        try
                        {
                           if (traceListener.enabled)
                              TraceSupport.t(3, traceClass,
                                             "AM for '"+callToken.getApplicationName()+"' was not available",
                                             traceListener);
                           deadCallTokens.addElement(callToken);
                        }
                        catch (Exception ex2) {}
                     }
                  }
               }
               // Heartbeats are only checked when the clock moved forward
               // by less than 75 seconds during the sleep
               else 
                  if (endTime > startTime && startTime + 75000 > endTime)
                  {
                     try
                     {
                        // For example, host "h1" and node "n2" give the key "h1n2", which is used
                        // both for getAMUsage and in AMToState.
                        String hostAndNode = callToken.getApplHostName() +
                           callToken.getApplNodeName();
                        
                        if (traceListener.enabled)
                           TraceSupport.t(3, traceClass,
                                          "Checking '"+callToken.getApplicationName()+"'",traceListener);
                                     
                        if (!AMToState.containsKey(hostAndNode))
                        {
			   // A null usage records no state and leaves the token alone, so the next token with
			   // the same key looks it up again.
			   AMUsage amUse = 
			      scr.getAMUsage(hostAndNode);
			   
			   if (amUse != null)
			   {
			      // With endTime 1,000,000, a heartbeat at 950,000 is UP silently. One at 920,000
			      // fails the 60-second test but passes the 90-second test, so it stays UP and
			      // logs 3130. One at 900,000 fails both, so it logs 3131 and the token is marked
			      // dead.
			      if (amUse.getLastHeartBeat() + 60000 > endTime)
			      {
				 AMToState.put(hostAndNode, UP);
			      }
			      else if (amUse.getLastHeartBeat() + 90000 > endTime)
			      {
				 AMToState.put(hostAndNode, UP);
				 if (traceListener.enabled) {
			            TraceSupport.t(3, traceClass,
                                    "Last heart beat was between 60 & 90 seconds ago",
                                    traceListener);
			         }

                                Logger.log(new LogMessage(1, "3130", callToken.getApplicationName(), hostAndNode));
			      }
			      else
			      {
                                if (traceListener.enabled) {
                                   TraceSupport.t(3, traceClass,
                                                  "AM for '"+callToken.getApplicationName()+"' is not available",
                                                  traceListener);
                                }

				// The log call comes before the DOWN entry, so if it throws, the outer catch skips
				// the marking and this token is not recovered in this pass.
				Logger.log(new LogMessage(2, "3131", callToken.getApplicationName(), hostAndNode));

				AMToState.put(hostAndNode, DOWN);
				deadCallTokens.addElement(callToken);
			      }
			   }
			}
			else
			{
			   String state = (String)AMToState.get(hostAndNode);
			   if (state.equals(DOWN))
			   {
                              if (traceListener.enabled)
                                 TraceSupport.t(3, traceClass,
                                                "AM for '"+callToken.getApplicationName()+"' was not available",
                                                traceListener);
			      deadCallTokens.addElement(callToken);
			   }
			}
		     }
		     catch (Exception ex2) {}
		  }			
	    }
	 }
	 catch (NoSuchElementException e)
	 {}

	 // Message 3132 is logged once per pass, however many tokens are dead.
	 if (!deadCallTokens.isEmpty())
	 {
	    try
	    {
                Logger.log(new LogMessage( 1, "3132" ));
	    }
	    catch (LogException e) {}
	    
	    if (traceListener.enabled)
	    {
	       String message = "Recovering the CallTokens";
	       TraceSupport.t(3, traceClass, message, traceListener);
	    }
	 }
	 // Process all the callTokens that referred to an AM that is dead
	 for (Enumeration tokens = deadCallTokens.elements();
	      tokens.hasMoreElements();) 
	 {
            // Recovery runs only after the enumeration has finished, so returnCall and cancelWait
            // are never called mid-scan.
            recover((CallTokenImpl)tokens.nextElement());
         }

         if (traceListener.enabled)
	 {
	    String message = "End Validity Check";
	    TraceSupport.t(3, traceClass, message, traceListener);
	 }
      }  // End of processing loop
   }


   // Error recovery method - deal with call tokens whose AM is unavailable

   public void recover(CallTokenImpl callToken)
   {
      if (traceListener.enabled)
         TraceSupport.e(2, traceClass, "recover() entry", traceListener);

      try
      {
         // State 4 hands the token's own call context to returnCall, states 2 and 3 go to
         // cancelWait, and any other state is left alone. Any exception is swallowed, so a token
         // still listed by the router is checked again on a later pass.
         switch (callToken.getState()) 
         {
            case 4:
               scr.returnCall(callToken.getCallContext(), callToken);
               break;

            case 2:
            case 3:
               scr.cancelWait(callToken);
               break;
               
            default:
               break;
         }
      }
      catch (Exception re)
      {}

      if (traceListener.enabled)
         TraceSupport.x(2, traceClass, "recover", traceListener);
   }
}
