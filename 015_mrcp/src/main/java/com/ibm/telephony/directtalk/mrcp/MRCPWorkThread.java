/*
 * Runs Runnable jobs for MRCPThreadPool one at a time, waiting between jobs instead of ending. The
 * pool starts each thread with its first job. Later jobs arrive through assignWork, which succeeds
 * only while the run loop is waiting, and then wakes it. Jobs are handed over under this object's
 * monitor. After each job the thread reports to the pool so it can be reused. A long idle spell
 * lets it decay with the pool's consent, and a Throwable has it removed.
 */
package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.wvr.vxml2.VXML2BrowserLauncher;

//-------------------------------------------------------------------
//                                                                  
// MRCPWorkThread
//                                                                  
// Class used for creating a thread in which work can be done.
//                                                         
//-------------------------------------------------------------------
class MRCPWorkThread extends Thread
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
        "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MRCPWorkThread.java, mrcp, Water, updtIY76967 " +
        "SID=1.1 modified 05/03/02 16:41:21 extracted 05/10/10 11:20:56";

	private static VRBETrace trc = VRBETrace.getInstance();
	private static int compID = TraceLevel.getComponentID("MRCPPlugin");
	/**
	 * Call ID shown in trace output. assignWork replaces it with the caller's, and the run loop
	 * sets it to 0 when a wait ends without work.
	 */
	private long callID = 0;

   private MRCPThreadPool pool;
   private Runnable work;
   private boolean workAvailable;
   private int threadID;
   private String threadName;
   /**
    * Milliseconds passed to wait while idle, taken from the pool's decay time.
    */
   private int timeout;

   /**
    * Holds one of the WORK_STATUS values below. Only AVAILABLE lets assignWork hand over a job.
    */
   private int status;

   public static final int WORK_STATUS_INITIALISING = 1;
   public static final int WORK_STATUS_AVAILABLE    = 2;
   public static final int WORK_STATUS_WORKING      = 3;
   public static final int WORK_STATUS_DECAYING     = 4;

  public MRCPWorkThread(MRCPThreadPool pool, Runnable work, int threadID, int timeout, long callID)
  {
    if (trc.active[compID]) trc.trace(6102101, compID|0x1000|0x4000, callID);

    status = WORK_STATUS_INITIALISING;

    this.setDaemon(true); // Does not keep the JVM alive

    this.pool     = pool;
    this.work     = work;
    this.callID   = callID;
    this.threadID = threadID;
    this.timeout  = timeout;

    StringBuffer temp = new StringBuffer();
    temp.append("MRCPWork_");
    temp.append(threadID);
    
    threadName      = temp.toString();
    setName(threadName);
    // True so that the first pass of run skips waiting and runs the job given here.
    workAvailable = true;

    if (trc.active[compID]) trc.trace(6102102, compID|0x1000|0x8000, callID);
  }

  public void setCallID(long callID)
  {
    this.callID = callID;
  }

  public int getStatus()
  {
    return status;
  }

  public boolean assignWork(Runnable newWork, long reqCallID)
  {
    boolean retBool = true;

    if (trc.active[compID]) trc.trace(6102108, compID|0x1000|0x4000, reqCallID);

    synchronized (this)
    {
      // A thread that is running a job, has just finished one, or is decaying returns false, and
      // the caller must find another thread. notify wakes the run loop from its wait.
      if (status == WORK_STATUS_AVAILABLE)
      {
        work          = newWork;
        callID        = reqCallID;
        workAvailable = true;
        notify();
      } else
      {
        retBool = false;
      }
    }

    if (trc.active[compID]) trc.trace(6102109, compID|0x1000|0x8000, reqCallID, retBool);
    return retBool;
  }

  //-------------------------------------------------------------------
  //                                                                  
  // Method run
  //                                                                  
  //  This method is invoked when the thread is started.  It loops 
  //  taking work until it has waited longer than the timeout for 
  //  new work and the pool lets it decay, or until a Throwable 
  //  ends it, in which case the pool is told to drop it.
  //                                                                  
  //-------------------------------------------------------------------
  public void run()
  {
    if (trc.active[compID]) trc.trace(6102103, compID|0x1000|0x4000, callID);

    boolean running = true;

    try
    {
      while (running)
      {

        // Waiting, the timeout check and the switch to WORKING all happen under the monitor that
        // assignWork takes. So a job cannot be assigned between the test and the wait and then be
        // missed.
        synchronized (this)
        {
          while (!workAvailable)
          {
            try
            {
              //  Woken by notify() when work is assigned to the thread
              status = WORK_STATUS_AVAILABLE;
              // Returns on notify, on timeout or spuriously. Only workAvailable is tested
              // afterwards, so any return without work is treated as a timeout.
              wait(timeout);
              if (!workAvailable)
              {
                callID = 0;

                // The pool only lets the thread decay while it holds more
                // than its low-water number of threads; otherwise keep
                // waiting for work.
                if (pool.checkDecay(this, callID))
                {
                  // break leaves only the inner wait loop. workAvailable is still false, so no
                  // status change follows. work is null from the last job, so the job step is
                  // skipped and running false ends the outer loop.
                  status = WORK_STATUS_DECAYING;
                  running = false;
                  break;
                }
              }
            } catch (InterruptedException ex)
            {
            }
          }

          if (workAvailable)
          {
            status = WORK_STATUS_WORKING;
          }
        }

        if (work != null)
        {
          if (trc.active[compID]) trc.trace(6102106, compID|0x1000|0x2000, callID, threadName);

          // The job runs outside the monitor, so any assignWork call made meanwhile sees WORKING
          // and is refused rather than blocked.
          work.run();

          if (trc.active[compID]) trc.trace(6102107, compID|0x1000|0x2000, callID, threadName);

          // The fields are reset before the pool pushes the thread back. Once popped again, it
          // waits for assignWork instead of rerunning the finished job.
          status = WORK_STATUS_INITIALISING;
          work = null;
          workAvailable = false;

          pool.workComplete(this, callID);
        }
      }
    } catch (Throwable t)
    {
      // Any Throwable, including an Error from a job, ends the thread. It is marked decaying so
      // assignWork refuses it, logged with its stack trace, and the pool is told to drop it.
      status = WORK_STATUS_DECAYING;
      String stack = VXML2BrowserLauncher.getStackTrace(t);

      if (trc.activeCE[compID]) trc.trace(6102105, compID|0x800|0x40000, callID, stack);
      
      trc.trace(1007641, compID|0x100000|0x40000, callID, stack);

      work = null;
      workAvailable = false;

      pool.workAbort(this, callID);
    }

    if (trc.active[compID]) trc.trace(6102104, compID|0x1000|0x8000, callID);
  }
}
