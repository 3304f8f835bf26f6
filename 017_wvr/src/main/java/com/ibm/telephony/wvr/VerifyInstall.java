package com.ibm.telephony.wvr;

import com.ibm.hursley.devtools.Logger;
import com.ibm.hursley.devtools.MessageCatalogue;
import com.ibm.hursley.devtools.NLSServices;
import com.ibm.telephony.beans.directtalk.ApplicationProperties;

import java.util.MissingResourceException;

/**
 * This application verifies the installation by waiting for a call and
 * invoking the VerifyInstallApp application on it, retrying up to 30 times.
 **/
public class VerifyInstall extends WVRApplication
{

   /** This is the sccsid for this product
     *  It can be extracted from the object files using the UNIX 'what' command
   **/
   public  static final String
      sccsid =
         "@(#) wrapper/com/ibm/telephony/wvr/" +
              "VerifyInstall.java, Wrapper, Free " +
              "SID=1.4 modified " +
              "03/08/29 18:36:48 extracted 03/09/04 12:39:24";
   static final String copyright =
   "Licensed Materials - Property of IBM "
+ "5648-A79 "
+ "(C) Copyright IBM Corp. 1998, 2003 "
+ "All Rights Reserved. "
+ "US Government Users Restricted Rights - Use, duplication or "
+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * This is the MessageCatalogue that contains DirectTalk-specific messages
    * and text for logging.
    **/
   private MessageCatalogue mc = null;


   public void voiceMain() throws WVRException
   {
      try
      {
         // Initialize the message catalogue classes
         Logger.setDefaultModulePrefix("DTJ") ;
         // If the catalogue cannot be found, the exception text is printed and the run goes on
         // with mc left null.
         mc = NLSServices.getMessageCatalogue("com.ibm.telephony.directtalk.DTJMessages");
         Logger.addLogCatalogue(mc);
      }
      catch (MissingResourceException mre)
      {
         System.out.println("MissingResourceException: " + mre.getMessage());
      }

      WVR wvr = null;

      // A WVR cannot be built without properties, so the process exits with -1 before waiting for
      // any call.
      ApplicationProperties myProperties = getApplicationProperties();
      if (myProperties == null)
      {
         // ALWAYS print this message to console
         System.out.println("VerifyInstall: Failed to get application properties, exiting.");
         System.exit(-1);
      }

      try
      {
         wvr = new WVR(this, myProperties);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         System.exit(-1);
      }


      // Sleep until a phone call is received
      Call call = wvr.waitForCall();

      // This allows up to 30 attempts with a one-second pause after each failure, about 30 seconds
      // in total.
      int tryCount = 30;
      while (tryCount > 0)
      {
         try
         {
            call.invokeApplication("VerifyInstallApp", false);
            // Success leaves the loop at once and skips the pause.
            break;
         }
         catch (WVRException wvre)
         {
            // retry after a pause
         }

         try
         {
            // An interrupt only cuts this pause short; the countdown still continues.
            Thread.sleep(1000);
         }
         catch (InterruptedException e1) {}

         tryCount--;
      }

      // This is reached after a success or after all 30 attempts fail, so the call is handed back
      // either way.
      call.returnCall();
   }
}
