package com.ibm.telephony.directtalk;

public class DTApplication extends Thread {


public static final String sccsid =
  "@(#) com/ibm/telephony/directtalk/DTApplication.java, ApplicationManager, Park, updtIY51179 SID=1.2 modified 98/06/22 10:55:49 extracted 04/01/14 20:01:55";
public static final String copyright =
  "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /**
   * This method is intended to be used by descendants
   */
  public void run() {}
  
  /**
   * Called to indicate to this thread that the application has been shutdown. 
   */
  public void end() {
    // Thread.stop ends the thread by throwing ThreadDeath wherever it is currently executing.
    stop();
  }
}
