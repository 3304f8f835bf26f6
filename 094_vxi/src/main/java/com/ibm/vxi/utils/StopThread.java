package com.ibm.vxi.utils;

/**
 * Lightweight base class for threads - uses _stop method rather than
 * deprecated stop method.
 *
 * _stop(b) method interrupts the thread, setting running appropriately.
 *
 * On _stop(true) (default) will wait for thread to exit before returning.
 * _stop(false) does not block.
 *
 */

public class StopThread extends Thread {
  /**
   * Never set to true here. A subclass sets it when it starts and loops while it stays true.
   */
  protected volatile boolean running;

  /**
   * see Thread docs - support all constructors
   */
    
  public StopThread() { super(); }

  public StopThread(Runnable r) { super(r); }

  public StopThread(Runnable r,String name) { super(r,name); }

  public StopThread(String name) { super(name); }

  public StopThread(ThreadGroup group,Runnable r) { super(group,r); }

  public StopThread(ThreadGroup group,Runnable r,String name) { super(group,r,name); }

  public StopThread(ThreadGroup group,String name) { super(group,name); }

  /**
   * Calls _stop(true)
   */
    
  public void _stop() { _stop(true); }

  /**
   * Clears running and interrupts the thread; waits for it to exit if wait is true.
   */

  public void _stop(boolean wait) {
    try {
      // Cleared before interrupting, so a thread woken from sleep or wait sees running false.
      running = false;
      interrupt();
      // Must not be called with wait true from this thread itself, since join would wait for its
      // own end forever.
      if (wait) join();
    } catch (Exception e) {
      // An InterruptedException from join lands here when the calling thread is itself
      // interrupted.
      SystemLogger.getLogger().log(Logger.PRIORITY_FAILURE,e.getMessage());
      if (e instanceof InterruptedException) Thread.currentThread().interrupt();
    }
  }

  /**
   * returns true if thread running.
   */
    
  public final boolean isRunning() { return running; }
}

/*
 * end StopThread class
 */
