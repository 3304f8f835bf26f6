/*
 * Column keeps one heading string, given at construction, and declares constants numbering six
 * application columns 0 to 5.
 */
package com.ibm.telephony.directtalk.management;

/**
 * Column heading
 ******************************************************************************
 */
class Column
{
  public final static String sccsid = "@(#) com/ibm/telephony/directtalk/management/Column.java, SystemManagement, Park, updtIY51179 SID=1.2 modified 01/07/05 11:27:20 extracted 04/01/14 20:03:46";
   public final static String copyright = "Licensed Materials - Property of Sample Vendor 5648-A79 (C) Copyright Sample Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
  /**
   * Values run 0 to 5 without gaps, so they work as zero-based indexes.
   */
  static final int APP_NAME     = 0;
  static final int APP_TOTAL    = 1;
  static final int APP_IN_CALL  = 2;
  static final int APP_WAIT_IN  = 3;
  static final int APP_WAIT_OUT = 4;
  static final int APP_APP_NODE = 5;

  /**
   * Not final, so code in this package may replace the heading later.
   */
  String heading;

  public Column( String heading )
  {
    this.heading = heading;
  }

}
