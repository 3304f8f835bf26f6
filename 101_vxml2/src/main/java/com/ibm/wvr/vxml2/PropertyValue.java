package com.ibm.wvr.vxml2;

import java.io.Serializable;

/**
 * A service property: the string it was set from (str) and its parsed value (obj).
 */
public class PropertyValue implements Cloneable, Serializable {

  public String str;
  public Object obj;

  public PropertyValue(String str, Object obj) {
    this.str = str;
    this.obj = obj;
  }

  public Object clone() {
    return new PropertyValue(str, obj);
  }

  public String toString() {
    return str;
  }
}
