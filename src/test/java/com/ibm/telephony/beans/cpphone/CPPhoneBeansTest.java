package com.ibm.telephony.beans.cpphone;

import static org.junit.Assert.*;

import com.ibm.telephony.beans.Timer;
import com.ibm.telephony.beans.TimerPoppedListener;
import java.util.EventObject;
import org.junit.Test;

/** The softphone's ACD monitor, its refresh timer and the animation of its line buttons. */
public class CPPhoneBeansTest {

    static volatile int pops;

    /** A relative load under 100 is a light load: the monitor shows 0, not a value below the gauge minimum. */
    @Test
    public void lightAcdLoadShowsZero() {
        ACDMonitor m = new ACDMonitor();
        m.setQueueLoad(50);
        assertEquals(0, m.getQueueLoad());
        m.setQueueLoad(150);
        assertEquals(50, m.getQueueLoad());
        m.cleanupViews();
    }

    /** Each pop stops the timer and another thread starts it again a few microseconds later: no start is lost. */
    @Test(timeout = 30000)
    public void timerStartedJustAfterStop() throws Exception {
        pops = 0;
        final Timer t = new Timer();
        t.addTimerPoppedListener(new TimerPoppedListener() {
            public void timerPopped(EventObject e) {
                t.stopTimer();
                pops++;
            }
        });
        t.startTimer(100);
        for (int n = 0; n < 30; n++) {
            for (long give = System.currentTimeMillis() + 2000; pops == n;)
                assertTrue("no pop after start " + n, System.currentTimeMillis() < give);
            for (long until = System.nanoTime() + n * 50L; System.nanoTime() < until;)
                ; // the start sweeps across the first 1.5 microseconds after the stop
            t.startTimer(100);
        }
        t.stopTimer();
    }

    /** A line button's animation stopped during a frame and started again as its thread wakes goes on animating. */
    @Test(timeout = 30000)
    public void animationStartedAsThreadWakes() throws Exception {
        pops = 0;
        final ImageButtonAnimationThread[] a = new ImageButtonAnimationThread[1];
        a[0] = new ImageButtonAnimationThread(new ImageButton() {
            public void changeFrame() {
                a[0].stopAnimation();
                pops++;
            }
        }, 100);
        a[0].start();
        for (int n = 0; n < 30; n++) {
            for (long give = System.currentTimeMillis() + 2000; pops == n || a[0].getState() != Thread.State.TIMED_WAITING;)
                assertTrue("no frame after start " + n, System.currentTimeMillis() < give);
            while (a[0].getState() == Thread.State.TIMED_WAITING)
                ;
            for (long until = System.nanoTime() + n * 50L; System.nanoTime() < until;)
                ; // the start sweeps across the first 1.5 microseconds after the wake
            a[0].startAnimation(100);
        }
        a[0].stopAnimation();
    }
}
