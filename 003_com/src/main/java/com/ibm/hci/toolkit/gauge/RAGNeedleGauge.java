/*
 * Builds a needle gauge whose scale is coloured in red, amber and green bands split at two
 * thresholds. The gradient is rebuilt from the thresholds whenever they or the value range change,
 * and applied through setScaleColorGradient so the cached dial is redrawn. The gradient is always
 * drawn inside the dial, with no inner image.
 */
package com.ibm.hci.toolkit.gauge;

import com.ibm.hci.toolkit.graphics.ColorGradient;

import java.awt.Color;

public class RAGNeedleGauge extends NeedleGauge {
public static String copyright()
{
  return "\n\n" 
  		+"(c) Copyright Northwind Labs 1997 (1996).\n\n";
}

 private static final Color redCol = new Color(204, 0, 0),
  amberCol = new Color(255, 204, 0), greenCol = new Color(102, 204, 0);
 
 /**
  * RAValue is the boundary between the red and amber bands; AGValue is the boundary between amber
  * and green.
  */
 private int RAValue, AGValue;
 
 public RAGNeedleGauge(int initialValue, int minimum, int maximum, int ticks, String title, Color needleColor,
  int RAValue, int AGValue)
 {
  super(initialValue, minimum, maximum, ticks, title, needleColor, getGradient(minimum, maximum, RAValue, AGValue),
   false, null);
  this.RAValue = RAValue;
  this.AGValue = AGValue;
 }

 public RAGNeedleGauge(int initialValue, int minimum, int maximum)
 {
  // Places the thresholds at one quarter and three quarters of the range; for example, 0..200
  // gives 50 and 150.
  this(initialValue, minimum, maximum, 10, null, Color.black, (maximum - minimum) / 4 + minimum, (maximum - minimum)
   * 3 / 4 + minimum);
 }

 public RAGNeedleGauge()
 {
  this(0, 0, 100, 10, null, Color.black, 33, 66);
 }
 
 /**
  * The band order depends on which threshold is higher. Each band is added with its span in value
  * units, so the spans sum to max - min, and the whole gradient is reversed at the end. Example
  * with range 0..100, RA 33 and AG 66: green 34, amber 33, red 33.
  */
 private static ColorGradient getGradient(int minimum, int maximum, int RAThreshold, int AGThreshold)
 {
  ColorGradient g = new ColorGradient();
  
  if (AGThreshold < RAThreshold)
  {
   g.add(redCol.darker(), redCol, maximum - RAThreshold, maximum - RAThreshold);
   g.add(amberCol.darker(), amberCol, RAThreshold - AGThreshold,
    RAThreshold - AGThreshold);
   g.add(greenCol.darker(), greenCol, AGThreshold - minimum, AGThreshold - minimum);
  }
  else
  {
   g.add(greenCol, greenCol.darker(), maximum - AGThreshold, maximum - AGThreshold);
   g.add(amberCol, amberCol.darker(), AGThreshold - RAThreshold, AGThreshold - RAThreshold);
   g.add(redCol, redCol.darker(), RAThreshold - minimum, RAThreshold - minimum);
  }
  return g.reverse();
 }
 
 public int getRAThreshold()
 {
  return RAValue;
 }
 
 public void setRAThreshold(int RAThreshold)
 {
  // Thresholds outside the current range, or unchanged ones, are ignored.
  if (RAThreshold >= getMinimum() && RAThreshold <= getMaximum() && RAThreshold != RAValue)
  {
   int p = RAValue;
   RAValue = RAThreshold;
   getSupport().firePropertyChange("RAThreshold", new Integer(p),
    new Integer(RAValue));
   setScaleColorGradient(getGradient(getMinimum(), getMaximum(), RAValue, AGValue));
  }
 }
 
 public int getAGThreshold()
 {
  return AGValue;
 }
 
 public void setAGThreshold(int AGThreshold)
 {
  if (AGThreshold >= getMinimum() && AGThreshold <= getMaximum() && AGThreshold != AGValue)
  {
   int p = AGValue;
   
   AGValue = AGThreshold;
   
   getSupport().firePropertyChange("AGThreshold", new Integer(p),
    new Integer(AGValue));
   
   setScaleColorGradient(getGradient(getMinimum(), getMaximum(), RAValue, AGValue));
  }
 }
 
 /**
  * Reads the old range under the lock while setting the value. If the range changed, both
  * thresholds are clamped into the new range without property events and the gradient is rebuilt;
  * for example, RA 66 with a new range of 0..50 becomes 50.
  */
 public void setValue(int value, int minimum, int maximum)
 {
  int pMinimum = 0, pMaximum = 0;
	 synchronized(LOCK)
	 {
  		pMinimum =getMinimum();
  		pMaximum = getMaximum();
  		super.setValue(value, minimum, maximum);
	 }
  
  if (pMaximum != getMaximum() || pMinimum != getMinimum())
  {
   RAValue = Math.max(getMinimum(), Math.min(getMaximum(), RAValue));
   AGValue = Math.max(getMinimum(), Math.min(getMaximum(), AGValue));
   setScaleColorGradient(getGradient(getMinimum(), getMaximum(), RAValue, AGValue));
  }
 }
}
