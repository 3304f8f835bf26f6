package com.ibm.hci.toolkit.gauge;

/**
 * The interface to objects capable of rendering variable-length values to the
 * screen.
 * <p>
 * In general, a gauge can represent any integer value.  Related to gauge
 * display is a minimum and maximum value.  A gauge will normally represent
 * values only within a certain range.
 */
public interface Gauge {

/**
 * The copyright message.
 */
public static final String copyright = "\n\n(c) Copyright Example Software Inc. 1997 (1996).\n\n";

/**
 * Adjusts the gauge value.
 *
 * @param  delta  the adjustment
 */
void adjustValue(int delta);

/**
 * Sets the long gauge value.
 *
 * @param  value  the value to seed
 */
void setValue(long value);

/**
 * Sets the integer gauge value.
 *
 * @param  value  the value to seed
 */
void setValue(int value);

/**
 * Sets the long gauge value and updates the gauge range.
 *
 * @param  value  the value to seed
 * @param  minimum  the minimum gauge value
 * @param  maximum  the maximum gauge value
 */
void setValue(long value, long minimum, long maximum);

/**
 * Sets the int gauge value and updates the gauge range.
 *
 * @param  value  the value to seed
 * @param  minimum  the minimum gauge value
 * @param  maximum  the maximum gauge value
 */
void setValue(int value, int minimum, int maximum);

/**
 * Retrieves the current value of the gauge.
 *
 * @return  the value
 */
long value();

/**
 * Retrieves the current value of the gauge.
 *
 * @return  the value
 */
int getValue();

/**
 * Sets the range of values for the gauge.
 *
 * @param  min  the minimum value
 * @param  max  the maximum value
 */
void setRange(long min, long max);

/**
 * Retrieves the minimum value of the gauge's range.
 *
 * @return minimum value
 */
long minimum();

/**
 * Retrieves the minimum value of the gauge's range.
 *
 * @return minimum value
 */
int getMinimum();

/**
 * Retrieves the maximum value of the gauge's range.
 *
 * @return maximum value
 */
long maximum();

/**
 * Retrieves the maximum value of the gauge's range.
 *
 * @return max value
 */
int getMaximum();

/**
 * Synchronizes the displayed value of the gauge with the most current range
 * and value settings.
 */
void synchronize();
}
