/*
 * Serializable value holder for the settings of one recording: target URI, media format, maximum
 * time, beep flag and final silence, plus the listener and service it works with. The constructor
 * only stores its arguments.
 */
package com.ibm.wvr.vxml2;

import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.aud.AudListener;

import java.io.Serializable;

/**
* Record definition
*/
public class Recording
  implements Serializable
{
  public static final String  copyright =
    "Licensed Materials - Property of Example Corp "
      + "5648-A79 "
      + "(C) Copyright Example Corp. 1998, 2003 All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
      + "by GSA ADP Schedule Contract with Example Corp.";
  public static final String  sccsid =
    "@(#) com/ibm/wvr/vxml2/Recording.java, vxml2, Free, updtIY51400 SID=1.2 modified 03/04/07 13:54:50 extracted 04/02/11 23:10:50";

  String uri;
  String mediaFormat;
  long maxtime;
  boolean beep;
  long finalsilence;

  public Recording(String uri,String mediaFormat, long maxtime, boolean beep,
				long finalsilence, AudListener l, Service s)
  {
    this.uri = uri;
    this.mediaFormat = mediaFormat;
    this.maxtime = maxtime;
    this.beep = beep;
    this.finalsilence = finalsilence;
    this.listener = l;
    this.service = s;
  }

  /**
   * Transient, so service and listener are not serialized and are null in a deserialized copy.
   */
  transient Service service;
  transient AudListener listener;

  /**
   * Lists only uri, mediaFormat, beep and finalsilence; maxtime, listener and service are left
   * out.
   */
  public String toString()
  {
    return "Recording(uri="+uri+
                        ",mediaFormat="+mediaFormat+
			",beep="+beep+
			",finalsilence="+finalsilence
	     +")";
  }

}
