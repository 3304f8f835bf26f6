package com.ibm.hci.toolkit.gauge;

import com.ibm.hci.toolkit.util.Normalizer;

/**
 * A value synchronization scheme that emulates a mass-spring-damper system,
 * where the spring force is proportional to the distance between the
 * position and the target.  Positions are kept in normalized coordinates and
 * bounce back at the bounds of the range.
 * <p>
 * There is no relation to time in this scheme; the system is advanced a
 * fixed number of steps per value update.
 */
public class InertialSynchronization extends ImmediateSynchronization {

   /**
    * The copyright messages.
    */
   public static String	copyright()
   {
	return "\n\n(c) Copyright Example Software Inc. 1997 (1996).\n\n";
   }


   /**
    * Resets the synchronization scheme, forcing a reset of the recommended
    * position.
    *
    * @see ImmediateSynchronization#resetSynchronization()
    */
   public synchronized void resetSynchronization() {
      super.resetSynchronization();
      // -1 is a sentinel. The next getNextValue reseeds the position from the shown value and sets
      // the velocity to zero, so motion restarts from what the user sees.
      position = -1;
   }


   /**
    * Constructs a gauge synchronization object with a natural period of 20
    * and a damping value of 1.
    */
   public InertialSynchronization() {
      this(20D, 1D);
   }


   /**
    * Constructs a gauge synchronization object that will mete out the next
    * values as best it can.  This is governed by the natural period of the
    * system as well as the damping value.
    *
    * @param naturalperiod	the natural period of the mass-spring system in
    *				value updates
    * @param damping		the degree of friction
    */
   public InertialSynchronization(double naturalperiod, double damping) {
      // This uses the default delays of 0 and NO_WAIT.
      this.naturalperiod = naturalperiod;
      this.damping = damping;
   }


   /**
    * Constructs a gauge synchronization object that will mete out the next
    * values as best it can, and permitting the optional specification of the
    * synchronized and non-synchronized update delay values.  See the main
    * constructor for other parameter value explanations.
    *
    * @param naturalperiod	the natural period of the mass-spring system in
    *				value updates
    * @param damping		the degree of friction
    * @param synchronizedDelay See super
    * @param nonsynchronizedDelay See super
    */
   public InertialSynchronization(double naturalperiod, double damping,
			long synchronizedDelay, long nonsynchronizedDelay) {
      super(synchronizedDelay, nonsynchronizedDelay);
      this.naturalperiod = naturalperiod;
      this.damping = damping;
   }


   /**
    * Retrieves the natural period of the mass-spring-damper system.
    *
    * @return   the natural period
    */
   public double naturalPeriod() {
      return getNaturalPeriod();
   }


   /**
    * Retrieves the natural period of the mass-spring-damper system.
    *
    * @return   the natural period
    */
   public double getNaturalPeriod() {
      return naturalperiod;
   }


   /**
    * Sets the natural period of the mass-spring-damper system.
    *
    * @param naturalperiod   the natural period
    */
   public synchronized void setNaturalPeriod(double naturalperiod) {
      this.naturalperiod = naturalperiod;
   }


   /**
    * Retrieves the damping factor of the mass-spring-damper system.
    *
    * @return   the damping factor
    */
   public double damping() {
      return getDamping();
   }


   /**
    * Retrieves the damping factor of the mass-spring-damper system.
    *
    * @return   the damping factor
    */
   public synchronized double getDamping() {
      return damping;
   }


   /**
    * Sets the damping factor of the mass-spring-damper system.
    *
    * @param damping   the damping factor
    */
   public synchronized void setDamping(double damping) {
      this.damping = damping;
   }


   /**
    * Determines whether the system has come to rest at the target value: the
    * velocity must be below a tolerance derived from the target range, and
    * the values and ranges must match.  When synchronized, the internal
    * position is reset.
    *
    * @param targetvalue	the target value
    * @param minimum	the target minimum of the gauge
    * @param maximum	the target maximum of the gauge
    * @param currentvalue	the current value
    * @param currentminimum the current operating minimum of the gauge
    * @param currentmaximum the current operating maximum of the gauge
    */
   public synchronized boolean isSynchronized(int targetvalue,
					      int minimum,
				 	      int maximum,
					      int currentvalue,
					      int currentminimum,
					      int currentmaximum) {
      // The tolerance is in normalized units per minor step. For a range of 0..100 it is
      // .1/(100*12), about 0.000083, which is under 0.1 value unit per full update.
      double tolerance = .1/((maximum-minimum)*quanta);
      boolean quiescent = velocity < tolerance && velocity > -tolerance &&
		super.isSynchronized(targetvalue, minimum, maximum,
					     currentvalue, currentminimum,
					     currentmaximum);
      // Resetting here makes the next move start from the shown value instead of from a stale
      // internal state.
      if (quiescent)
	 position = -1;
      return quiescent;
   }


   /**
    * The next value calculated from the given state values.  The internal
    * mass is advanced several steps towards the normalized target value and
    * its position is mapped back into the target range.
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
   public synchronized int getNextValue(int targetvalue,
					int minimum,
				 	int maximum,
					int currentvalue,
					int currentminimum,
					int currentmaximum) {
      // The machine has been reset.
      // Reset the internal state so that the current value stands where it is.
      if (position < 0) {
	 // Position is a fraction from 0 to 1 of the current range, while the target is a fraction of
	 // the target range.
	 position = Normalizer.normalize(currentminimum, currentmaximum,
							currentvalue, 0, 1);
	 velocity = 0;
      }
      // Convert the target into normalized values.
      double norm = Normalizer.normalize(minimum, maximum, targetvalue, 0, 1);
      // Runs quanta minor steps per value update, which is why the period is also multiplied by
      // quanta below.
      for (int i = 0; i < quanta; i++)
	 getNextValue(norm);
      // Map the normalized position back into the target range.
      return (int)Math.round(minimum+position*(maximum-minimum));
   }


   /**
    * A utility function which scales the given fraction into the given range.
    *
    * @param fraction   the normalized inertial height
    * @param min        the scaled minimum value
    * @param max        the scaled maximum value
    *
    * @return   the scaled height
    */
   private static int valueFor(double fraction, int min, int max) {
      return (int)Math.round(min+fraction*(max-min));
   }


   /**
    * Advances the position and velocity of the internal mass by one step
    * towards the target position.
    *
    * @param target   the normalized target value.
    */
   private synchronized void getNextValue(double target) {
      if (target != position) {
	 // The period is converted to minor steps: the default 20 updates times 12 gives 240, so w is
	 // about 0.026 radians per step.
	 double period = naturalperiod*quanta;
	 double deltaposition = position-target;
	 double w = 2*Math.PI/period;	// in radians
	 // The cap keeps 2*h*w below 1, because (period-.1)/(4*pi) times 2*pi/period is under one
	 // half. This stops the damping term from reversing more velocity than there is. For a period
	 // of 240 the cap is about 19.1.
	 double h = Math.min(damping, (period-.1)/(4*Math.PI));
	 // Unit mass and unit spring factor, so the spring's acceleration is -w squared times the
	 // displacement. Damping then acts on the velocity with the spring force already added.
	 double springforce = -(w*w)*deltaposition;	// times the
					// spring
					// factor (=1, unit mass)
	 double dampingforce = -2*h*w*(velocity+springforce);
	 // Through F=MA, find the acceleration products.
	 double velocitychange = springforce+dampingforce;
	 // Calculate the new deltas.
	 velocity += velocitychange;
      }
      // The mass keeps drifting by its velocity even when it sits exactly on the target, where no
      // force is applied.
      position += velocity;
      // Bounce back at the bounds of the normalized range.
      if (position > 1) {
	 // Reflects off the upper bound: 1.2 becomes 0.8 and the velocity reverses.
	 position = 2-position;
	 velocity = -velocity;
      }
      if (position < 0) {
	 // Reflects off zero: -0.3 becomes 0.3. If the overshoot exceeds the whole range, the position
	 // is pinned at 1 and the velocity keeps its sign.
	 position = -position;
	 if (position > 1) {
	    position = 1;
	 }
	 else {
	    velocity = -velocity;
	 }
      }
   }

   /**
    * The number of minor updates that take place between full value updates
    * (shown to the user on a gauge).
    */
   private static final int quanta = 12;

   /**
    * The natural period of the mass-spring-damper system.
    *
    * @serial
    */
   private double naturalperiod;

   /**
    * The damping of the system, from 0.
    *
    * @serial
    */
   private double damping;

   /**
    * The current position of the internal mass.
    *
    * @serial
    */
   private double position = -1;

   /**
    * The current velocity of the mass.
    *
    * @serial
    */
   private double velocity;

}
