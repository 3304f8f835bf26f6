package com.ibm.hci.toolkit.gauge;

import com.ibm.hci.toolkit.graphics.Background;
import com.ibm.hci.toolkit.graphics.GraphicString;
import com.ibm.hci.toolkit.util.Latch;
import com.ibm.hci.toolkit.util.Timer;
import com.ibm.hci.toolkit.util.TimerListener;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.image.ImageObserver;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

/**
 * The base support for all gauges.
 * The updating and paint code is all handled by this class,
 * with child classes merely indicating how their gauges change
 * from one state to the next, and how to paint the gauge itself.
 * Synchronization is handled using the GaugeSynchronization object.
 * <p>
 * It is recommended that developers extend from this class
 * when building new gauges.
 * Simply implement paint(Graphics,Dimension,int,int,int,boolean,int,int,int)
 * to paint the gauge image, and use setGaugeSynchronization(GaugeSynchronization)
 * to specify how the gauge changes states.
 **/
public abstract class BaseGauge extends Panel implements Gauge, GaugeSynchronization, Runnable, Adjustable, Serializable, TimerListener {

    // Adjustable data.
    /**
     * The list of AdjustmentListeners for this component.
     **/
    private Vector adjlisteners = new Vector(1,1);
    /**
     * The scroll bar orientation.
     **/
    private int fOrientation = Adjustable.HORIZONTAL;
    /**
     * The block increment.
     **/
    private int fBlockInc = 1;
    /**
     * The unit increment.
     **/
    private int fUnitInc = 1;
    /**
     * The visible amount.
     **/
    private int fVisibleAmount = 1;
    /**
     * The flag of whether it is editable.
     **/
    private boolean fEditable = false;
    /**
     * Whether the values wrap around.
     **/
    private boolean wrapvalues = false;

    /**
     * The Object for synchronizing screen updates.
     **/
    private transient Object screenupdatelock = new Object();

    /**
     * The preferred sizes.
     **/
    private int preferredsizex,preferredsizey;

    /**
     * The lock on using the updater.
     **/
    private transient Object updaterlock = new Object();
    /**
     * The PropertyChangeSupport object.
     **/
	private PropertyChangeSupport support;
    /**
     * The gauge's GaugeSynchronization.
     **/
    private GaugeSynchronization oursynch;
    /**
     * The gauge's default GaugeSynchronization.
     **/
    private GaugeSynchronization defsynch;
    /**
     * The Background style of this gauge.
     **/
    private transient Background ourbackground;

    /**
     * The Object to synchronize image loading on.
     **/
    private transient Object waitinglock = new Object();
    /**
     * The list of images we are waiting on,
     * or null if we're ready.
     **/
    private transient Vector waiting;

    /**
     * The Object used for synchronizing the current values.
     **/
    protected transient Object LOCK = new Object();
    /**
     * The Object used for synchronizing the currently displayed values.
     **/
    private transient Object currentdisplayvalueslock = new Object();

    /**
     * The currently displayed values.
     **/
    private int currentdisplaymax,currentdisplaymin,currentdisplayvalue;

    /**
     * The desired values.
     **/
    private int currentvalue,currentmin,currentmax;

    /**
     * Whether the display is at the correct values.
     **/
    private Latch displaysynchronized = new Latch();

    /**
     * The updater thread which runs the gauge movement.
     **/
    private transient Thread updaterthread;

    /**
     * The priority of the updater thread.
     **/
    private int threadpriority = Thread.NORM_PRIORITY;
    /**
     * The Timer used for accumulated values.
     **/
    private transient Timer accumulator;
    /**
     * The current accumulator interval.
     **/
    private long fAccumulatorInterval = 1000L;
    /**
     * The current measurement interval.
     **/
    private long fMeasurementInterval = 10000L;
    /**
     * The data for the measurement interval.
     **/
    private int[] fIntervalArray = new int[1];
    /**
     * The number of intervals.
     **/
    private int fIntervalCount;
    /**
     * The total within the measurement window.
     **/
    private int fIntervalTotal;
    /**
     * Whether the accumulator is enabled.
     **/
    private boolean fAccumulatorEnabled = false;
    /**
     * The measurement mode.
     **/
    private int fMeasurementMethod = DEFAULT;

    /**
     * Enables default behavior in the gauge.
     * This value will be the total accumulated over each accumulator interval.
     **/
    public static final int DEFAULT = 0;
    /**
     * Enables a rolling average over a period of time.
     * This value will be the average value over the measurement interval.
     **/
    public static final int ROLLING_AVERAGE = 1;
    /**
     * Enables continuous measurement.
     * This value will be the values which are accumulated as they come in.
     **/
    public static final int CONTINUOUS = 2;

 	/**
 	 * Sets whether to accumulate values over intervals.
 	 * When accumulating values, incrementing values each time they occur,
 	 * a determined interval has to occur before the value will be
 	 * accumulated and set.
 	 * The accumulated value will be fed to
 	 * setValue(long) instead of the raw value.
 	 * The default interval is 1 second.
 	 * @param accumulatorenabled Whether to enable accumulation.
 	 * @see #setAccumulatorInterval setAccumulatorInterval
 	 **/
 	public void setAccumulatorEnabled(boolean accumulatorenabled) {
 		if (fAccumulatorEnabled != accumulatorenabled) {
 			fAccumulatorEnabled = accumulatorenabled;
 			if (fAccumulatorEnabled) {
 			    resetAccumulator();
 			} else if (accumulator != null) {
 				// Stop the timer.
 				accumulator.stopTimer();
 			}
 			getSupport().firePropertyChange("accumulatorEnabled",new Boolean(!fAccumulatorEnabled),new Boolean(fAccumulatorEnabled));
 		}
 	}

 	/**
 	 * Return whether the accumulator is enabled.
 	 * @return Whether the accumulator is enabled.
 	 **/
 	public boolean isAccumulatorEnabled() {
 		return fAccumulatorEnabled;
 	}
 	
 	/**
 	 * Set the accumulator interval.
 	 * Values measured in this interval will be totalled,
 	 * and displayed in terms of that totalled value.
 	 * @param interval The value, in milliseconds.
 	 * @see #setAccumulatorEnabled setAccumulatorEnabled
 	 **/
 	public void setAccumulatorInterval(long interval) {
 		// At least 1 ms keeps the divisions by the accumulator interval in resetAccumulator and
 		// timerExpired away from zero.
 		interval = Math.max(1L,interval);
 		if (fAccumulatorInterval != interval) {
 			long old;
 			synchronized(LOCK) {
 				old = fAccumulatorInterval;
 				fAccumulatorInterval = interval;
 			}
 			resetAccumulator();
 			support.firePropertyChange("accumulatorInterval",new Long(old),new Long(fAccumulatorInterval));
 		}
 	}
 	
 	/**
 	 * Return the accumulator interval, in milliseconds.
 	 * @return The interval, in milliseconds.
 	 **/
 	public long getAccumulatorInterval() {
 		synchronized(LOCK) {
 			return fAccumulatorInterval;
 		}
 	}
 	
 	/**
 	 * The mode used to determine how data is measured.
 	 * @param mode One of the modes defined in BaseGauge.
 	 * @see #DEFAULT DEFAULT
 	 * @see #ROLLING_AVERAGE ROLLING_AVERAGE
 	 * @see #CONTINUOUS CONTINUOUS
 	 **/
 	public void setAccumulatorMeasurementMethod(int mode) {
 		if (mode != fMeasurementMethod) {
 			// Unknown modes are ignored without an event.
 			if (mode == DEFAULT || mode == ROLLING_AVERAGE || mode == CONTINUOUS) {
 				int old = fMeasurementMethod;
 				fMeasurementMethod = mode;
 				resetAccumulator();
 				getSupport().firePropertyChange("accumulatorMeasurementMode",new Integer(old),new Integer(fMeasurementMethod));
 			}
 		}
 	}
 	
 	/**
 	 * Return the mode which determines how data is measured.
 	 * @return The mode.
 	 **/
 	public int getAccumulatorMeasurementMethod() {
 		return fMeasurementMethod;
 	}
 	
 	/**
 	 * The interval for the measurement window.
 	 * The measurement window is the rate of change observed over
 	 * a measurement window of time.
 	 * Every accumulator interval to occur during this measurement window,
 	 * the rate of change in the window will be recalculated and used.
 	 * @param interval The interval, in milliseconds.
 	 **/
 	public void setAccumulatorMeasurementInterval(long interval) {
 		interval = Math.max(1L,interval);
 		if (fMeasurementInterval != interval) {
 			long old;
 			synchronized(LOCK) {
 				old = fMeasurementInterval;
 				fMeasurementInterval = interval;
 			}
 			resetAccumulator();
 			support.firePropertyChange("accumulatorMeasurementInterval",new Long(old),new Long(fMeasurementInterval));
 		}
 	}
 	
 	/**
 	 * Return the measurement interval.
 	 * @return The interval, in milliseconds.
 	 **/
 	public long getAccumulatorMeasurementInterval() {
 		synchronized(LOCK) {
 			return fMeasurementInterval;
 		}
 	}

 	/**
 	 * Reset the accumulator.
 	 **/
 	private void resetAccumulator() {
 		if (fAccumulatorEnabled) {
 			long interval;
 			switch (fMeasurementMethod) {
 				case ROLLING_AVERAGE:
 					interval = fMeasurementInterval;
 					break;
 				case CONTINUOUS:
 					interval = 0;
 					break;
 				case DEFAULT:
 					interval = fAccumulatorInterval;
 					break;
 				default:
 					interval = 0;
 					break;
 			}
 			// The Timer is created once, and this gauge is registered as its listener only once.
 			if (accumulator == null) {
 				accumulator = new Timer();
 				accumulator.addTimerListener(this);
 			}
 			accumulator.mark();
 			
 			// The slot count is the selected interval divided by the accumulator interval, and is
 			// at least 1. For example, a 10000 ms window with 1000 ms ticks gives 10 slots.
 			// DEFAULT and CONTINUOUS always get one slot. Integer division drops the rest:
 			// 2500/1000 gives 2 slots, and timerExpired corrects for that remainder.
 			synchronized(LOCK) {
 			fIntervalArray = new int[(int)Math.max(1L,interval/fAccumulatorInterval)];
 			for (int counter=0;counter<fIntervalArray.length;counter++) {
 				fIntervalArray[counter] = 0;
 			}
 			fIntervalCount = 0;
 			fIntervalTotal = 0;
 			}
 			accumulator.startTimer(fAccumulatorInterval,true);
 		}
 	}

	/**
	 * Call when an event occurs.
	 * This increments whatever value is being measured.
	 * If the accumulator is not enabled, this does nothing.
	 **/
	public void accumulate() {
		accumulate(1);
	}

	/**
	 * Call when an event occurs.
	 * This increments whatever value is being measured.
	 * If the accumulator is not enabled, this does nothing.
	 * @param amt The amount to accumulate.
	 **/
	public void accumulate(int amt) {
		synchronized(LOCK) {
			// When the accumulator is disabled, amounts are dropped, not stored. Otherwise the
			// amount goes into the slot for the current interval count modulo the slot count. For
			// example, with 10 slots and a count of 13, slot 3 is used.
			if (fAccumulatorEnabled) {
				// Add to the accumulator.
				fIntervalArray[fIntervalCount % fIntervalArray.length] += amt;
				fIntervalTotal += amt;
			}
		}
	}
	
	/**
	 * The interval has ended, so set the accumulated value.
	 * @param event Ignored.
	 **/
   public void timerExpired(EventObject event) {
   		// This must pick the same interval as resetAccumulator, because the slot count there and
   		// the scaling here are both derived from it.
   		long interval;
		switch (fMeasurementMethod) {
 				case ROLLING_AVERAGE:
 					interval = fMeasurementInterval;
 					break;
 				case CONTINUOUS:
 					interval = 0;
 					break;
 				case DEFAULT:
 					interval = fAccumulatorInterval;
 					break;
 				default:
 					interval = 0;
 					break;
 			}
		// Set the average value as the new value.
		synchronized(LOCK) {
			// Until every slot has been used once, the total is projected onto the full window as
			// total*slots/(count+1), count+1 being the intervals seen. For example, 10 slots, 3
			// intervals seen and a total of 30 gives 30*10/3 = 100. On the first expiry the count
			// is still 0, so the division by 1 is skipped.
			long average = fIntervalTotal;
			if (fIntervalCount < fIntervalArray.length) {
				// We haven't actually filled the measurement window yet.
				// As such, average it out over the current size.
				average *= fIntervalArray.length;
				if (fIntervalCount > 0) {
					average /= (long)(fIntervalCount+1);
				}
			}
			// This scales only when the measurement interval is not a whole multiple of the
			// accumulator interval. With a 2500 ms window and 1000 ms ticks there are 2 slots, so
			// the average becomes average*2500/(1000*2), which is 1.25 times the two-slot total.
			// In DEFAULT mode the interval equals the accumulator interval, and CONTINUOUS uses 0,
			// so both leave the remainder at 0 and are never scaled.
			if (interval % fAccumulatorInterval > 0) {
				// The measurement interval does not evenly fit the accumulator intervals.
				// Scale the measurement so that it appears as if it occurred within this interval.
				average = (average*interval)/(fAccumulatorInterval*fIntervalArray.length);
			}
			// The long average reaches setValue(long), which casts it to int. A total outside the
			// int range is therefore truncated.
			setValue(average);
		// Note a new interval.
		fIntervalCount++;
		// This advances to the slot that accumulate() will fill next and drops its old amount from
		// the running total, which keeps the total equal to the last slot-count intervals. With
		// one slot (DEFAULT), this subtracts the whole total, so each interval starts from 0.
		// CONTINUOUS uses interval 0 and never clears, so its total keeps growing.
		if (interval != 0) {
			// Clear the last value within the measurement window.
			fIntervalTotal -= fIntervalArray[fIntervalCount%fIntervalArray.length];
			fIntervalArray[fIntervalCount%fIntervalArray.length] = 0;
		}
		}
   }

    /**
     * Sets the priority of the recalculation thread.
     * There is one thread per gauge, and they automatically
     * go away whenever the animation is not running.
     * @param priority The new priority of the thread.
     * @see #getPriority getPriority
     **/
    public void setPriority(int priority) {
        // The priority is stored first so that a thread started later picks it up. A running
        // thread is changed immediately.
        threadpriority = priority;
        synchronized(updaterlock) {
            if (updaterthread != null) {
                updaterthread.setPriority(threadpriority);
            }
        }
    }

    /**
     * Returns the priority of the recalculation thread.
     * This thread calculates the new gauge values each time
     * a refresh is deemed necessary based on the GaugeSynchronization.
     * @returns Its current priority.
     * @see #setPriority setPriority
     **/
    public int getPriority() {
        return threadpriority;
    }

    /**
     * Add the specified adjustment listener to receive adjustment events from this component.
     * @param l The listener to attach.
     * @see #removeAdjustmentListener removeAdjustmentListener
     **/
    public void addAdjustmentListener(AdjustmentListener l) {
        // Adding a listener twice delivers each event twice. Removing it takes out one
        // registration.
        adjlisteners.addElement(l);
    }
    /**
     * Remove the specified adjustment listener so that it no longer receives adjustment events from this component.
     * @param l The listener to remove.
     * @see #addAdjustmentListener addAdjustmentListener
     **/
    public void removeAdjustmentListener(AdjustmentListener l) {
        adjlisteners.removeElement(l);
    }
    /**
     * Notify listeners that we've changed.
     * @param e The description of the event.
     **/
    protected void notifyAdjustmentValueChanged(AdjustmentEvent e) {
        // Iterating a copy lets listeners add or remove listeners during dispatch.
        Enumeration enm = ((Vector)adjlisteners.clone()).elements();
        while(enm.hasMoreElements()) {
            ((AdjustmentListener)enm.nextElement()).adjustmentValueChanged(e);
        }
    }
    /**
     * Get the current orientation of the scroll bar.
     * By default, it is Adjustable.HORIZONTAL.
     * @return Either Adjustable.HORIZONTAL or Adjustable.VERTICAL.
     * @see #setOrientation setOrientation
     **/
    public int getOrientation() {
        return fOrientation;
    }
    /**
     * Set the orientation of the scroll bar.
     * By default, it is Adjustable.HORIZONTAL.
     * @param orientation The integer constant Adjustable.HORIZONTAL or Adjustable.VERTICAL of the new orientation.
     * @see #getOrientation getOrientation
     **/
    public void setOrientation(int orientation) {
        int old = getOrientation();
        if (old != orientation) {
            fOrientation = orientation;
            support.firePropertyChange("orientation",new Integer(old),new Integer(fOrientation));
            repaint();
        }
    }
    /**
     * Gets the unit increment for this scrollbar.
     * @see #setUnitIncrement
     * @return the unit increment
     **/
    public int getUnitIncrement() {
        return fUnitInc;
    }
    /**
     * Sets the unit increment for this scrollbar.
     * @param i The amount to increment or decrement either on
     * user's request or programmatically.
     * @see #getUnitIncrement
     **/
    public void setUnitIncrement(int i) {
        fUnitInc = i;
    }
    /**
     * Gets the block increment for this scrollbar.
     * @see #setBlockIncrement
     * @return the block increment
     **/
    public int getBlockIncrement() {
        return fBlockInc;
    }
    /**
     * Sets the block increment for this scrollbar.
     * @param i The amount to increment or decrement either on
     * user's request or programmatically.
     * @see #getBlockIncrement
     **/
    public void setBlockIncrement(int i) {
        fBlockInc = i;
    }
    /**
     * This method should return the visible amount of the
     * adjustable object.
     **/
    public int getVisibleAmount() {
        return fVisibleAmount;
    }
    /**
     * This method may be used to set the visible amount of
     * the adjustable object.
     * @param i The value to size the bubble relative to the
     * ScrollBar's minimum and maximum values.
     **/
    public void setVisibleAmount(int i) {
        fVisibleAmount = i;
        repaint();
    }
    /**
     * Whether the displayed values wrap around.
     * This determines whether, when the value is set beyond the maximum
     * or below the minimum, it is set instead to show the opposite end.
     * By default, this is set to false.
     * @return Whether the values wrap.
     * @see #setWrapEnabled setWrapEnabled
     **/
    public boolean isWrapEnabled() {
        return wrapvalues;
    }

    /**
     * Whether the displayed values wrap around.
     * This determines whether, when the value is set beyond the maximum
     * or below the minimum, it is set instead to show the opposite end.
     * By default, this is set to false.
     * @param wrap Whether the values wrap.
     **/
     public void setWrapEnabled(boolean wrap) {
        wrapvalues = wrap;
    }
    /**
     * Return whether the user is allowed to change the values of the scroll bar.
     * By default, it is set to false.
     * @return Whether the user can change the values.
     * @see #setEditable setEditable
     **/
    public boolean isEditable() {
        return fEditable;
    }

    /**
     * Set whether the user is allowed to change the values of the scroll bar.
     * By default, it is set to false.
     * @param editable Whether the user can change the values.
     **/
     public void setEditable(boolean editable) {
        boolean old = fEditable;
        if (old != editable) {
            fEditable = editable;
            support.firePropertyChange("editable",new Boolean(old),new Boolean(fEditable));
        }
    }

	/**
	 * Disposes of the graphics resources allocated by this gauge.
	 * Once this is called, the gauge may not be used again.
	 **/
	public void dispose() {
        // The locks are nulled below. Any later call that synchronizes on one of them, including
        // setValue and notifyGauge, throws a NullPointerException.
        if (ourbackground != null) {
            ourbackground.dispose();
            ourbackground = null;
        }
		synchronized(waitinglock) {
			if (waiting != null) {
				waiting.removeAllElements();
				waiting = null;
			}
			waitinglock = null;
		}
		synchronized(updaterlock) {
			if (updaterthread != null) {
				updaterthread.stop();
				updaterthread = null;
			}
			updaterlock = null;
		}
		synchronized(currentdisplayvalueslock) {
			currentdisplayvalueslock = null;
		}
		synchronized(LOCK) {
			if (accumulator != null) {
				accumulator.removeTimerListener(this);
				accumulator.dispose();
				accumulator = null;
			}
			LOCK = null;
		}
        if (defsynch != null) {
            defsynch.resetSynchronization();
            defsynch = null;
        }
        if (oursynch != null) {
            oursynch.resetSynchronization();
            oursynch = null;
        }
		displaysynchronized = null;
    }
    /**
     * Returns the copyright information.
     * @return The copyright string.
     **/
    public static String copyright() {
        return "\n\nLicensed Materials - Property of Example Systems\n\n"+
"(c) Copyright Example Systems 1997 (1996). All Rights Reserved.\n"+
"US Government Users Restricted Rights - Use, duplication or\n"+
"disclosure restricted by GSA ADP Schedule Contract with Example Systems.\n\n";
    }
	public void resetSynchronization() {
		getGaugeSynchronization().resetSynchronization();
    }
    /**
     * Get the default GaugeSynchronization.
     * If this has not been set, a default of
     * ImmediateSynchronization is used.
     * @return The default GaugeSynchronization.
     **/
    public GaugeSynchronization getDefaultGaugeSynchronization() {
        return defsynch;
    }
    /**
     * Set the default GaugeSynchronization.
     * Used by subclasses of this to provide whatever
     * synchronization they feel is the default.
     * If this has not been set, a default of
     * ImmediateSynchronization is used.
     * @param synch The default GaugeSynchronization to use.
     **/
    protected final void setDefaultGaugeSynchronization(GaugeSynchronization synch) {
        // The updater is only woken when no explicit synchronization overrides the default, since
        // otherwise the active behavior is unchanged.
        defsynch = ((synch == null) ? (GaugeSynchronization)new ImmediateSynchronization() : synch);
        if (oursynch == null) {
            notifyGauge();
        }
    }
	/**
	 * Get the GaugeSynchronization being used.
	 * By default, ImmediateSynchronization is used.
	 * This is overridden by setGaugeSynchronization().
	 * @return The Synchronizer.
	 **/
	public GaugeSynchronization getGaugeSynchronization() {
        if (oursynch != null) {
            return oursynch;
        }
        return defsynch;
	}
	/**
	 * Sets the preferred size for the gauge.
	 * This is the size which the layout managers will try to maintain.
	 * There are no guarantees that this will be the resulting size, and it
	 * will be at least as large as getMinimumSize().
	 * @param preferredsizex The width of the preferred size.
	 * @param preferredsizey The height of the preferred size.
	 **/
	public void setPreferredSize(int preferredsizex, int preferredsizey) {
		this.preferredsizex = preferredsizex;
        this.preferredsizey = preferredsizey;
	}
	/**
	 * Gets the preferred size for this component.
	 * Note that this uses getMinimumSize(),
	 * so if getMinimumSize() is overridden or set directly,
	 * the preferred size will be at least the minimum size.
	 * To change the preferred size, use setPreferredSize().
	 * @return The preferred size.
	 * @see #setPreferredSize setPreferredSize
	 **/
	public final Dimension getPreferredSize() {
		// Each axis takes the larger of minimum and preferred, so a 50x20 minimum with a 100x10
		// preferred size gives 100x20.
		Dimension dim = getMinimumSize();
		dim.width = Math.max(dim.width,preferredsizex);
        dim.height = Math.max(dim.height,preferredsizey);
        return dim;
	}
    /**
     * Adjusts the value by an amount <code>i</code>.
     * This is typically used to adjust the <code>Gauge</code> on key
     * presses from the user.
     * @param i The requested value adjustment.
     **/
    public void adjustValue(int i) {
        synchronized(LOCK) {
            // The read and the write of the value happen under one LOCK hold. Java monitors are
            // reentrant, so the nested setValue can lock again.
            setValue(currentvalue+i);
        }
    }
    /**
     * Get the background style.
     * By default, this is null.
     * @return The background style.
     * @see #getBackgroundStyle getBackgroundStyle
     **/
	public Background background(){
        return getBackgroundStyle();
    }
    /**
     * Set the background style.
     * This simply calls setBackgroundStyle().
     * @param background The background style.
     **/
    public void setBackground(Background background) {
        setBackgroundStyle(background);
    }
    /**
     * Get the background style.
     * By default, this is null.
     * @return The background style.
     **/
	public Background getBackgroundStyle() {
        return ourbackground;
    }

    /**
     * Set the background style.
     * By default, this is null, meaning no background style.
     * When set, it is rendered behind the gauge.
     * @param background The background style, or null for none.
     * @see #getBackgroundStyle getBackgroundStyle
     **/
	public void setBackgroundStyle(Background background) {
        Background oldstyle = getBackgroundStyle();
        // An event is fired only when the style changes by equals or between null and non-null,
        // but a repaint is always requested.
        if (((background != null) && (!background.equals(oldstyle))) || ((background == null) && (oldstyle != null))) {
            ourbackground = background;
            getSupport().firePropertyChange("backgroundStyle",oldstyle,ourbackground);
        }
        repaint();
    }
    /**
     * Calculates the number of milliseconds it will be
     * until the next gauge movement, or -1 if it never changes again.
     * This simply calls the method asking what our current
     * GaugeSynchronization object thinks.
     * @param synchronizedgauge Whether the gauge is synchronized.
     * @return The # of milliseconds until the next change, or -1.
     **/
    public long getNextValueDelay(boolean synchronizedgauge) {
        return getGaugeSynchronization().getNextValueDelay(synchronizedgauge);
    }

    /**
     * Notifies the gauge that things have changed.
     * This will wake the gauge and start it up if need be to make
     * the gauge recalculate whether it is correctly synchronized or not.
     **/
    protected void notifyGauge() {
        // Wake the animator up.
        synchronized(updaterlock) {
            // First see if we need to start it up.
            if (updaterthread == null) {
                // There is at most one updater thread per gauge. It is a daemon, so it does not
                // keep the JVM alive, and the stored priority is applied before it starts.
                updaterthread = new Thread(null,this,"Gauge Update");
                updaterthread.setPriority(threadpriority);
				updaterthread.setDaemon(true);
                updaterthread.start();
            } else {
                // Already there.  Wake it up.
                updaterlock.notifyAll();
            }
        }
    }

	public boolean isSynchronized(int newvalue, int newmin, int newmax, int nextvalue, int nextmin, int nextmax) {
        return getGaugeSynchronization().isSynchronized(newvalue,newmin,newmax,nextvalue,nextmin,nextmax);
	}

	public void setGaugeSynchronization(GaugeSynchronization synch) {
		// The synch argument must not be null, because resetSynchronization is called on it
		// immediately.
		if (oursynch != synch) {
            oursynch = synch;
            oursynch.resetSynchronization();
            notifyGauge();
        }
	}

    /**
     * Waits for the image specified to be loaded.
     * Returns once it either loads the image or some
     * error occurs.
     * @param image The image to wait on.
     **/
    protected void waitForImage(Image image) {
        synchronized(waitinglock) {
            // This loops because notifyAll wakes every waiter on any image's completion.
            // Interrupts are ignored and the wait continues.
            while ((waiting != null) && (waiting.contains(image))) {
                try {
					waitinglock.wait(0L);
                } catch (InterruptedException e) {
                    // Ignore.
                }
            }
        }
    }
    /**
     * Waits for all images being waited on to finish.
     * Returns once it either loads the image or some
     * error occurs.
     **/
    protected void waitForImages() {
        synchronized(waitinglock) {
            while (waiting != null) {
                try {
					waitinglock.wait(0L);
                } catch (InterruptedException e) {
                    // Ignore.
                }
            }
        }
    }
    /**
     * Override if you need something to happen once all images are ready.
     * By default, it simply repaints.
     **/
    protected void imagesReady() {
        repaint();
    }
    public boolean imageUpdate(Image img,int infoflags,int x,int y,int width,int height) {
        // See whether loading has completed, aborted or failed.
        boolean finished = true;
		// The flag is false once ALLBITS, ERROR or ABORT is set, meaning loading has ended either
		// way. Returning false then tells AWT to stop sending updates for this image.
		if ((infoflags & (ImageObserver.ALLBITS | ImageObserver.ERROR | ImageObserver.ABORT)) != 0) {
            finished = false;
        }
		synchronized(waitinglock) {
			if (!finished) {
				if (waiting != null) {
					waiting.removeElement(img);
					if (waiting.isEmpty()) {
						// All pause points have been satisfied.
						waiting = null;
						// This runs on the image-loading thread while waitinglock is held.
						imagesReady();
					}
					waitinglock.notifyAll();
				}
			}
		}
        if (!finished) {
            return false;
        }
        return true;
    }
    /**
     * Adds a set of images to be loaded.
     * @param imgs The Images to load.
     **/
    protected void addImages(Image[] imgs) {
		synchronized(waitinglock) {
			// Holding the lock across all adds keeps imageUpdate on other threads from emptying
			// the list, and calling imagesReady, between two adds.
			for (int counter = 0;counter < imgs.length;counter++) {
				addImage(imgs[counter]);
			}
		}
    }
    /**
	 * Adds an image to wait for.
     * The image is tracked until it has finished loading.
     * @param img The image to wait for.
     **/
    protected void addImage(Image img) {
		synchronized(waitinglock) {
			// See if it's ready.
			if (!prepareImage(img,this)) {
				// Need to wait for it.
				if (waiting == null) {
					waiting = new Vector();
				}
				if (!waiting.contains(img)) {
					waiting.addElement(img);
				}
			}
		}
    }

	/**
	 * An image that was never added counts as ready.
	 */
	public boolean isImageReady(Image img) {
        synchronized(waitinglock) {
            return waiting == null || !waiting.contains(img);
        }
	}
	public boolean areImagesReady() {
		synchronized(waitinglock) {
            return waiting == null;
        }
    }
    /**
     * Create a generic eye-catching image filled with the specified color.
     * @param bg The background color.
     * @param fg The foreground color.
     * @param d The size.
     * @param recipe The component to create the image from.
     * @return An image.
     **/
    protected static Image createMissingImage(Color bg,Color fg,Dimension d,Component recipe) {
        // Create a buffered image for this.
        Image img = recipe.createImage(d.width,d.height);
        // The component must be displayable, because AWT returns no image from createImage
        // otherwise.
        Graphics g = img.getGraphics();
        g.setColor(bg);
        g.fillRect(0,0,d.width,d.height);
        GraphicString gs = new GraphicString("?",recipe.getFont(),fg);
        // Pick the maximum point probably needed.
        gs.setFont(gs.getMaximumFont(new Dimension(d.width/2,d.height/2)));
        // Center the "?" whatever it is.
        // Move it to the right to compensate for non-monospacedness.
        gs.render(g,d.width/4+(d.width/4/2),(d.height*3/4)-(d.width/4/2));
        // And box it, so it stands out.
        g.drawRect(d.width/4,d.height/4,d.width/2,d.height/2);
        return img;
    }
    /**
     * Calculates the next value to display.
     * This simply passes the request on to the gauge synchronization.
     * @param currentValue The desired value.
     * @param currentMin The desired minimum.
     * @param currentMax The desired maximum.
     * @param targetValue The currently displayed value.
     * @param targetMin The currently displayed minimum.
     * @param targetMax The currently displayed maximum.
     * @return The projected value.
     **/
    public int getNextValue(int currentValue,int currentMin,int currentMax,int targetValue,int targetMin,int targetMax) {
    	return getGaugeSynchronization().getNextValue(currentValue,currentMin,currentMax,targetValue,targetMin,targetMax);
	}
	/**
	 * Called by the AWT Toolkit when the specified graphics need updating.
	 * Paint should never be called directly.
	 * Rather, a call to repaint should be made instead.
     * This functions by delegating the paint to paint(java.awt.Graphics g,java.awt.Dimension d,int value, int min, int max, boolean transition, int previousvalues, int previousmin, int previousmax).
	 * Clients should not override this and instead override the other paint method.
	 * @param g The Graphics to paint on.
	 * @see #paint(Graphics,Dimension,int,int,int,boolean,int,int,int) paint(Graphics,Dimension,int,int,int,boolean,int,int,int)
	 **/
	public final void update(Graphics g) {
		// This overrides Component.update, which would clear the background before calling paint.
		// The gauge draws straight over the previous frame.
		paintGauge(g,false/*don't store display*/,0/*No displayvalue*/,0/*a rational minimum*/,0/*a rational maximum*/);
    }
	/**
	 * Called by the AWT Toolkit when the specified graphics need updating.
	 * Paint should never be called directly.
	 * Rather, a call to repaint should be made instead.
     * This functions by delegating the paint to paint(java.awt.Graphics g,java.awt.Dimension d,int value, int min, int max, boolean transition, int previousvalues, int previousmin, int previousmax).
	 * Clients should not override this and instead override the other paint method.
	 * @param g The Graphics to paint on.
	 * @see #paint(Graphics,Dimension,int,int,int,boolean,int,int,int) paint(Graphics,Dimension,int,int,int,boolean,int,int,int)
	 **/
	public final void paint(Graphics g) {
		paintGauge(g,false/*don't store display*/,0/*No displayvalue*/,0/*a rational minimum*/,0/*a rational maximum*/);
	}
	/**
	 * Create a new BaseGauge.
	 * By default, we're displaying at the specified values.
	 * @param displayvalue The current value of the display.
	 * @param displaymin The current minimum of the display.
	 * @param displaymax The current maximum of the display.
     * @param synchronizer The GaugeSynchronization to use.
	 **/
	public BaseGauge(int displayvalue, int displaymin, int displaymax,GaugeSynchronization synchronizer) {
		// A null synchronizer falls back to ImmediateSynchronization. The PropertyChangeSupport
		// must exist before setValue below fires through it.
		defsynch = ((synchronizer == null) ? (GaugeSynchronization)new ImmediateSynchronization() : synchronizer);
		// Handle the ones which are transient.
        support = new PropertyChangeSupport(this);
        synchronized(currentdisplayvalueslock) {
            currentdisplayvalue = displayvalue;
            currentdisplaymin = displaymin;
            currentdisplaymax = displaymax;
        }
		// Set the current desired bounds.  Not the prettiest way of doing this,
		// but it ensures that everything is more relaxed than the current.
		synchronized(LOCK) {
			// Seeding the desired values with displaymin-1 makes the setValue call below see a
			// different minimum. It therefore stores the values, fires events and starts the
			// updater thread. That thread begins while the subclass constructor has not yet run,
			// so subclass paint and synchronization methods can be called early.
			currentvalue = displaymin -1;
			currentmin = displaymin -1;
			currentmax = displaymin -1;
		}
		// Force the current desired bounds to the desired value.
		setValue(displayvalue,displaymin,displaymax);
	}

	public void addNotify() {
		super.addNotify();
		// paintGauge paints only while this flag is set.
		hasPeer = true;
		repaint();
	}

	public void removeNotify() {
		super.removeNotify();
		hasPeer = false;
	}

	private boolean hasPeer = false;

	/**
	 * Paints the gauge with the objects defined.
	 * This method uses various other hooks which actually paint the gauge.
	 * If graphics is not null, it will always paint there; otherwise
	 * the component's own Graphics is used.
	 * If storedisplay is true, the values are also saved for the next paint session.
	 * This will save the values and therefore guarantee that they are a moment in time.
	 * If no Graphics object is available, or no peer, nothing is painted.
	 * @param storedisplay Whether to save our display values.
	 * @param graphics The Graphics to paint on, or null.
	 * @param displayvalue The current value of the display.
	 * @param displaymin The current minimum of the display.
	 * @param displaymax The current maximum of the display.
	 **/
	private void paintGauge(Graphics graphics,boolean storedisplay,int displayvalue, int displaymin, int displaymax) {
		// Get the screen lock.
		synchronized(screenupdatelock) {
			Dimension size = getSize();
			// Nothing is painted without a peer, a non-empty size or while hidden. The display
			// values are still stored below, so the display keeps moving toward its target when
			// off screen.
			if (hasPeer && (size.height > 0) && (size.width > 0) && (isShowing())) {
				// Get the Graphics.
				boolean outgraphics = (graphics == null);
				if (outgraphics) {
					try {
						// Only a Graphics obtained here is disposed at the end. A Graphics passed
						// in by AWT is left to its owner.
						graphics = getGraphics();
					} catch (Exception e) {
						// Don't worry about it.
					}
				}
				if (graphics != null) {
					// Draw the background.
		            if (ourbackground != null) {
		                // getSize returns a new Dimension, so shrinking it only affects this
		                // paint. With a 200x100 gauge and insets of 5 on each side, the subclass
		                // paints into 190x90, with the origin moved to (5,5) and clipped.
		                Color current = graphics.getColor();
		                // Handle the case of a new background by setting it as the default.
		                graphics.setColor(getBackground());
		                // Paint the background.
		                ourbackground.render(graphics,0,0,size.width,size.height);
		                // Restore it.
		                graphics.setColor(current);
		                // Compensate for the background style having offsets.
		                Insets insets = ourbackground.getInsets();
		                // Modify the size.
		                size.width -= insets.left+insets.right;
		                size.height -= insets.top+insets.bottom;
		                // Repaint the foreground with the specified offsets.
		                graphics.clipRect(insets.left,insets.top,size.width,size.height);
		                // Translate the origin.
		                graphics.translate(insets.left,insets.top);
		            }
					// Grab the current value.
					int displayvalue2,displaymin2,displaymax2,displayvalue3,displaymin3,displaymax3;
	                boolean same;
		            synchronized(currentdisplayvalueslock) {
						// Grab the current values.
		            	displayvalue2 = currentdisplayvalue;
		            	displaymin2 = currentdisplaymin;
		            	displaymax2 = currentdisplaymax;
		            	// AWT repaints pass storedisplay false. They draw the stored display
		            	// values, report them as the previous values too, and never advance them.
		            	if (!storedisplay) {
		            		displayvalue = currentdisplayvalue;
		            		displaymin = currentdisplaymin;
		            		displaymax = currentdisplaymax;
		            	}
		            	// Copy over the display values to local variables
		            	// for paint.
		            	displayvalue3 = displayvalue;
		            	displaymin3 = displaymin;
		            	displaymax3 = displaymax;
		            	// See if we're in the same range.
		            	same = storedisplay && (displaymax == displaymax2) && (displaymin == displaymin2);
		            }
		            // Run the paint for the gauge.
		            try {
		            	// Exceptions from the subclass paint are swallowed, so the updater thread
		            	// keeps running and a Graphics obtained here is still disposed.
		            	paint(graphics,size,displayvalue3,displaymin3,displaymax3,
								same,displayvalue2,displaymin2,displaymax2);
		            } catch (Exception e) {
		                // Don't worry about it.
		            }
					// Release the Graphics we obtained ourselves.
		            if (outgraphics) {
		            	graphics.dispose();
		            	graphics = null;
		            }
				}
			}
			if (storedisplay) {
				// Set the new display values.
	            synchronized(currentdisplayvalueslock) {
	            	currentdisplayvalue = displayvalue;
	            	currentdisplaymin = displaymin;
	            	currentdisplaymax = displaymax;
	            }
			}
		}
	}
	/**
	 * Called to paint the gauge.
	 * This is called both from the AWT paint methods and from the gauge's
	 * updater thread as the display moves towards the desired values.
	 * If an exception occurs, it's simply ignored.
	 * @param graphics The graphics to draw on.
	 * @param size The current size of the Gauge.
	 * @param displayvalue The current value of the display.
	 * @param displaymin The current minimum of the display.
	 * @param displaymax The current maximum of the display.
	 * @param insync Whether the range is unchanged from the previous display.
	 * @param previousdisplayvalue The previous value of the display.
	 * @param previousdisplaymin The previous minimum of the display.
	 * @param previousdisplaymax The previous maximum of the display.
	 **/
	public abstract void paint(Graphics graphics,Dimension size,int displayvalue, int displaymin, int displaymax, boolean insync, int previousdisplayvalue, int previousdisplaymin, int previousdisplaymax);

	/**
	 * The method which continually loops as long as there are animations.
	 * Otherwise, it stops, meaning no synchronization of the display range is
	 * occurring.
	 **/
	public void run() {
        try {
            // Each updater thread opens its own Timer session and always closes it. Exceptions
            // from one step are printed and the loop continues.
            Timer.openTimerSession(Thread.currentThread());
            boolean finished = false;
            while (!finished) {
                try {
                    finished = runGauge();
                } catch (Exception e) {
                    e.printStackTrace();
                    Thread.dumpStack();
                }
            }
        } finally {
            Timer.closeTimerSession(Thread.currentThread());
        }
    }

    /**
     * Order of one step: snapshot the desired values, snapshot the displayed values, ask the
     * synchronization for the next value, clamp it into the desired range, then paint and store
     * it. For example, with a desired range of 0..100 and a proposed next value of 120, 100 is
     * painted.
     */
    private boolean runGauge() {
        boolean finished = false;
        int desiredval,desiredmin,desiredmax;
        synchronized(LOCK) {
            desiredval = currentvalue;
            desiredmin = currentmin;
            desiredmax = currentmax;
        }
        int maxvalue,minvalue;
        int currentval;
        synchronized(currentdisplayvalueslock) {
            currentval = currentdisplayvalue;
            minvalue = currentdisplaymin;
            maxvalue = currentdisplaymax;
        }
        // Calculate the next displayed value.
        int newval = getNextValue(desiredval,desiredmin,desiredmax,currentval,minvalue,maxvalue);
        // Sanity check the new values.
        int updmax = desiredmax;
        int updmin = desiredmin;
        if (newval > updmax) {
            newval = updmax;
        }
        if (newval < updmin) {
            newval = updmin;
        }
        // Now paint the changes.
        paintGauge(null,true,newval,updmin,updmax);
        // See if the targets have changed.
        synchronized(LOCK) {
            // The desired values are read again because a setter may have run during the paint.
            // The sync check must compare against the newest target.
            desiredval = currentvalue;
            desiredmin = currentmin;
            desiredmax = currentmax;
        }
        synchronized(updaterlock) {
            // Get whether we are synchronized.
            boolean insync = isSynchronized(desiredval,desiredmin,desiredmax,newval,updmin,updmax);
            if (insync) {
                // Update the fact that we are synchronized.
                displaysynchronized.set();
            }
            // Check to see whether we should be running some of the time.
            long nexttime = getNextValueDelay(insync);
            // A delay of 0 parks the thread on updaterlock for up to 10 seconds, and notifyGauge
            // can wake it sooner. Only this branch can end the thread. A delay of -1 falls through
            // without waiting, and any other delay is retried until waitUntil returns true.
            if (nexttime == 0) {
                // We're done for now.
                // Wait for someone to notify us of a change,
                // or for 10 seconds.
	            try {
                    Timer.resetTimer(Thread.currentThread());
                    finished = Timer.waitUntil(Thread.currentThread(),10000,updaterlock);
                } catch(InterruptedException e) {
                    // Ignore and finish the calculation.
                }
            } else if ((nexttime != 0) && (nexttime != -1)) {
                // Keep waiting until the delay has passed.
                boolean woke = false;
                while (!woke) {
	                try {
	                    woke = Timer.waitUntil(Thread.currentThread(),nexttime,updaterlock);
	                } catch (InterruptedException e) {
	                    // Just try again.
	                }
	            }
	        }
            // The field is cleared under updaterlock, so a concurrent notifyGauge either wakes
            // this thread before it exits or finds null and starts a new one.
            if (finished) {
                // Okay, we're all done.  Let another one go.
                updaterthread = null;
            }
        }
        return finished;
    }

    /**
     * Waits until the synchronized display is in synch with the requested values.
	 **/
	public void synchronize() {
		// This blocks until the updater thread marks the latch after a step that was in sync.
		displaysynchronized.waitForSet();
	}

    /**
     * Returns the current minimum of the display.
     * @return The min.
     * @see #getMinimum getMinimum
     **/
    public long minimum() {
        return getMinimum();
    }

	/**
	 * Returns the current minimum of the display.
	 * @return The min.
	 **/
	public int getMinimum() {
        synchronized(LOCK) {
            return currentmin;
        }
    }

	/**
	 * Sets the minimum of the display.
	 * @param min The new minimum value.
	 **/
	public void setMinimum(int min) {
        synchronized(LOCK) {
			// LOCK keeps the current value and maximum consistent with the new minimum across the
			// call.
			setValue(currentvalue,min,currentmax);
        }
    }

	/**
	 * Returns the current maximum of the display.
	 * @return The maximum.
	 * @see #getMaximum getMaximum
	 **/
    public long maximum() {
        return getMaximum();
    }

	/**
	 * Returns the current maximum of the display.
	 * @return The maximum.
	 **/
	public int getMaximum() {
        synchronized(LOCK) {
            return currentmax;
        }
    }

	/**
	 * Sets the maximum of the gauge.
	 * The minimum stays the same.
	 * @param max The new maximum value.
	 **/
	public void setMaximum(int max) {
        synchronized(LOCK) {
			setValue(currentvalue,currentmin,max);
        }
    }

	/**
	 * Sets the range of the gauge.
	 * Both the minimum and the maximum are used as the new range.
     * The value will be unchanged, but the range will be.
     * You can query the value using value().
	 * @param min The minimum for the range.
	 * @param max The maximum.
	 **/
	public void setRange(long min, long max) {
        synchronized(LOCK) {
            // Both bounds are cast to int, so values outside the int range are truncated.
            setValue(currentvalue,(int)min,(int)max);
        }
    }

	/**
	 * Similar to setRange(long,long), this sets both the range and current value in
	 * one element.
	 * This will now become the new current value.
	 * @param value The value to change the range to (also changes value).
	 * @param min The new minimum.
	 * @param max The new maximum.
	 **/
	public void setValue(long value, long min, long max) {
        setValue((int)value,(int)min,(int)max);
    }

	/**
	 * Similar to setRange(long,long), this sets both the range and current value in
	 * one element.
	 * This will now become the new current value.
	 * @param value The value to change the range to (also changes value).
	 * @param min The new minimum.
	 * @param max The new maximum.
	 **/
    public void setValue(int value, int min, int max) {
    	boolean fire = false;
    	int oldmin = 0;
    	int oldmax = 0;
    	int oldvalue = 0;
    	int newmin = 0;
    	int newmax = 0;
    	int newvalue = 0;
    	synchronized(LOCK) {
    		// Swap min and max if they are transposed.
	        if (min > max) {
	        	int swap = min;
	        	min = max;
        		max = swap;
	        }

            // Save the current values.
            if ((value != currentvalue) || (min != currentmin) || (max != currentmax)) {
            	oldmin = currentmin;
            	currentmin = min;
            	oldmax = currentmax;
            	currentmax = max;
            	oldvalue = currentvalue;
            	currentvalue = value;

                // Wrapping only applies when the old value was already at or past the edge being
                // crossed. Otherwise the value stops at that edge first. With a range of 0..10, an
                // old value of 5 set to 13 gives 10, but an old value of 10 set to 13 wraps by the
                // span (10) to 3.
                if (wrapvalues && (max > min)) {
                    if ((currentvalue < min) && (oldvalue > min)) {
                        currentvalue = min;
                    }
                    if ((currentvalue > max) && (oldvalue < max)) {
                        currentvalue = max;
                    }
                    while (currentvalue < min) {
                        currentvalue += max - min;
                    }
                    while (currentvalue > max) {
                        currentvalue -= max - min;
                    }
                    // This is a last guard that keeps the wrapped value at or above the minimum.
                    if (currentvalue < min) {
                        currentvalue = min;
                    }
                } else {
                    if (currentvalue < min) {
                        currentvalue = min;
                    }
                    if (currentvalue > max) {
                        currentvalue = max;
                    }
                }
                // Whatever it was assigned, mark it as not synchronized yet.
                displaysynchronized.reset();

                fire = true;
                newmin = min;
                newmax = max;
                newvalue = currentvalue;
            }
    	}
        // Events are fired after LOCK is released here. When this is reached through
        // setValue(int), setMinimum, setMaximum, setRange or adjustValue, the caller still holds
        // LOCK while listeners run.
        if (fire) {
        	// Fire changes without the lock.
        	if (oldmin != newmin) {
        		support.firePropertyChange("minimum",new Integer(oldmin),new Integer(newmin));
        	}
        	if (oldmax != newmax) {
        		support.firePropertyChange("maximum",new Integer(oldmax),new Integer(newmax));
        	}
        	if (oldvalue != newvalue) {
        		support.firePropertyChange("value",new Integer(oldvalue),new Integer(newvalue));
        	}
            notifyGauge();
            // An adjustment event is sent for every accepted change, including one that only
            // changes the range, and it carries the clamped or wrapped value.
            notifyAdjustmentValueChanged(new AdjustmentEvent(this,AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,AdjustmentEvent.TRACK,newvalue));
        }
    }

	/**
	 * Sets the current value of the gauge.
	 * @param value The new current value.
	 * @see #setValue(int, int, int) setValue(int,int,int)
	 **/
	public void setValue(int value) {
    	synchronized(LOCK) {
            setValue(value,currentmin,currentmax);
    	}
    }

    /**
	 * Sets the current value of the gauge.
	 * @param value The new current value.
     **/
	public void setValue(long value) {
        setValue((int)value);
    }

	/**
	 * Returns the current value of the gauge.
	 * @return The current gauge value.
	 * @see #setValue(int, int, int) setValue(int,int,int)
	 **/
    public long value() {
        return getValue();
    }


	/**
	 * Returns the current value of the gauge.
	 * @return The current gauge value.
	 * @see #setValue(int, int, int) setValue(int,int,int)
	 **/
    public int getValue() {
        int val;
        synchronized(LOCK) {
            val = currentvalue;
        }
        return val;
    }

	/**
	 * Adds the specified listener for property change events.
	 * @param listen The listener to add.
	 **/
	public void addPropertyChangeListener(PropertyChangeListener listen) {
		support.addPropertyChangeListener(listen);
	}

	/**
	 * Removes the specified listener for property change events.
	 * @param listen The listener to remove.
	 **/
	public void removePropertyChangeListener(PropertyChangeListener listen) {
		support.removePropertyChangeListener(listen);
	}
	/**
	 * Get the support which handles PropertyChangeListeners.
	 * @return The handler for PropertyChangeListeners.
	 **/
	protected PropertyChangeSupport getSupport() {
		return support;
	}
	/**
	 * This reads in the serialized data specified in BaseGauge.
	 **/
	private void readObject(ObjectInputStream os) {
		// Read failures are printed and rethrown. The transient fields are rebuilt afterwards, and the
		// locks must exist before notifyGauge, which locks updaterlock, restarts the updater
		// thread.
		try {
			os.defaultReadObject();
		} catch (Exception e) {
			System.out.println(e.toString());
			throw new IllegalStateException(e.toString());
		}
		updaterthread = null;
		waiting = null;
		ourbackground = null;
		accumulator = null;
		screenupdatelock = new Object();
        updaterlock = new Object();
        waitinglock = new Object();
        LOCK = new Object();
        currentdisplayvalueslock = new Object();
		// If accumulation was enabled when serialized, this creates a fresh Timer, because the old
		// one is transient.
		resetAccumulator();
        notifyGauge();
	}

}
