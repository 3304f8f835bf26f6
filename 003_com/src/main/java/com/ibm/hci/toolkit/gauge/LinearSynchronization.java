package com.ibm.hci.toolkit.gauge;

/**
 * This class is responsible for calculating the next intermediate value from
 * the current value, and the target minimum, maximum and value, using a
 * linear scheme: the current value moves toward the target value by at most
 * a fixed step per update.
 */
public class LinearSynchronization extends ImmediateSynchronization {

   /**
    * The copyright messages.
    */
   public static String	copyright()
   {
	return "\n\n(c) Copyright Example Software Inc. 1997 (1996).\n\n";
   }


   public LinearSynchronization(int randomdelta,
				long synchronizedDelay,
				long nonsynchronizedDelay) {
      super(synchronizedDelay, nonsynchronizedDelay);
      // The step is the largest change allowed per update.
      step = randomdelta;
   }


   /**
    * Constructs a gauge synchronization object with the specified step delta.
    *
    * @param randomdelta   the max change per update
    */
   public LinearSynchronization(int randomdelta) {
      // The implicit super() gives the default delays of 0 and NO_WAIT.
      step = randomdelta;
   }


   /**
    * Constructs a gauge synchronization object with the default step delta.
    */
   public LinearSynchronization() {
      this(1);
   }


   /**
    * The next value calculated from the given state values: the current value
    * moved toward the target value by at most the step.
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
   public int getNextValue(int targetvalue,
			   int minimum,
 			   int maximum,
			   int currentvalue,
			   int currentminimum,
			   int currentmaximum) {
      int generated = currentvalue;
      if (generated == targetvalue)
	 return generated;
      int delta = Math.abs(generated-targetvalue);
      // Moves toward the target by at most the step and never overshoots. From 10 toward 3 with a
      // step of 4, the values are 6, then 3. The range arguments are ignored.
      generated += (generated > targetvalue ? -1 : 1)*(Math.min(delta, step));
      return generated;
   }


   /**
    * The maximum delta that the synchronization will allow.
    *
    * @serial
    */
   private int step;

}
