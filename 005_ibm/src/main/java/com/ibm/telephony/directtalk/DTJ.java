package com.ibm.telephony.directtalk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * This class is designed to capture global DTJ information.  This
 * provides a loose coupling of different components of DTJ without
 * requiring delivered code knowledge of them.
 */
public class DTJ {

	// SCCS ID for the class
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTJ.java, DTJ, Park, Park_L030305 SID=1.4 modified 00/02/11 11:09:46 extracted 03/03/11 20:34:11";
	final static String copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


	/**
	 * The home directory for DTJ settings as specified by the system property
	 * <code>dtj.home</code>
	 * (<code>System.getProperty("dtj.home")</code>).
	 */
	protected static String homeDir = null;

	/**
	 * A Properties object being used to cache the property settings
	 * defined in the dtj.ini file.
	 * These are checked before the system properties.
	 */
	protected static Properties dtjProp = null;

	/**
	 * A Properties object for storing old
	 * values for undo
	 */
	protected static Properties undoProp = null;

	/**
	 * Initialization file header
	 */
	protected static String dtjPropHeader = "This is the initialization file for the DirectTalk Beans Environment. " +
			"Do not modify this file unless directed by an Example Service Representative.";


	/**
	 * As an aid to configuration management, this is a wrapper
	 * property method.  It fetches the property from DTJ's
	 * internal cache (dtjProp) and, if not found, from System.properties.
	 * Should neither of these have a value, the supplied default is used.
	 * If no default is supplied (value is null), this method returns null.
	 *
	 * @see #dtjProp
	 * @see java.lang.System#getProperty(java.lang.String)
	 */
	synchronized public static String getProperty(String key, String default_) {
		// Loads dtj.ini lazily on first use, so dtjProp is never null below.
		init(); // to guarantee dtjProp initialized
		String prop = dtjProp.getProperty(key);
		// Lookup order is dtj.ini first, then system properties, then the caller's default.
		if (prop == null) prop = System.getProperty(key); // default properties, if none of our own
		if (prop == null) prop = default_; // default to default
		return prop;
	}
	

	/**
	 * Wrapper for getProperty(String,String) with default=null.
	 */
	public static String getProperty(String key) { return getProperty(key, null); }


	// merge properties
	synchronized static public void mergeDTJPropertiesWithSystem(){
		// Undoes any earlier merge and reloads dtj.ini first, so repeated merges do not stack old
		// values into undoProp.
		reinit();
		Hashtable sprop = System.getProperties();
		undoProp = new Properties();
		String key,val, undoval;
		
		for (Enumeration keys = dtjProp.propertyNames(); keys.hasMoreElements(); ){
			key = (String)keys.nextElement();
			val = dtjProp.getProperty(key);
			if (val != null) {
				// put() returns the value the key held before, which is needed for undo.
				undoval = (String)sprop.put(key, val);
				// A non-string undo value means the key had no previous value
				// and is removed again by reinit(); otherwise the old value is restored
				undoProp.put(key, undoval == null ? Boolean.FALSE : undoval);
			}
		}
    }

	/**
	 * Returns the in-memory properties to the state before applying
	 * DTJ properties.
	 */
	synchronized static public void reinit(){
		// clear any previously loaded properties
		if (undoProp != null) {
			String key, val;
			Hashtable sprop = System.getProperties();
			for (Enumeration keys = undoProp.propertyNames(); keys.hasMoreElements(); ){
				key = (String)keys.nextElement();
				val = undoProp.getProperty(key);
				if (val == null) {
					sprop.remove(key);
				} 
				else {
					sprop.put(key, val);
				}
			}
			undoProp = null;
		}
		// Setting dtjProp to null is what makes init() read dtj.ini again. Without it, init()
		// returns at once.
		dtjProp = null; // invalidate for init
		init();
	}

 
	/**
	 * Sets the dtj.home system property, when it is unset, from the DTJHOME environment
	 * variable, or else to the working directory.
	 */
	synchronized static public void setDTJHome() {
		if (System.getProperty("dtj.home") != null) return;
		String home = System.getenv("DTJHOME");
		System.setProperty("dtj.home", home != null ? home : System.getProperty("user.dir"));
	}

	/**
	 * Initialization for DTJ configuration.
	 * Load the properties from the dtj.ini file in the DTJ home directory.
	 */
	synchronized static public void init() {
		// After the first load, changes to dtj.ini are seen only through reinit().
		if (dtjProp != null) return; // already properly initialized
		// Created before the home directory check, so lookups still work, falling through to
		// system properties, when there is nothing to load.
		dtjProp = new Properties();

		// homeDir is discovered once and kept. Later changes to dtj.home do not affect init().
		if (homeDir == null) homeDir = System.getProperty("dtj.home"); // try to discover it ourselves
		if (homeDir == null) return; // nothing to load; have tried

		// locate and read the dtj.ini
		FileInputStream dis=null;
		try { 
			dis = new FileInputStream(homeDir+File.separator+"dtj.ini");
			dtjProp.load(dis);
		} catch(IOException ex) {
			// A read failure leaves dtjProp empty or partly filled. Lookups then fall back to
			// system properties.
			ex.printStackTrace();
		} finally {
			try {if (dis != null) dis.close();}	catch (IOException ex){;};
		}
	}


	/**
	 * Load a dtj.ini
	 * returns a properties object with values from <tt>dtj.ini</tt>
	 */
	public static Properties loadDtjIni() throws java.io.IOException {
		Properties prop = new Properties();
		// locate and read the dtj.ini
		String var = System.getProperty("dtj.home");
		// This reads dtj.home on every call rather than using homeDir. An unset or empty value
		// gives an empty Properties.
		if ((var != null) && (var.length() != 0)){
			//construct property file name
			String propName = var+java.io.File.separator+"dtj.ini";
			// open the  property file
			FileInputStream fis = new FileInputStream(propName);
			// load the properties
			try {
				prop.load(fis);
			} finally {
				fis.close();
			}
		} else {
			System.out.println("dtj.home is not set");
		}
		return prop;
	}

	
	/**
	 * Save properties in dtj.ini
	 */
	synchronized static public void saveDtjIni(Properties props) throws IOException{
		String var = System.getProperty("dtj.home");
		// The header is written as a comment line at the top of the file.
		if ((var != null) && (var.length() != 0)){
			//construct property file name
			String propName = var+java.io.File.separator+"dtj.ini";
			// open the property file
			FileOutputStream fos = new FileOutputStream(propName);
			// save the properties
			try {
				props.store(fos, dtjPropHeader);
			} finally {
				fos.close();
			}
		} else {
			System.out.println("dtj.home is not set");
		}
   }



}
