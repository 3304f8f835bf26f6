package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

/**
 * This is a "Lock" object to be used (a least partly) inside of the 
 * Audio Proxy.
 */
public class DTAudioLock {

  //Used to generate SCCS IDs.
  public static final String copyright =
    "Licensed Materials - Property of IBM 5648-A79 " + "(C) Copyright IBM Corp. 1998, 2003 " + "All Rights Reserved. US Government Users Restricted Rights "
      + "- Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with IBM Corp.";
  public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTAudioLock.java, vxml2, Free, updtIY51400 SID=1.7 modified " + "03/09/15 15:03:46 extracted 04/02/11 23:10:55";

  /**
   * Constants used for trace
   */
  private static VRBETrace trc = VRBETrace.getInstance(); 
  private static int compID    = TraceLevel.getComponentID("VRBEvxml2");
  	
  /**
   * Used to keep track of our IDs for easy trace manipulation
   */
  private long callID = 0;

  /**              
   * This "queue" is used for debugging - to spot the same
   * element getting used by 2 threads.
   */
  private String queue          = "";


  /**
   * CONSTRUCTOR takes no args at this time.
   */
  public DTAudioLock() {
  } /*DTAudioLock*/


  /**
   * THis is used to make this object "sleep".
   */
  public synchronized void sleep() {
    if (trc.active[compID]) {
      trc.trace(1002501, compID | 0x1000 | 0x4000, callID);
    }

    try {
      // No condition is checked: this returns on wake, on an interrupt or on a spurious wakeup, so
      // callers must recheck what they wait for. An interrupt ends the wait, and the thread's
      // interrupt status is set again.
      wait();
    } catch (InterruptedException e) {
      //This is CAUGHT, and the interrupt status is restored.
      Thread.currentThread().interrupt();
    }

    if (trc.active[compID]) {
      trc.trace(1002502, compID | 0x1000 | 0x8000, callID);
    }
  } /*sleep*/


  /**
   * THis is used to make this object "sleep" with a transaction timeout.
   */
  public synchronized void sleep(long tOut) {
    if (trc.active[compID]) {
      trc.trace(1002503, compID | 0x1000 | 0x4000, callID);
    }
    if (trc.active[compID]) {
      trc.trace(1002504, compID | 0x1000 | 0x2000, callID, new Long(tOut));
    }

    try {
      // wait(0) waits with no timeout, and a negative tOut throws IllegalArgumentException. On
      // return, a timeout cannot be told apart from a wake.
      wait(tOut);
    } catch (InterruptedException e) {
      //This is CAUGHT, and the interrupt status is restored.
      Thread.currentThread().interrupt();
    } //try

    if (trc.active[compID]) {
      trc.trace(1002505, compID | 0x1000 | 0x8000, callID);
    }
  } /*sleep*/


  /** 
   * THis is used to make wake all of the other threads
   * waiting for the table.
   */
  public synchronized void wake() {
    if (trc.active[compID]) {
      trc.trace(1002506, compID | 0x1000 | 0x4000, callID);
    }

    // Wakes every thread waiting in either sleep method on this object.
    notifyAll();

    if (trc.active[compID]) {
      trc.trace(1002507, compID | 0x1000 | 0x8000, callID);
    }
  } /*wake*/


  /**
   *  THis is used to get the debug queue - so that we understand
   * what thread actually returned from waiting.
   */
  public synchronized String getQueue() {
    if (trc.active[compID]) {
      trc.trace(1002508, compID | 0x1000 | 0x4000, callID);
    }
  
    if (trc.active[compID]) {
      trc.trace(1002509, compID | 0x1000 | 0x8000, callID, queue);
    }

    return queue;
  } /*getQueue*/


  /**
   * This adds the passed in string to the queue.
   */
  public synchronized void addToQueue(String identifier) {
    if (trc.active[compID]) {
      trc.trace(1002510, compID | 0x1000 | 0x4000, callID);
    }
    // Identifiers are appended with no separator between them.
    queue += identifier;
    queue = queue.intern();
    if (trc.active[compID]) {
      trc.trace(1002511, compID | 0x1000 | 0x8000, callID);
    }
  } /*addToQueue*/


  /**
   * This gets and clears the queue in one action -
   */
  public synchronized String getAndClearQueue() {
    if (trc.active[compID]) {
      trc.trace(1002512, compID | 0x1000 | 0x4000, callID);
    }

    // The queue is read and reset under the same monitor, so no addToQueue call can fall between
    // the two steps.
    String retVal = queue;
    queue = "";

    if (trc.active[compID]) {
      trc.trace(1002513, compID | 0x1000 | 0x8000, callID, retVal);
    }

    return retVal.intern();
  } /*getAndClearQueue*/


} /*DTAudioLock*/
