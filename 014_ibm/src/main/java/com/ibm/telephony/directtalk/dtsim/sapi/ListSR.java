package com.ibm.telephony.directtalk.dtsim.sapi;

import com.ibm.telephony.directtalk.PlugInException;

/**
 * ListSR
 * This class prints out a list of the Speech Recognition engines installed on
 * the system.  Also displays any specific requirements the engine has.
 */
public class ListSR 
{
    public static final String sccsid      = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/ListSR.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:30:51 extracted 04/01/14 20:10:21";
    public static final String copyright   = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	public static void main (String args[]) {

		// Make sure we have access to the dtsimsapi.dll library.
    	try {
			// On Windows the name maps to dtsimsapi.dll. Exit code 2 means the library could not
			// be loaded.
			// The engine stand-in (dtsim.SpeechEngine) needs no native library.
    	} catch (UnsatisfiedLinkError e) {
			System.out.println("Error: dtsimsapi.dll is missing.");
            System.exit(2);
    	}

		// List the SR engines registered that have the required features.
		try {
				SRModeInfo[] modes = SRImpl.listModes();

				for (int i=0; i < modes.length; i++) {
   		   	   // Only engines with the required features are printed. If none qualify, nothing is
   		   	   // printed and the exit code is still 0.
   		   	   if (modes[i].hasRequiredFeatures())
		      	     System.out.println(modes[i]);
				}
    	} catch (PlugInException e) {
        		// Exit code 1 means listModes failed.
        		System.out.println("There are no supported speech recongition engines installed.");
        		System.exit(1);
    	}


    	System.exit(0);
	}
}
