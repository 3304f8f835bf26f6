package com.ibm.telephony.directtalk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

/**
 *  This is a utility class that accesses the DTJ core properties specified in the dtj.ini file
 */
public class DTJ {
    public final static String sccsid = "@(#) com/ibm/telephony/directtalk/DTJ.java, DTJ, Park, updtIY51179 SID=1.4 modified 00/02/11 11:09:46 extracted 04/01/14 20:03:38";
    final static String copyright = "Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


    /**
     * Cached from dtj.home once it is found. It stays null, and is retried by each load, while
     * dtj.home is unset.
     */
    protected static String homeDir = null;
    /**
     * null means not yet loaded. reinit sets it back to null to force a reread.
     */
    protected static Properties dtjProp = null;
    /**
     * Holds the system values that the last merge overwrote, so reinit can put them back.
     */
    protected static Properties undoProp = null;	

    protected static String dtjPropHeader =
"This is the initialization file for the DirectTalk Beans Environment. " +
"Do not modify this file unless directed by an Example Service Representative.";

	/**
	  * Get property from dtjProp, if not found get property from system properties
	  * 
	  * @param key  the key of the property to get
	  * @param defaultValue  the value returned if the property is not found
	  * @return the value of the given property
	  */
	public static synchronized String getProperty(String key, String defaultValue) {
		String t = null;
		// Lookup order is dtj.ini, then system properties, then defaultValue.
		init();
		t = dtjProp.getProperty(key);
		if (t == null) {
			t = System.getProperty(key);
		}
		if (t == null) {
			t = defaultValue;
		}
		return t;
	} 

	/**
	  * Get property from dtjProp, if not found get property from system properties
	  * 
	  * @param key  the key of the property to get
	  * @return the value of the given property
	  */
	public static String getProperty(String key) {
		return getProperty(key, null);
	}

	/**
	 * Merges the DTJ properties from dtj.ini with the System properties.
	 * If any of them already exist in the system properties, 
	 * they will be set to the values provided in dtj.ini.
	 */
	public static synchronized void mergeDTJPropertiesWithSystem() {
		String key, val, prev;
        // Undoing the previous merge first stops a repeated merge from recording merged values as
        // originals.
        reinit();
		Properties p = System.getProperties();
		undoProp = new Properties();
		Enumeration e = dtjProp.propertyNames();
		while (e.hasMoreElements()) {
			key = (String) e.nextElement();
			val = dtjProp.getProperty(key);
			if (val != null) {
				prev = (String) p.put(key, val);
				// "" marks a key that was absent before the merge. reinit removes such keys, so a
				// system property that was "" before is removed rather than restored.
				undoProp.put(key, (prev == null) ? "" : prev);
			}
		}
	}

	/**
	 * Restores the system properties changed by a merge and loads the DTJ properties again
	 */
	public static synchronized void reinit() {
		if (undoProp != null) {
			Properties p =  System.getProperties();
			Enumeration e = undoProp.propertyNames();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				String val = undoProp.getProperty(key);
				if (val.equals("")) {
					p.remove(key);
				} else {
					p.put(key, val);
				}
			}
			undoProp = null;
		}
		dtjProp = null;
		init();
	}

    /**
     *  Loads the dtjProp from dtj.ini, if necessary
     */
    public static synchronized void init() {
		// Loads at most once until reinit. An unset dtj.home or a read error leaves an empty or
		// partly loaded set, and the error is only printed.
		if (dtjProp != null) return;
		dtjProp = new Properties();
		if (homeDir == null) {
			homeDir = System.getProperty("dtj.home");
		}
		if (homeDir != null) {
			String homeFile = homeDir + File.separator + "dtj.ini";
			FileInputStream in = null;
			try {
				in = new FileInputStream(homeFile);
				dtjProp.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException ee) {
						// Just continue
					}
				}
			}
		}
    }

  /**
   * Static method. 
   * Load DTJ's  ini file "dtj.ini" and return the Properties object.
   *
   * @return the loaded properties
   * @exception IOException
   */
  public static Properties loadDtjIni()
    throws IOException
  {
    Properties p = new Properties();
    // Unlike init, this reads dtj.home on every call, caches nothing and passes IOException to the
    // caller. An unset or empty dtj.home gives empty Properties.
    String dtjHome = System.getProperty("dtj.home");
    if (dtjHome == null || dtjHome.length() == 0) {
      System.out.println("dtj.home is not set");
    } else {
      String fileName = dtjHome + File.separator + "dtj.ini";
      FileInputStream in = new FileInputStream(fileName);
      try {
        p.load(in);
      } finally {
        in.close();
      }
    }
    return p;
  }
  

  /**
   * Static method. 
   * Save  DTJ ini file "dtj.ini".
   *
   * @param p properties to be saved
   * @exception IOException
   */
  public static synchronized void saveDtjIni(Properties p) throws IOException {
        String dtjHome = System.getProperty("dtj.home");
	    if (dtjHome == null || dtjHome.length() == 0) {
		  System.out.println("dtj.home is not set");
		} else {
		  String fileName = dtjHome + File.separator + "dtj.ini";
	      // FileOutputStream truncates dtj.ini, so the whole file is replaced by p with
	      // dtjPropHeader as a comment.
	      FileOutputStream out = new FileOutputStream(fileName);
		  try {
		    p.save(out, dtjPropHeader);
		  } finally {
		    out.close();
		  }
	    }
	}
}
