package com.ibm.vxi.intp;

/**
 * The Util class contains the functions that are common used by various classes
 * of this package.
 *
 */
class Util {
  /**
   * Returns cnt spaces. cnt must run from 0 up to the literal's length, or substring throws.
   */
  static final String pad(int cnt) {
    return "                                                                                    " //$NON-NLS-1$
        .substring(0, cnt);
  }
}
