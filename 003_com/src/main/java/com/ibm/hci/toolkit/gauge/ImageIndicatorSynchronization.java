package com.ibm.hci.toolkit.gauge;

import com.ibm.hci.toolkit.util.Normalizer;

/**
 * A synchronization scheme for use with the image indicator.
 * <p>
 * This synchronization scheme moves the indication no more than one "block"
 * at a time (not one pixel at a time), subject to an update interval.  This
 * update interval cuts down on the redraw requirements.
 */
class ImageIndicatorSynchronization extends ImmediateSynchronization {

   /**
    * Constructs an image indicator synchronization object, with the given
    * specifications, that will mete out the next values as best they can.
    *
    * @param numberofblocks	the number of blocks presented to the user
    * @param interval		the block interval in ms
    */
   public ImageIndicatorSynchronization(int numberofblocks, long interval) {
      // This is the number of blocks the whole range is divided into. Values move by at most one
      // block per update.
      this.numberofblocks = numberofblocks;
      this.interval = interval;
   }


   /**
    * Returns the number of milliseconds until the next value should be fed to
    * the gauge: 0 when synchronized, otherwise the interval.
    *
    * @return   the next delay values
    */
   public long getNextValueDelay(boolean paint) {
      // Returns 0 when painting, which equals INDEFINITE_WAIT; otherwise it returns the block
      // interval.
      return paint ? 0 : interval;
   }


   /**
    * The next value calculated from the given state values.
    * <p>
    * Presented values are only moved by one block at a time through the whole
    * operating range.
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
      // Convert the given values to the alloted blocks in each case.
      int target = Normalizer.normalizeDown(minimum, maximum, targetvalue, 0,
							numberofblocks);
      // Each value is mapped into block indices 0..numberofblocks using its own range, so the
      // current value and the target can come from different ranges.
      int current = Normalizer.normalizeDown(currentminimum, currentmaximum,
			currentvalue, 0, numberofblocks);
      // Step the current block one towards the target block.
      int mod = current + (target > current ? 1 : -1);
      // When the next block is the target block, the exact target value is returned, so the last
      // step lands on the target rather than on a block value.
      if (target == mod || target == current)
	 return targetvalue;
      // Normalize up the block back to the target range.
      return Normalizer.normalizeUp(0, numberofblocks, mod, minimum,
								maximum);
   }


   /**
    * The number of blocks to present to the user as representing the full range
    * of operation.
    *
    * @serial
    */
   private int numberofblocks;

   /**
    * The cycle time in ms of the synchronization mechanism.
    *
    * @serial
    */
   private long interval;

}
