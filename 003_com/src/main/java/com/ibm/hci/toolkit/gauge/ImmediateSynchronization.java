package com.ibm.hci.toolkit.gauge;

import java.io.Serializable;

/**
 * This class is responsible for calculating the next intermediate value from
 * the current value, and the target minimum, maximum and value, using an
 * instant scheme: the next value is always the target value.  A delay time is
 * retained for use in other schemes.
 */
public class ImmediateSynchronization implements GaugeSynchronization,
							Serializable {

   public static String	copyright()
   {
    return "\n\n(c) Copyright Example Software Inc. 1997 (1996).\n\n";
   }


   /**
    * The number of milliseconds representing the update time for the
    * synchronized state.
    */
   private long synchronizeddelay;

   /**
    * The number of milliseconds representing the update time for the
    * non-synchronized state.
    */
   private long nonsynchronizeddelay;


   /**
    * Resets the synchronization scheme.  This scheme keeps no state, so
    * nothing is done here.
    */
   public void resetSynchronization() {	}


   /**
    * Constructs a gauge synchronization object with a synchronized delay of 0
    * ms and a non-synchronized delay of NO_WAIT.
    */
   public ImmediateSynchronization() {
      // The synchronized delay of 0 equals INDEFINITE_WAIT, and NO_WAIT requests no timed update
      // while the gauge is adjusting. Subclasses that use super() get these same delays.
      this(0, NO_WAIT);
   }


   /**
    * Constructs a gauge synchronization object with the specified timer update
    * delay values, in ms.
    *
    * @param  synchronizeddelay  the delay for the synchronized state
    * @param  nonsynchronizeddelay  the delay for the non-synchronized state
    */
   public ImmediateSynchronization(long synchronizeddelay,
				   long nonsynchronizeddelay) {
      this.synchronizeddelay = synchronizeddelay;
      this.nonsynchronizeddelay = nonsynchronizeddelay;
   }


   /**
    * Returns the value of the timer synchronized or non-synchronized delay
    * interval that should occur before the next value update.
    *
    * @return  the millisecond delay
    */
   public long getNextValueDelay(boolean paint) {
      // The flag chooses between the two stored delays: true gives the synchronized delay and
      // false gives the non-synchronized one.
      return paint ? synchronizeddelay : nonsynchronizeddelay;
   }


   /**
    * Determines whether the current value and range equal the target value
    * and range.
    *
    * @param targetvalue	the target value
    * @param minimum	the target minimum of the gauge
    * @param maximum	the target maximum of the gauge
    * @param currentvalue	the current value
    * @param currentminimum the current operating minimum of the gauge
    * @param currentmaximum the current operating maximum of the gauge
    */
   public boolean isSynchronized(int targetvalue, int minimum, int maximum,
				 int currentvalue, int currentminimum,
				 int currentmaximum) {
      // All three values must match, so a change of range alone leaves the gauge unsynchronized
      // even when the values are equal.
      return ((targetvalue == currentvalue) &&
	      (minimum == currentminimum) &&
	      (maximum == currentmaximum));
   }


   /**
    * The next value calculated from the given state values.  Given that this
    * scheme always just jumps to the next value, that value is exactly the
    * target value.
    *
    * @param targetvalue	the target value
    * @param minimum	the target minimum of the gauge
    * @param maximum	the target maximum of the gauge
    * @param currentvalue	the current value
    * @param currentminimum the current operating minimum of the gauge
    * @param currentmaximum the current operating maximum of the gauge
    *
    * @return the next intermediate value
    */
   public int getNextValue(int targetvalue, int minimum, int maximum,
			   int currentvalue, int currentminimum,
			   int currentmaximum) {
      // Ignores the current state, so a single update always reaches the target.
      return targetvalue;
   }

}
