package com.ibm.hci.toolkit.gauge;

/**
 * The interface for behavior for objects that determine gauge synchronization
 * parameters.
 *
 * <p>
 * A gauge synchronization object is responsible for calculating the next
 * intermediate value from the current value, and the target minimum, maximum
 * and value.
 */
public interface GaugeSynchronization {

   /**
    * The copyright messages.
    */
   public static final String copyright = "\n\n(c) Copyright Example Software Inc. 1997 (1996).\n\n";


   /**
    * A delay value that can be returned by the
    * {@link GaugeSynchronization#getNextValueDelay(boolean)
    * getNextValueDelay()} method.
    */
   public static final long INDEFINITE_WAIT = 0;


   /**
    * A delay value that can be returned by the
    * {@link GaugeSynchronization#getNextValueDelay(boolean)
    * getNextValueDelay()} method to indicate that no delayed update should
    * occur.
    */
   public static final long NO_WAIT = -1;


   /**
    * Computes and returns the next value that the gauge, starting from the
    * current value and current minimum and maximum limits, should change to
    * when set towards the target value and target minimum and maximum limits.
    *
    * @param  targetvalue      the gauge's target value
    * @param  minimum    the gauge's target minimum limit
    * @param  maximum    the gauge's target maximum limit
    * @param  currentvalue      the gauge's current value
    * @param  currentminimum    the gauge's current minimum limit
    * @param  currentmaximum    the gauge's current  maximum limit
    *
    * @return  the next value
    */
   public int getNextValue(int targetvalue, int minimum, int maximum,
			   int currentvalue, int currentminimum,
			   int currentmaximum);


   /**
    * Determines if the current value, in consideration of the current range,
    * has synchronized with an externally set new value, in consideration of a
    * new range.  This method only reports whether the gauge can yet change its
    * value to the requested value, without consideration of screen
    * repainting.
    * <p>
    * A typical implementation would simply compare the given values.
    *
    * @param  targetvalue      the gauge's target value
    * @param  minimum    the gauge's target minimum limit
    * @param  maximum    the gauge's target maximum limit
    * @param  currentvalue      the gauge's current value
    * @param  currentminimum    the gauge's current minimum limit
    * @param  currentmaximum    the gauge's current  maximum limit
    *
    * @return  boolean whether or not the current value has reached the
    *	requested value
    */
   public boolean isSynchronized(int targetvalue, int minimum, int maximum,
				 int currentvalue, int currentminimum,
				 int currentmaximum);


   /**
    * Returns the delay interval that should occur before the next value update.
    * <p>
    * The NO_WAIT constant is intended to indicate that no delayed update should
    * occur.
    *
    * @param  nonAdjusting  whether the gauge is synchronized
    *
    * @return  the gauge's update interval in ms
    */
   public long getNextValueDelay(boolean nonAdjusting);


   /**
    * Resets whatever state information that the gauge synchronization object
    * maintains that is used to calculate the next value.
    */
   public void resetSynchronization();

}
