package com.ibm.hci.toolkit.gauge.bean;

import java.io.Serializable;

/**
 * The Thermometer JavaBean.
 */

public class Thermometer extends com.ibm.hci.toolkit.gauge.Thermometer implements Serializable {

  public static String copyright() {
    return "\n\n" + "(c) Copyright IBM Corporation 1997 (1996)." + "\n\n";
  }
}
