/*
 * Holds a class, a name and an editable flag, each set once by the constructor. It has no behavior
 * of its own.
 */
package com.ibm.telephony.beans.media;

/* @(#) com/ibm/telephony/beans/media/MediaTypeAttrs.java, MediaBeans, Park, updtIY51179 SID=1.2 modified 98/06/22 10:56:54 extracted 04/01/14 20:04:25 */


public class MediaTypeAttrs
{
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final String sccsid = "@(#) com/ibm/telephony/beans/media/MediaTypeAttrs.java, MediaBeans, Park, updtIY51179 SID=1.2 modified 98/06/22 10:56:54 extracted 04/01/14 20:04:25";

  /**
   * Package-visible with no accessors, so only code in this package can read or change them.
   */
  Class cl;
  String name;
  boolean editable;

  public MediaTypeAttrs(Class cl, String name, boolean editable)
  {
    this.cl = cl;
    this.name = name;
    this.editable = editable;
  }
}
