package com.ibm.hci.toolkit.gauge.bean;

import com.ibm.hci.toolkit.gauge.Counter;
import com.ibm.hci.toolkit.graphics.ImageUtils;

import java.awt.Image;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * The RollingCounter JavaBean.
 */
public class RollingCounter extends Counter implements Serializable {
  /**
   * There is one image per digit value, which caps the base at 16.
   */
  static private final int numberOfImages = 16;
  static Class rollingCounterClass = null;

  public static String copyright() {
    return "\n\n" + "(c) Copyright IBM Corporation 1997 (1996)." + "\n\n";
  }

  public RollingCounter() {
    super(getImages());
    setBase(10);
  }

  /**
   * Loads blroll_0.jpg through blroll_15.jpg from the jar; image i draws digit i.
   */
  private static Image[] getImages() {
    Image[] digitImages = new Image[numberOfImages];
    String path = "";

    for(int i = 0; i < numberOfImages; i++) {
      path = "images/blroll_" + i + ".jpg";
      digitImages[i] = ImageUtils.getImageFromJar( path, rollingCounterClass != null ? rollingCounterClass : (rollingCounterClass = classForName("com.ibm.hci.toolkit.gauge.bean.RollingCounter")));
    }
    return digitImages;
  }

  // set the base in which the counter will be counting.
  // BUT REMEMBER - it CANNOT be any ole base!!!!
  public void setBase(int newBase) {
    // Bases outside 2..16 are ignored without notice. No image exists for a digit above 15.
    if(newBase > 1 && newBase <= numberOfImages) {
      super.setBase(newBase);
    }
  }

  /**
   * The digit count is recomputed whenever the range changes, so the display fits the new limits.
   */
  public void setMaximum(int value) {
    super.setMaximum(value);
    setPositiveNumberOfDigits();
  }

  public void setMinimum(int value) {
    super.setMinimum(value);
    setPositiveNumberOfDigits();
  }
  
  /**
   * The digit images are reloaded after reading. A read failure is rethrown as an unchecked
   * exception, so no partly read object is returned.
   */
  private synchronized void readObject( ObjectInputStream in ) {
    try {
      in.defaultReadObject();
    } catch (Exception e) {
      throw new RuntimeException(e.toString());
    }
    setDigitImages(getImages());
  }
  
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
