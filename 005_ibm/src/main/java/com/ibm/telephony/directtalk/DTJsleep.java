package com.ibm.telephony.directtalk;

/** 
 * <b>Name:</b><br>
 * DTJsleep <br><br>
 * <b>Function:</b><br>
 * Pause the sender of this command for a given number of seconds.<br><br>
 *
 * <b>Syntax:</b><br>
 * The command is invoked as follows:<br>
 * DTJsleep pauseTime<br><br>
 *
 * <b>Notes:</b><br>
 * <ol><li>pauseTime defines the number of seconds to sleep and must be greater than zero 
 * (if it is not specified a default of 10 seconds is used)</ol><br>
 */

public class DTJsleep implements Runnable
{
   
   static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTJsleep.java, Install, Free, updtIY51400 SID=1.2 modified 00/09/13 17:27:43 extracted 04/02/11 22:56:46";
   
   static int numberOfSeconds;
   Thread sleepThread = null;

   public static void main(String arguments[])
   {
      try
      {
         // With no argument, the catch below falls back to 10 seconds.
         numberOfSeconds = Integer.parseInt (arguments[0]);
      } catch (ArrayIndexOutOfBoundsException notstartedsystem)
      {
         numberOfSeconds = 10;
      } catch (NumberFormatException notanumber)
      {
         numberOfSeconds = 0;
      }
      
      // Zero and negative values end the process with status 1 before any thread starts.
      if (numberOfSeconds < 1)
      {
         System.out.println ("Invalid number of seconds specified - must be greater than 0");
         System.exit (1);
      }
         
      new DTJsleep();
   }
   
   /**
    * Starts the sleeping thread at once. The thread is not a daemon, so the JVM stays up after
    * main returns until run() calls System.exit.
    */
   public DTJsleep()
   {
      sleepThread = new Thread(this);
      sleepThread.start();
   }

   public void run()
   {
      try
      {
         // Thread.sleep takes milliseconds, so 10 seconds becomes 10000.
         Thread.sleep (numberOfSeconds * 1000);
      }
      catch (InterruptedException ie)
      {
      }
      // Exits with status 0 even when the sleep was interrupted.
      System.exit(0);
   }
}
