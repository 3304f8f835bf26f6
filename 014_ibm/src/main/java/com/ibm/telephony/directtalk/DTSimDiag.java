package com.ibm.telephony.directtalk;

import java.io.File;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class acts as a simple system diagnostics utility. It displays the
 * system locale, the class path and the Java version.
 * 
 * The following files are checked for in the current directory:
 * <UL><LI> dtsim.dll
 *     <LI> dtsim.properties
 *     <LI> dtjconf.bat 
 *     <LI> dtjenv.bat 
 *     <LI> dtjshost.bat 
 *     <LI> dtjstart.bat 
 *     <LI> dtjstop.bat
 *     <LI> config.cfd
 *     <LI> default.cff 
 *     <LI> ibmcctl.jar
 *     <LI> ibmdtalk.jar
 *     <LI> ibmdtext.jar
 *     <LI> xerces.jar
 *     <LI> dtsim.jar
 * </UL>
 *
 * It also checks the contents of dtsim.properties and verifies the voice data map.
 */
public class DTSimDiag {
    public static final String sccsid =
	"@(#) dtsim/com/ibm/telephony/directtalk/DTSimDiag.java, DTSim, Park, updtIY51179 SID=1.2 modified 01/09/26 15:24:10 extracted 04/01/14 20:09:17";
    public static final String copyright = 
	"Licensed Materials - Property of IBM 5648-A79 "
	+ "(C) Copyright IBM Corp. 1998, 2001 "
	+ "All Rights Reserved. US Government Users Restricted Rights - "
	+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
	+ "Contract with IBM Corp.";

    /**
     * Shared by every number plan checked in this run, so a number claimed by an earlier plan is
     * reported as a duplicate in later ones. The stored value only marks presence.
     */
    private static Hashtable phoneNo = new Hashtable();
    
    static final PrintStream out = System.out;
    static final PrintStream err = System.err;
    
    /**
     * Expected value types passed to checkres().
     */
    static final int NUMERIC = 1; // resource string is to contain a numerical value
    static final int STRING  = 2;  // resource string is to contain a character string
    static final int DIR = 3; // Resource string is to contain a directory name 
    static final int FILE = 4; // Resource string is to contain the name of an existing file
    static final int YESNO = 5; // Resource string is to be yes or no
		
    /**
     * True only for an existing regular file that can be read; a directory gives false.
     */
    static boolean fileReadable(String path) throws SecurityException {
	File fd = new File(path);
	if ( fd.isFile() && fd.canRead() ) 
	    return true;
	return false;
    }

    static boolean dirExists(String path) throws SecurityException {
	File fd = new File(path);
	return fd.isDirectory();
    }

    /**
     * False when the key is missing or its value is blank after trimming. Any exception counts as
     * missing.
     */
    static boolean resStringExists(ResourceBundle rbundle, String key) {
	boolean valid = false;

	try {
	    String resString = rbundle.getString(key).trim();
	    if ( !resString.equals("") )
		valid = true;
	}
	catch (Exception e) {
	}
	return valid;
    }

    static void checkfile(String name) throws SecurityException {
	boolean b = fileReadable( name );
	if ( !b ) out.print( "*** ERROR ***: " );
	out.println( name + ": " + (b ? "OK" : "Missing") );
    }

    /**
     * Returns null only for a missing key; other exceptions propagate to the caller.
     */
    static String getRes( ResourceBundle rb, String key ) {
	String val;

	try {
	    val = rb.getString( key );
	}
	catch ( MissingResourceException mre ) {
	    val = null;
	}
	return val;
    }
		
    static String checkres(ResourceBundle rb, String key) {
	return checkres( rb, key, STRING );
    }
    
    // Check the resource string 'key' from the ResourceBundle 'rb' exists and
    // display it, reporting values that do not match the expected type.
    // Returns the resource string, or null if it is missing or names a
    // directory or file that does not exist.
    static String checkres(ResourceBundle rb, String key, int type) {
	String val;

	val = getRes( rb, key );
	// A missing key prints as "key = null".
	out.println( key + " = " + val );

	if ( val != null ) {
	    switch ( type ) {
	    case NUMERIC:
		try {
		    // An invalid number is only reported; the value is still returned.
		    Integer.parseInt( val );
		}
		catch ( NumberFormatException nfe ) {
		    out.println( "*** ERROR ***: " +  val + " is not a number" );
		}
		break;
		
	    case DIR:
		if ( !dirExists( val ) ) {
		    out.println( "*** ERROR ***: " + 
				 "Directory " + val + " does not exist" );
		    val = null;
		}
		break;

	    case FILE:
		if ( !fileReadable( val ) ) {
		    out.println( "*** ERROR ***: " + val +
				 " is not a readable file" );
		    val = null;
		}
		break;

	    case YESNO:
		// An invalid value is only reported, and it is still returned after trimming.
		val = val.trim();
		if ((!val.equalsIgnoreCase("yes")) && (!val.equalsIgnoreCase("no"))) {
		    out.println("*** ERROR ***: " + val + " is not a valid value - yes or no expected.");
		}
		break;
	    }
	}
	return val;
    }

    //
    // Check that the NumberPlan is valid and that none of its numbers
    // is already used by another number plan.
    //

    static void checkNumberPlan( String numberPlans )
    {
	// Expects "min-max:minloc-maxloc", for example "100-199:1-10". Tokens after the second ':' are
	// ignored.
	int fromNo, toNo;
	Vector ranges = new Vector();
	//
	// Take the first number plan
	//
	StringTokenizer st = new StringTokenizer( numberPlans.trim(), ":" );

	try
	{
	    String numberRange;
	    String locationRange;
	    //
	    // Take the number range
	    //
	    numberRange = st.nextToken();
	    //
	    // Take the location range 
	    //
	    locationRange = st.nextToken();
	    //
	    // get the min and max number (assuming it has the form number-number)
	    //
	    st = new StringTokenizer(numberRange.trim(), "-");
	    String minNumber = st.nextToken();
	    String maxNumber = st.nextToken();
	    //
	    // get the min and max location  (assuming it has the form location-location)
	    //
	    st = new StringTokenizer(locationRange.trim(), "-");
	    String minLocation = st.nextToken();
	    String maxLocation = st.nextToken();

	    // The location range is registered before the number range in the same table. Example:
	    // "5-9:1-6" reports 5 and 6 as duplicates.
	    fromNo = Integer.parseInt(minLocation);
	    toNo = Integer.parseInt(maxLocation);
	    // Only reported; the loop still runs. Equal bounds are one number, and from > to
	    // registers none.
	    if(fromNo > toNo) {
		out.println( "***ERROR: " + fromNo + "-" + toNo + " is not a valid number range" );
	    }
	    //
	    // check that a number is unique (a line may hunt for several plans)
	    //
	    for(int i = fromNo; i <= toNo; i++) {
		if(phoneNo.get(new Integer(i)) != null && !"line".equals(phoneNo.get(new Integer(i)))) {
		    out.println( "***ERROR: " + i + " is already associated with a hunt group" );
		}
		else {
		    phoneNo.put(new Integer(i), "line");
		}
	    }

	    fromNo = Integer.parseInt(minNumber);
	    toNo = Integer.parseInt(maxNumber);
	    if(fromNo > toNo) {
		out.println( "***ERROR: " + fromNo + "-" + toNo + " is not a valid number range" );
	    }
	    //
	    // check that a number is unique
	    //
	    for(int i = fromNo; i <= toNo; i++) {
		if(phoneNo.get(new Integer(i)) != null) {
		    out.println( "***ERROR: " + i + " is already associated with a hunt group" );
		}
		else {
		    phoneNo.put(new Integer(i), phoneNo);
		}
	    }

	}

	catch(Exception e)
	{
	    // A missing token or a non-numeric value lands here, for example NoSuchElementException or
	    // NumberFormatException. Numbers already registered before the failure stay in phoneNo.
	    out.println( "***ERROR: Illegal number plan " + numberPlans.trim() );
	}
    }

    
    /**
     * Gather information about the system and report on any possible problems.
     *
     * Display the system property values
     * Check for the essential files
     * Check and display the contents of dtsim.properties
     * Check for the VoiceDir
     * Open and Verify the voice data map
     */
    public static void main(String args[]) {
	String voicedir     = null;
	String voiceDataMapFile = null;
	Locale mylocale      = Locale.getDefault();

	out.println( "" );
	out.println( "Your system environment" );
	out.println( "System locale = " + mylocale.toString() );

	String classpath = System.getProperty( "java.class.path" );
	out.println( "CLASSPATH = " + classpath );
	String javaver = System.getProperty( "java.version" );
	out.println( "Java version = " + javaver );

	// Optional; the log directory is checked only when this system property is set.
	String logdir = System.getProperty( "log.directory" );
	//
	// Expect these file to be here since they are essential for the operation
	// of DTSim
	//
	String essentialFiles[] = { "dtsim.dll",
				    "dtsim.properties",
				    "dtjconf.bat",
				    "dtjenv.bat",
				    "dtjshost.bat",
				    "dtjstart.bat",
				    "dtjstop.bat",
				    "config.cfd",
				    "default.cff",
				    "ibmcctl.jar",
				    "ibmdtalk.jar",
				    "ibmdtext.jar",
				    "xerces.jar",
				    "dtsim.jar"
	};
	out.println( "" );
	out.println( "Checking that all essential files are present ..." );

	// Names are resolved against the current working directory.
	for ( int i = 0; i < essentialFiles.length; i++ ) 
	    checkfile( essentialFiles[i] );

	if ( logdir != null && !dirExists(logdir) ) {
	    out.println( "The log directory " + logdir + " does not exist" );
	}

	try {
	    out.println( "" );
	    out.println( "Checking the contents of the dtsim.properties file  ..." );
	    
	    // A missing dtsim bundle is caught silently below. The remaining checks are skipped, and
	    // voiceDataMapFile stays null.
	    ResourceBundle rb = ResourceBundle.getBundle( "dtsim" );
	    //
	    // Expect some thease strings to be present
	    //
		checkres( rb, "BaseIVRNumber", NUMERIC );
		checkres( rb, "MaxLines", NUMERIC );
		checkres( rb, "MaxPhones", NUMERIC );
		checkres( rb, "BasePhoneNumber", NUMERIC );
		voicedir = checkres( rb, "VoiceDir", DIR ); 	
		voiceDataMapFile = checkres( rb, "VoiceDataMapFile", FILE ); 
		checkres( rb, "MaxRecordTime", NUMERIC );
		checkres( rb, "SimPhoneSoundEffect", NUMERIC );
	    //
	    // Check the NumberPlans are legal
	    //
		int i = 1;
		boolean moreNumberPlans = true;

		while(moreNumberPlans) {

			try {

				String numberPlan = rb.getString("NumberPlan"+i);
				out.println("NumberPlan"+i+" = "+numberPlan);
				checkNumberPlan(numberPlan);
				i++;

			} catch (MissingResourceException mre) {
				moreNumberPlans = false;
			}

		}
	} 
	catch (MissingResourceException mre) {
	}
	catch (Exception e) {
		out.println( "*** DTSimDiag encountered an unexpected error. Please re-run the command with the just-in-time compiler disabled" );
		e.printStackTrace();
	}
	// Both values are null unless their checkres() checks passed, so the map is verified only
	// against an existing directory and a readable file.
	if ( voiceDataMapFile != null && voicedir != null ) {
	    try {
		out.println( "" );
		out.println( "Verifying the voice data map ..." );
		DTSimVoiceDataMap vdi = 
		    (DTSimVoiceDataMap) VoiceDataMap.readMap( voiceDataMapFile, null );
		vdi.verifyMap( voicedir, out );
	    }
	    catch ( VoiceManagerException e ) {
			e.printStackTrace();
	    }
	}
	else {
	    out.println( "Unable to verify the voice data map due to other errors" );
	}
    }
}
