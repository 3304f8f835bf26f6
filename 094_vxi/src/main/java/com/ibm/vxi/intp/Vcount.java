package com.ibm.vxi.intp;

import java.util.HashMap;

/*
 * View data that keeps a map of counters.
 */
class Vcount extends Vdata {

  /**
   * Created on first use by getCounters, so views that never count hold no map.
   */
  HashMap counters = null;

  /*
   * Gets the counters, creating the map on first use.
   * @return HashMap
   */
  public HashMap getCounters() {
    if (counters == null)
      counters = new HashMap(5);
    return counters;
  }

  public void clear() {
    super.clear();
    // The map is kept but emptied, and super resets the filled flag.
    if (counters != null)
      counters.clear();
  }
}
