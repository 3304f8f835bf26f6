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

  /** Dial tone started right after the ringing stops ends the ringing loop, and one stop ends the dial tone. */
  @Test
  public void dialToneRightAfterRingInStops() throws Exception
  {
    SoundEffect fx = new SoundEffect();
    Thread ring = ringing(fx);
    Thread tone;
    // The ringing loop is woken by the stop but cannot go on until both calls are made.
    synchronized (fx)
    {
      fx.stopAsyncPlay();
      fx.playDialTone();
      tone = fx.ringThread;
    }
    ring.join(3000);
    boolean ringOn = ring.isAlive();
    fx.stopAsyncPlay();
    tone.join(3000);
    assertFalse(ringOn);
    assertFalse(tone.isAlive());
  }

  /** Dial tone started while it rings: one stop ends both loops. */
  @Test
  public void stopEndsRingInAndDialTone() throws Exception
  {
    SoundEffect fx = new SoundEffect();
    Thread ring = ringing(fx);
    fx.playDialTone();
    Thread tone = fx.ringThread;
    Thread.sleep(200);
    fx.stopAsyncPlay();
    ring.join(3000);
    tone.join(3000);
    assertFalse(ring.isAlive());
    assertFalse(tone.isAlive());
  }

  /** Starts ringing and returns its thread once it waits between rings. */
  private static Thread ringing(SoundEffect fx) throws InterruptedException
  {
    fx.playRingIn();
    Thread ring = fx.ringThread;
    while (ring.getState() != Thread.State.WAITING)
      Thread.sleep(10);
    return ring;
  }
}
