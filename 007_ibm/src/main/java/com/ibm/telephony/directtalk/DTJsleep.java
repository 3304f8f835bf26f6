package com.ibm.telephony.directtalk;

/**
 * Internal sleep program, so we do it in a platform independent way.
 */
public class DTJsleep implements Runnable {
  
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTJsleep.java, Install, Park, updtIY51179 SID=1.2 modified 00/09/13 17:27:43 extracted 04/01/14 20:05:34";
  static final String copyright=
    "Licensed Materials - Property of IBM " +
    "5648-A79 " +
    "(C) Copyright IBM Corp. 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract with IBM Corp.";
  
  /**
   * Static so that run() sees the value main parsed.
   */
  static int numberOfSeconds;
  // Thread that provides the sleep function
  Thread sleepThread = null;
  
  /**
   * Entry point for the program.
   */
  public static void main(String[] args) {

    try {
      // A missing argument defaults to 10 seconds; a non-numeric one throws NumberFormatException,
      // which is not caught here.
      numberOfSeconds = new Integer(args[0]).intValue();
    } 
    catch (ArrayIndexOutOfBoundsException e) {
      // Default to ten seconds
      numberOfSeconds = 10;
    }

    // Zero or a negative number exits with code 1.
    if (numberOfSeconds < 1) {
      System.out.println("Invalid number of seconds specified - must be greater than 0");
      System.exit(1);
    }
    new DTJsleep();
  }
  
  /**
   * Sole Constructor.
   */
  public DTJsleep() {
    sleepThread = new Thread(this);
    sleepThread.start();
  }
  
  /**
   * Implementation of Runnable's run() method.
   */
  public void run() {
    try {
      Thread.sleep(numberOfSeconds*1000);
    } 
    catch (InterruptedException ie) {
    }
    // Exits with 0 whether the sleep finished or was interrupted.
    System.exit(0);
  }
}
