package com.ibm.vs.dbapi;

/**
 * Final, so it cannot be subclassed; it holds only constant strings and no state.
 */
public final class Copyright
{
  // SCCSID holds a Source Code Control Information Id.
  public final static String sccsid = "@(#) com/ibm/vs/dbapi/Copyright.java, Copyright, Park, updtIY51179 SID=1.4 modified 01/10/01 13:52:24 extracted 04/01/14 20:03:32";
  // SHORT_STRING holds the copyright text.
  public final static String SHORT_STRING = "Licensed Materials - Property of Sample Vendor 5648-A79 (C) Copyright Sample Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
}
