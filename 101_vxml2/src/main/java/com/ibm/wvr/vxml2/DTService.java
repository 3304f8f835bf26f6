/*
 * Extends the Service contract with a service key, a locale, a use count and session information,
 * all declared here without bodies, so each implementation decides how they are stored and
 * checked.
 */
package com.ibm.wvr.vxml2;

import com.ibm.vxi.srvc.Service;

import java.util.Locale;

public interface DTService extends Service{
  public static final String copyright = "Licensed Materials - Property of Acme Ltd 5648-A79 (C) Copyright Acme Ltd 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd";
  public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTService.java, vxml2, Free, updtIY51400 SID=1.1 modified 03/03/14 15:04:43 extracted 04/02/11 23:10:47";

  public void setServiceKey(Object servicekey);
  public Object getServiceKey();

  public void setLocale(Locale loc);

  public void incUseCount();
  public void decUseCount();
  public int  getUseCount();

  public void setSessionInfo(Object sessionInfo);
}
