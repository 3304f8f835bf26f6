package com.ibm.telephony.directtalk;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * The simulator phone's ring-in and dial tone, which loop on a background thread until
 * stopAsyncPlay.
 */
public class SoundEffectTest
{
  /** A stop that comes before the ringing thread has begun still ends the ringing. */
  @Test
  public void stopRightAfterRingIn() throws Exception
  {
    SoundEffect fx = new SoundEffect();
    Thread ring;
    // Holding the monitor keeps the ringing thread from beginning until both calls are made.
    synchronized (fx)
    {
      fx.playRingIn();
      ring = fx.ringThread;
      fx.stopAsyncPlay();
    }
    ring.join(3000);
    boolean ringing = ring.isAlive();
    fx.stopAsyncPlay();
    assertFalse(ringing);
  }
}
