package com.ibm.telephony.directtalk;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * <p>
 * Changes the locale of the entries in the DTSim voice data map file, keeping a
 * backup of the old file.
 * </p>
 */
public class DTSimChangeVoiceDataLocale
{
	public static final String sccsid =
		"@(#) dtsim/com/ibm/telephony/directtalk/DTSimChangeVoiceDataLocale.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:24:12 extracted 04/01/14 20:09:15";
	public static final String copyright = 
		"Licensed Materials - Property of IBM 5648-A79 "
		+ "(C) Copyright IBM Corp. 1998, 2001 "
		+ "All Rights Reserved. US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with IBM Corp.";
	
	public DTSimChangeVoiceDataLocale()
	{
		// Do nothing
	}

	static
	public void main(String args[])
	{
		String voiceDataMapFile = "";
		// The default target keeps only the language of the default locale, with no country.
		Locale newLocale = new Locale(Locale.getDefault().getLanguage(),"");
		Locale oldLocale = null;
		boolean verbose = false;
		
		// Get the name of the VoiceDataMap file from the DTSim properties
		try
		{
			// Any failure to read the bundle or the key ends the program with status 1.
			ResourceBundle bundle = ResourceBundle.getBundle("dtsim");
			voiceDataMapFile = bundle.getString("VoiceDataMapFile");
		}
		catch (Exception exc)
		{
			System.err.println("Cannot find the name of the voice data map file in dtsim.properties.");
			System.exit(1);
		}
		
		// Is this command verbose or not?
		if (System.getProperty("VERBOSE") != null)
		{
			verbose = true;
		}

		// If there are not at least one argument, print a usage message and exit
		if (args.length < 1)
		{
			System.out.println("Syntax: java ChangeVoiceDataLocale old_locale [new_locale]");
			System.exit(1);
		}

		// Perform some sanity checking
		File mapfile = new File(voiceDataMapFile);
		// Both read and write access are required, because the map file is renamed to the backup
		// and then replaced.
		if (!mapfile.canRead())
		{
			System.err.println("Voice data map file " + voiceDataMapFile
				+ " does not exist or is not readable");
			System.exit(1);
		}
		if (!mapfile.canWrite())
		{
			System.err.println("Voice data map file " + voiceDataMapFile
				+ " is not writable");
			System.exit(1);
		}
		
		// Validate the old_locale
		oldLocale = VoiceResponseLocale.makeLocale(args[0], false);
		if (oldLocale == null)
		{
			System.err.println(args[0]+" is not a valid locale.");
			System.exit(1);
		}
		
		// Was a new_locale specified?
		if (args.length > 1)
		{
			// Validate the new_locale
			newLocale = VoiceResponseLocale.makeLocale(args[1], false);
			if (newLocale == null)
			{
				System.err.println(args[1]+" is not a valid locale.");
				System.exit(1);
			}
		}
		
		// Open the voice data map file
		try
		{
			// The converted map goes to a ".new" file first, so a VoiceManagerException here
			// leaves the original map file untouched.
			DTSimVoiceDataMap oldMap = (DTSimVoiceDataMap)VoiceDataMap.readMap(voiceDataMapFile, null);
			oldMap.changeLocale(oldLocale, newLocale, verbose);
			VoiceDataMap.writeMap(oldMap, voiceDataMapFile + ".new", null);
			
			// At this point, the VDM file has been successfully converted. Go ahead and flip
			// the files
			File bak = new File(voiceDataMapFile + ".bak");
			File orig = new File(voiceDataMapFile + ".new");
			// An earlier backup is deleted so the rename below can take its name, and that older
			// backup is lost.
			if (bak.exists())
			{
				bak.delete();
			}
			// Order matters: the current map moves to ".bak" first, and then ".new" takes the
			// original name.
			if (!mapfile.renameTo(bak))
			{
				System.err.println("Cannot rename voice data map file " + voiceDataMapFile
					+ " to " + voiceDataMapFile + ".bak");
				System.exit(1);
			}
			if (!orig.renameTo(mapfile))
			{
				System.err.println("Cannot rename " + voiceDataMapFile + ".new to " + voiceDataMapFile
					+ "; the old voice data map file is in " + voiceDataMapFile + ".bak");
				System.exit(1);
			}
			System.out.println("Your old voice data map file has been backed up to " + voiceDataMapFile + ".bak");
		}
		catch (VoiceManagerException exc)
		{
			exc.printStackTrace();
			System.exit(1);
		}
		
		System.exit(0);
	}
}
