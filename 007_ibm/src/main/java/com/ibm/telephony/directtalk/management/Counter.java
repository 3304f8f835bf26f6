/*
 * Counter keeps three package-visible int tallies, each starting at zero, and three constants, 1
 * to 3, that pair with them by name.
 */
package com.ibm.telephony.directtalk.management;

/**
 * Counters
 ******************************************************************************
 */
class Counter
{
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/management/Counter.java, SystemManagement, Park, updtIY51179 SID=1.2 modified 01/07/05 11:27:21 extracted 04/01/14 20:03:46";
   public static final String copyright = "Licensed Materials - Property of Sample Vendor 5648-A79 (C) Copyright Sample Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

  /**
   * These codes start at 1, not 0, so they cannot be used unchanged as zero-based array indexes.
   */
  static final int IN     = 1;
  static final int OUT    = 2;
  static final int ACTIVE = 3;

  int ins     = 0;
  int outs    = 0;
  int actives = 0;

}
