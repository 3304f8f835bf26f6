package com.ibm.telephony.wvr;

import com.ibm.hursley.devtools.Logger;
import com.ibm.hursley.devtools.MessageCatalogue;
import com.ibm.hursley.devtools.NLSServices;
import com.ibm.telephony.beans.directtalk.ApplicationProperties;

import java.util.MissingResourceException;

/**
 * Verifies the installation by waiting for a call and invoking the
 * VerifyInstallApp application on it.
 *  */
public class VerifyInstall
    extends WVRApplication
{
    
    /**
     * VerifyInstall constructor.
     * */
    public VerifyInstall() {
    }

    // Declare copyright
    static final String copyright =
        "Licensed Materials - Property of Example " +
        "5648-A79 (C) Copyright Example Corp. 1998, 2003 All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or " +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Entry point of the application. Retries invoking the application
     * up to 30 times, one second apart, before returning the call.
     * */
    public void voiceMain()
        throws com.ibm.telephony.wvr.WVRException
    {
        // A missing message catalogue is only printed. The run carries on without the catalogue
        // being added to the logger.
        try {
            Logger.setDefaultModulePrefix("DTJ");

            // Get reference to error catalogue
            mc = NLSServices.getMessageCatalogue(
                "com.ibm.telephony.directtalk.DTJMessages");

            // Add Message Catalogue
            Logger.addLogCatalogue(mc);}
        catch (MissingResourceException e) {
            System.out.println("MissingResourceException: " + e.getMessage());}
        WVR wvr = null;
        Call call = null;
        ApplicationProperties appProp = this.getApplicationProperties();
        // Without application properties no WVR can be built, so the process exits with status -1.
        if (appProp == null) {
            System.out.println("VerifyInstall: Failed to get application properties, exiting.");
            System.exit( -1);
        }    
        try {
            wvr = new WVR(this, appProp);}
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("VerifyInstall: Failed to create WVR, exiting.");
            System.exit( -1);}
        // With 30 attempts and a 1000 ms pause after each failure, the call waits about 30 seconds
        // for the application.
        int attempts = 30;
        // Only one call is taken, and every retry invokes the application on this same call.
        call = wvr.waitForCall();    
        while(attempts>0) {
            try {
                call.invokeApplication("VerifyInstallApp", false);
                break;}
            catch(WVRException e) {
                // An interrupt during the pause is ignored, so only the attempt count ends the
                // loop.
                try { Thread.sleep(1000); } catch(InterruptedException ex) { }
                attempts--;
            }
        }
        // Runs whether the invoke succeeded or all 30 attempts failed. The last WVRException is
        // not rethrown.
        call.returnCall();
    }

    // Declare 'mc' as Message Catalogue
    private MessageCatalogue mc;

    // Declare SCCS identifier
    public static final String sccsid =
        "@(#) wrapper/com/ibm/telephony/wvr/" +
        "VerifyInstall.java, Wrapper, Free, updtIY51400 " +
        "SID=1.6 modified 03/09/12 16:27:00 " +
        "extracted 04/02/11 23:10:21";

}
