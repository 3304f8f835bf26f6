/*
 * Runs an endless background loop that asks the JVM to collect garbage and then sleeps for a
 * randomized interval before asking again. The trace listener given to the constructor is kept in
 * a static field, so it must be non-null before run starts.
 */
package com.ibm.telephony.directtalk;

/** 
 * <p>This class provides a thread that calls the garbage collection system
 * at regular intervals.</p>
 */

public class AMGarbageCollector extends Thread
{
public static final String copyright =
"Licensed Materials - Property of Example Vendor 5648-A79 " +
"(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. " +
"US Government Users Restricted Rights - " +
"Use, duplication or disclosure restricted by GSA ADP Schedule " +
"Contract with Example Vendor.";
public static final String sccsid =
"@(#) com/ibm/telephony/directtalk/AMGarbageCollector.java, " +
"ApplicationManager, Park, updtIY51179 SID=1.6 " +
"modified 00/12/22 13:17:17 extracted 04/01/14 20:01:55";

  private static TraceListener tl1 = null;
  private static String traceClass = "AMGarbageCollector";
 
  public AMGarbageCollector(TraceListener tl) {
    // The listener is static, so constructing another collector replaces the listener used by
    // every instance.
    tl1 = tl;
  }

  public void run() {
    if (tl1.enabled) TraceSupport.e(2, traceClass, "run() entry", tl1);
    java.util.Random rand;
    rand = new java.util.Random();
    Runtime r = Runtime.getRuntime();
    while (true) {
      r.gc();                                             
      if (tl1.enabled) TraceSupport.t(5, traceClass, "Garbage collected", tl1);
      // The interval is 50000 ms plus nextFloat() times 20000, so it falls between 50 and 70
      // seconds; a draw of 0.25 gives 55000 ms.
      long randomInterval = 50000 + (long)(rand.nextFloat() * 20000);
      // Exceptions from sleep, including interrupts, are swallowed, so the loop has no exit path.
      try
      { sleep(randomInterval); }                          
      catch (Exception e)
      { }
    }
  }
}
