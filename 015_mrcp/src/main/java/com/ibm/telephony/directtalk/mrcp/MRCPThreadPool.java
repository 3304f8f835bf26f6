/*
 * Keeps a single, lazily created pool of idle MRCPWorkThread objects on a stack. Each submitted
 * Runnable goes either to an idle thread or to a newly started one. doWork pops idle threads until
 * one accepts the job, and starts a new thread when the stack is empty. The threads call back into
 * the pool: workComplete pushes a thread back after each job, checkDecay lets an idle thread leave
 * when more than lowWater are idle, and workAbort drops a thread that failed. Limits come from
 * system properties read once when the pool is built.
 */
package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

import java.util.EmptyStackException;
import java.util.Stack;

//-------------------------------------------------------------------
//                                                                  
// MRCPThreadPool
//                                                                  
// Pool of reusable work threads.
//                                                         
//-------------------------------------------------------------------
class MRCPThreadPool
{
   public  static final String  copyright = 
		"Licensed Materials - Property of Examplesoft " +
		"5724-C35 " +
		"(C) Copyright Examplesoft 2005 " +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Examplesoft.";

   public  static final String sccsid = 
        "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MRCPThreadPool.java, mrcp, Water, updtIY76967 SID=1.1 " +
        "modified 05/03/02 16:41:20 extracted 05/10/10 11:20:55";

	private static VRBETrace trc = VRBETrace.getInstance();
	private static int compID = TraceLevel.getComponentID("MRCPPlugin");
	private static long callID = 0;

   /**
    * Holds idle threads only. A thread is popped when work is offered and pushed back by
    * workComplete when it finishes. Stack's own methods are synchronized, and compound steps also
    * lock on it.
    */
   private Stack threadStack;

   private static MRCPThreadPool onlyOne = null;

   /**
    * lowWater is how many idle threads survive their timeouts. highWater only triggers a warning
    * and never caps the number of threads. decayTime is the idle wait in milliseconds given to
    * each new thread.
    */
   private int lowWater;
   private int highWater;
   private int decayTime;

   private static final String LOW_WATER_SV  = "wvr.mrcp.threadpool.low";
   private static final String HIGH_WATER_SV = "wvr.mrcp.threadpool.high";
   private static final String DECAY_TIME_SV = "wvr.mrcp.threadpool.decay";

   private static final int LOW_WATER_DEFAULT  = 10;
   private static final int HIGH_WATER_DEFAULT = 1000;
   private static final int DECAY_TIME_DEFAULT = 300000;

   /**
    * Throttles the too-many-idle-threads warning to one per interval, measured from
    * timeLastWarning.
    */
   private static final int WARNING_INTERVAL = 600000; // 10 minutes

   /**
    * Numbers new threads, so names run MRCPWork_1, MRCPWork_2 and so on. Numbers are never reused,
    * even after threads decay.
    */
   private static int threadCount = 0;
   private long timeLastWarning = 0;

  private MRCPThreadPool(long callID)
  {
    if (trc.active[compID]) trc.trace(6102002, compID|0x1000|0x4000, callID);

    threadStack   = new Stack();
    lowWater      = LOW_WATER_DEFAULT;
    highWater     = HIGH_WATER_DEFAULT;
    decayTime     = DECAY_TIME_DEFAULT;

    String lowWaterS  = System.getProperty(LOW_WATER_SV);

    if (lowWaterS != null)
    {
      try
      {
        // Values below 1 become 1, so at least one idle thread is kept. An unparsable value falls
        // back to 10.
        lowWater = Integer.parseInt(lowWaterS);

        if (lowWater < 1)
          lowWater = 1;
      } catch (NumberFormatException ex)
      {
        if (trc.active[compID]) trc.trace(6102003, compID|0x1000|0x80000, callID, LOW_WATER_DEFAULT);
        lowWater = LOW_WATER_DEFAULT;
      }
    }

    String highWaterS  = System.getProperty(HIGH_WATER_SV);

    if (highWaterS != null)
    {
      try
      {
        // Same rule as lowWater, except that unparsable input falls back to 1000.
        highWater = Integer.parseInt(highWaterS);

        if (highWater < 1)
          highWater = 1;
      } catch (NumberFormatException ex)
      {
        if (trc.active[compID]) trc.trace(6102004, compID|0x1000|0x80000, callID, HIGH_WATER_DEFAULT);
        highWater = HIGH_WATER_DEFAULT;
      }
    }

    // Forces highWater above lowWater. For example, low 50 with the default high 1000 is left
    // alone, while low 50 with high 20 gives high 51.
    if (highWater <= lowWater)
    {
      highWater = lowWater + 1;
    }

    String decayTimeS  = System.getProperty(DECAY_TIME_SV);

    if (decayTimeS != null)
    {
      try
      {
        decayTime = Integer.parseInt(decayTimeS);

        // A non-positive decay time reverts to the 300000 ms default rather than to 1. A timeout
        // of 0 would make wait block until notified, so idle threads would never decay.
        if (decayTime < 1)
          decayTime = DECAY_TIME_DEFAULT;
      } catch (NumberFormatException ex)
      {
        if (trc.active[compID]) trc.trace(6102009, compID|0x1000|0x80000, callID, DECAY_TIME_DEFAULT);
        decayTime = DECAY_TIME_DEFAULT;
      }
    }

    if (trc.active[compID]) trc.trace(6102005, compID|0x1000|0x2000, callID, new Object[] {
      new Integer(lowWater), new Integer(highWater)});

    if (trc.active[compID]) trc.trace(6102006, compID|0x1000|0x8000, callID);
  }

  /**
   * Synchronized so that concurrent first calls build only one pool. Later calls ignore their
   * callID for construction, and the properties are never reread.
   */
  public static synchronized MRCPThreadPool getThreadPool(long callID)
  {
    if (trc.active[compID]) trc.trace(6102001, compID|0x1000|0x2000, callID);

    if (onlyOne == null)
      onlyOne = new MRCPThreadPool(callID);

    return onlyOne;
  }

  public boolean checkDecay(MRCPWorkThread workT, long callID)
  {
    //  Returns true, and removes the thread from the pool, only while
    //  the pool holds more than lowWater threads. On false the thread
    //  stays alive until it gets its next job.

    if (trc.active[compID]) trc.trace(6102010, compID|0x1000|0x4000, callID, workT.getName());

    boolean retBool = false;

    synchronized (threadStack)
    {
      // Tests the size before removing the thread. With lowWater 10 and 11 idle threads, the
      // caller is removed and 10 remain; with exactly 10, it is told to keep waiting. Doing the
      // test and the removal under one lock stops two timing-out threads from both passing on the
      // same count.
      if (threadStack.size() > lowWater)
      {
        threadStack.removeElement(workT);
        retBool = true;
      }
    }

    if (trc.active[compID]) trc.trace(6102011, compID|0x1000|0x8000, callID, retBool);

    return retBool;
  }

  public void workComplete(MRCPWorkThread workT, long callID)
  {
    if (trc.active[compID]) trc.trace(6102012, compID|0x1000|0x4000, callID, workT.getName());

    synchronized (threadStack)
    {
      // The thread becomes poppable at once, but its status turns AVAILABLE only when its run loop
      // next waits. Until then assignWork refuses it, and doWork tries the next thread.
      threadStack.push(workT);

      // Going over highWater only logs a warning, at most once per WARNING_INTERVAL. The thread is
      // still pooled.
      if (threadStack.size() > highWater)
      {
        long timeNow = System.currentTimeMillis();

        if ((timeNow - timeLastWarning) > WARNING_INTERVAL)
        {
          timeLastWarning = timeNow;

          if (trc.active[compID]) trc.trace(6102013, compID|0x1000|0x2000, callID, highWater);

          trc.trace(1007640, compID|0x100000|0x80000, callID, highWater);
        }
      }
    }

    if (trc.active[compID]) trc.trace(6102014, compID|0x1000|0x8000, callID);
  }

  public void workAbort(MRCPWorkThread workT, long callID)
  {
    // Throwable was thrown in run method and thread is dying.

    if (trc.active[compID]) trc.trace(6102017, compID|0x1000|0x2000, callID, workT.getName());

    // removeElement is a synchronized Stack method, so this single step needs no extra lock.
    // Removing a thread that is not on the stack does nothing.
    threadStack.removeElement(workT);
  }

  public void doWork(Runnable work, long callID)
  {
    if (trc.active[compID]) trc.trace(6102007, compID|0x1000|0x4000, callID);

    boolean thisThread = false;

    // Loops because a popped thread refuses the job while it is not yet waiting. Each refusal pops
    // another thread, and an empty stack ends the loop by starting a new thread with the job as
    // its first task.
    while (thisThread == false)
    {
      MRCPWorkThread newWork = null;
      
      try
      {
        // Popping an empty Stack throws EmptyStackException. Catching it leaves newWork null, so
        // the create branch runs.
        newWork = (MRCPWorkThread)threadStack.pop();
      } catch (EmptyStackException ex)
      {
      }

      if (newWork == null)
      {
        if (trc.active[compID]) trc.trace(6102015, compID|0x1000|0x2000, callID);

        MRCPWorkThread workT;

        // Locks the pool so the increment and the ID given to the new thread cannot interleave
        // with another caller's.
        synchronized (this)
        {
          threadCount++;

          workT = new MRCPWorkThread(this, work, threadCount, decayTime, callID);
        }
        
        workT.start();

        thisThread = true;
      } else
      {
        if (trc.active[compID]) trc.trace(6102016, compID|0x1000|0x2000, callID);
        thisThread = newWork.assignWork(work, callID);
      }
    }      

    if (trc.active[compID]) trc.trace(6102008, compID|0x1000|0x8000, callID);
  }
}
