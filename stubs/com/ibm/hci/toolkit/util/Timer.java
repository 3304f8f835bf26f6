/*
 * Stand-in for the HCI toolkit's Timer, which no registry serves. An instance tells its listeners
 * when an interval has passed; the static part keeps a time mark for each thread that opened a
 * session, so an animation thread can wait for its next step on its own lock.
 */
package com.ibm.hci.toolkit.util;

import java.util.EventObject;
import java.util.Hashtable;
import java.util.TimerTask;
import java.util.Vector;

public class Timer
{
    private static Hashtable sessions = new Hashtable();

    private Vector listeners = new Vector();
    private java.util.Timer timer;
    private long mark = System.currentTimeMillis();

    public static void openTimerSession(Thread thread)
    {
        sessions.put(thread, new long[] {System.currentTimeMillis()});
    }

    public static void closeTimerSession(Thread thread)
    {
        sessions.remove(thread);
    }

    /** Sets the thread's mark to now. */
    public static void resetTimer(Thread thread)
    {
        session(thread)[0] = System.currentTimeMillis();
    }

    /**
     * Waits on lock (whose monitor the caller holds) until delay milliseconds after the thread's
     * mark. Returns true, and moves the mark on by delay, when that time has come; returns false
     * when lock was notified before it.
     */
    public static boolean waitUntil(Thread thread, long delay, Object lock) throws InterruptedException
    {
        long[] mark = session(thread);
        long left = mark[0] + delay - System.currentTimeMillis();
        if (left > 0)
        {
            lock.wait(left);
            if (mark[0] + delay > System.currentTimeMillis())
            {
                return false;
            }
        }
        mark[0] += delay;
        return true;
    }

    private static long[] session(Thread thread)
    {
        long[] mark = (long[]) sessions.get(thread);
        if (mark == null)
        {
            openTimerSession(thread);
            mark = (long[]) sessions.get(thread);
        }
        return mark;
    }

    public void addTimerListener(TimerListener listener)
    {
        listeners.addElement(listener);
    }

    public void removeTimerListener(TimerListener listener)
    {
        listeners.removeElement(listener);
    }

    /** Marks now as the time the next start counts from. */
    public void mark()
    {
        mark = System.currentTimeMillis();
    }

    /** Tells the listeners once interval has passed after the mark, and again each interval when repeat is set. */
    public synchronized void startTimer(long interval, boolean repeat)
    {
        stopTimer();
        timer = new java.util.Timer(true);
        TimerTask task = new TimerTask()
        {
            public void run()
            {
                EventObject event = new EventObject(Timer.this);
                Object[] all = listeners.toArray();
                for (int i = 0; i < all.length; i++)
                {
                    ((TimerListener) all[i]).timerExpired(event);
                }
            }
        };
        long first = Math.max(0, mark + interval - System.currentTimeMillis());
        if (repeat)
        {
            timer.scheduleAtFixedRate(task, first, interval);
        }
        else
        {
            timer.schedule(task, first);
        }
    }

    public synchronized void stopTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    public void dispose()
    {
        stopTimer();
        listeners.removeAllElements();
    }
}
