package com.ibm.vxi.intp;

import java.io.File;
import java.util.Enumeration;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Configuration properties for the dialog interpreter.
 * <p>This class defines the following properties:</p>
 * <dl>
 * <dt>com.ibm.vxi.intp.fetchthreads - {@link Integer}</dt>
 * <dd>The number of threads used for document fetches. Default is 11.</dd>
 * <dt>com.ibm.vxi.intp.fetchexpire - {@link Long}</dt>
 * <dd>The default expires value (in milliseconds) used for document lookups.
 * Default is 86400000 (1 day.)</dd>
 * <dt>com.ibm.vxi.intp.cachename - {@link String}</dt>
 * <dd>Location of the document cache's file system directory.
 * Default is vxicache in the user's home directory.</dd>
 * <dt>com.ibm.vxi.intp.mcsize - {@link Integer}</dt>
 * <dd>Size of the in-memory cache. Default is 2048.</dd>
 * <dt>com.ibm.vxi.intp.fselen - {@link Integer}</dt>
 * <dd>Maximum file cache entry length. Default is 255.</dd>
 * <dt>com.ibm.vxi.intp.fcthold - {@link Integer}</dt>
 * <dd>The file cache flush threshold. Default is 80.</dd>
 * <dt>com.ibm.vxi.intp.fcsize - {@link Integer}</dt>
 * <dd>The size of the disk (file system) cache. Default is 9182.</dd>
 * <dt>com.ibm.vxi.intp.calltimeout - {@link Long}</dt>
 * <dd>The total call timeout (in milliseconds). Default is -1.</dd>
 * <dt>com.ibm.vxi.intp.fetchtimeout - {@link Long}</dt>
 * <dd>Time to wait for transient objects (e.g., document request results, 
 * recordings, etc.) in milliseconds. Default is 300000 (5 minutes).</dd>
 * <dt>com.ibm.vxi.intp.ppCapacity - {@link Integer}</dt>
 * <dd>The maximum number of parsed documents to keep in memory. Default is 19.</dd>
 * <dt>com.ibm.vxi.intp.ppPreload - {@link Integer}</dt>
 * <dd>The number of transient documents to keep in memory. Default is 3.</dd>
 * <dt>com.ibm.vxi.intp.locales - {@link Locale}[]</dt>
 * <dd>The Locale(s) used by the dialogs for this platform. Default is the
 * platform's default Locale.</dd>
 * <dt>com.ibm.vxi.intp.ositedoc - {@link String}</dt>
 * <dd>Name of the client specific configuration document.</dd>
 * <dt>com.ibm.vxi.intp.sitedoc - {@link String}</dt>
 * <dd>Name of the global configuration document.</dd>
 * <dt>com.ibm.vxi.intp.builtinurl - {@link String}</dt>
 * <dd>The base URL to use for built-in dialog and grammar files.</dd>
 * <dt>com.ibm.vxi.intp.ovbrs - {@link VoiceBrowserRegistry.ServiceEntry}[]</dt>
 * <dd>Array of voice browser service entries that can override built-in services.</dd>
 * </dl>
 */
public class PropertyDescriptor {
	/**
	 * The name of the property listing the URL for built-in dialog and grammar files.
	 */
	public static final String BUILTIN_URL	= "com.ibm.vxi.intp.builtinurl";
	/**
	 * The name of the property listing the platform site specific document.
	 */
	public static final String SITE_DOC		= "com.ibm.vxi.intp.sitedoc";
	/**
	 * The name of the property listing the client specific document for this platform.
	 */
	public static final String OVERRIDE_SITE_DOC = "com.ibm.vxi.intp.ositedoc";
	/**
	 * The name of the property listing the limit on in memory parsed documents.
	 */
	public static final String PP_CAPACITY  = "com.ibm.vxi.intp.ppCapacity";
	/**
	 * The name of the property listing the number of transient documents
	 * to keep in memory.
	 */
	public static final String PP_PRELOAD   = "com.ibm.vxi.intp.ppPreload";
	/**
	 * The name of the property used to hold the Locale objects for this platform.
	 */
	public static final String LOCALE_LIST  = "com.ibm.vxi.intp.locales";
	/**
	 * The name of the property used to hold the file cache size.
	 */
	public static final String CACHE_FC_SIZE = "com.ibm.vxi.intp.fcsize";
	/**
	 * The name of the property used to hold the file cache flush threshold.
	 */
	public static final String CACHE_FC_THOLD = "com.ibm.vxi.intp.fcthold";
	/**
	 * The name of the property used to hold the max file cache entry size.
	 */
	public static final String CACHE_FSE_LEN = "com.ibm.vxi.intp.fselen";
	/**
	 * The name of the property used to hold the file cache name.
	 */
	public static final String CACHE_NAME   = "com.ibm.vxi.intp.cachename";
	/**
	 * The name of the property used to hold the in-memory cache size.
	 */
	public static final String CACHE_MC_SIZE = "com.ibm.vxi.intp.mcsize";
	/**
	 * The name of the property used to hold the default fetch cache expiration value.
	 */
	public static final String FETCH_EXPIRES = "com.ibm.vxi.intp.fetchexpire";
	/**
	 * The name of the property used to hold the number fetch threads to create.
	 */
	public static final String FETCH_THREADS = "com.ibm.vxi.intp.fetchthreads";
	/**
	 * The name of the property used to hold the timeout period (in milliseconds) for
	 * transient objects waiting on data retrieval.
	 */
	public static final String FETCH_TIMEOUT = "com.ibm.vxi.intp.fetchtimeout";
	/**
	 * The name of the property used to hold the dialog call channel timeout 
	 * <em>total</em> duration.
	 */
	public static final String CALL_TIMEOUT = "com.ibm.vxi.intp.calltimeout";
	/**
	 * The name of the propery used to hold an
	 * array of VoiceBrowserRegistry.ServiceEntry objects that are able to
	 * override built-in services.
	 */
	public static final String OVERRIDE_SERVICES = "com.ibm.vxi.intp.ovbrs";
	/**
	 * API for setting property values.
	 * 
	 * @param property The name of the property.
	 * @param value The Object to set as the property's value.
	 * @throws DescriptorException The property name was invalid.
	 * @throws DescriptorSealedException The property
	 * can't be set.
	 */
	public void setProperty(String property, Object value) 
	throws DescriptorException, DescriptorSealedException {
		// Lookup is exact and case-sensitive; an unknown or null name gives -1 and a
		// DescriptorException.
		final int idx = lookup(property);
				
		// Checks run in this order: unknown name, then null value (an unchecked
		// NullPointerException), then the sealed flag. A null value on a sealed property therefore
		// reports the null, not the seal.
		if (idx > -1)
			if (value != null)
				if (!properties[idx].sealed)
					properties[idx].value = value;
				else
					throw new DescriptorSealedException(property +
														" is sealed");
			else
				throw new NullPointerException("Invalid Property Value");
		else
			throw new DescriptorException("Invalid Property name");
	}
	
	/**
	 * Get a property value by name.
	 * 
	 * @param property The property name.
	 * @return The property value.
	 * @throws DescriptorException The name string wasn't valid.
	 */
	public Object getProperty(String property) throws DescriptorException {
		// The returned object is the stored one, so a caller that changes an array value such as
		// the Locale[] changes it here as well.
		int idx = lookup(property);
		
		if (idx == -1)
			throw new DescriptorException("Invalid Property name");

		return properties[idx].value;
	}

	/**
	 * Obtain an enumeration of all property names. 
	 * 
	 * @return An enumeration of all property names.
	 */
	public Enumeration getProperties() { 
		// Each enumeration keeps its own cursor and reads the live array, so several can run at
		// once. The names come out in array order.
		return new Enumeration() {
			public boolean hasMoreElements() {
				if (i < properties.length)
					return true;
				else
					return false;
			}
	
			public Object nextElement() {
				if (hasMoreElements())
					return properties[i++].name;
				else
					throw new NoSuchElementException("No more elements");
			}
			
			private int i = 0;
		};
	}

	/**
	 * Lists each property as <code>(name=value)</code> inside
	 * <code>[PropertyDescriptor ...]</code>.
	 * 
	 * @return The property names and values as a String.
	 */
	public String toString() {
		// Values are appended through their own toString; array values appear in the default
		// Object form, not element by element.
		StringBuffer buf = new StringBuffer(128);

		buf.append("[PropertyDescriptor ");
		for (int i=0;i<properties.length; i++)
			buf.append('(')
			.append(properties[i].name)
			.append('=')
			.append(properties[i].value)
			.append(") ");
				
		buf.append(']');

		return buf.toString();
	}
	
	/**
	 * Reset all values to initial defaults.
	 * 
	 * @throws DescriptorSealedException
	 * When some property is sealed.
	 */
	public void reset() throws DescriptorSealedException {
		// Every flag is checked before any value changes, so the reset either happens fully or not
		// at all.
		for (int i=0; i< properties.length; i++)
			if (properties[i].sealed)
				throw new DescriptorSealedException("Property " 
													+
													properties[i].name
													+
													" is sealed");
		// Defaults are written straight to the array and bypass setProperty, so no seal check is
		// repeated here.
		_reset();
	}
	
	/**
	 * Is the named property sealed? That is, can its value not be modified?
	 * 
	 * @param property The property name.
	 * @return True iff it is sealed.
	 * @throws DescriptorException The name string wasn't valid.
	 */
	public boolean isSealed(String property) throws DescriptorException {
		int idx = lookup(property);

		if (idx > - 1)
			return properties[idx].sealed;
		else
			throw new DescriptorException("Property "
											+
											property
											+
											" is unknown");
	}

	/**
	 * Set the "sealed" flag on all properties. When sealed, the value
	 * of a property may not be modified.
	 * 
	 * @param flag True if to be sealed.
	 */
	void setSealed(boolean flag) {
		// This applies to every entry. The P_ entries are shared by all descriptors, so this also
		// seals them for every other instance.
		for (int i=0; i<properties.length; i++)
			properties[i].sealed = flag;
	}
	
	/**
	 * Set the "sealed" flag on a single property. When sealed, the value
	 * of a property may not be modified.
	 * 
	 * @param property The property name.
	 * @param flag True if to be sealed.
	 */	
	void setSealed(String property, boolean flag){
		// The name must be known. For an unknown name, lookup gives -1 and the array access throws
		// ArrayIndexOutOfBoundsException.
		int idx = lookup(property);

		properties[idx].sealed = flag;
	}
	
	/**
	 * The internal descriptor properties.
	 */
	private static final class Property {
		/**
		 * The property key.
		 */
		String name;
		
		/**
		 * The property value.
		 */
		Object value;
		
		/**
		 * A new Property always starts unsealed; sealing happens only through setSealed.
		 */
		Property(String key, Object value) {
			this.name = key;
			this.value = value;
			this.sealed = false;
		}
		
		boolean sealed;
	}

	/**
	 * Simple lookup on name.
	 * 
	 * @param name The element name to find.
	 * @return Array index or -1 if the name was not found.
	 */
	private int lookup(String name) {
		// This is a linear scan that stops at the first match, so a duplicate name would hide any
		// later entry.
		int idx = 0;
		boolean found = false;

		for (idx=0; idx<properties.length; idx++)
			if (properties[idx].name.equals(name)) {
				found = true;
				break;
			}
	
		// When the loop finishes without a match, idx equals properties.length and must be turned
		// into -1 here.
		if (!found)
			idx = -1;
			
		return idx;
	}
	
	/**
	 * Reset to initial values.
	 */
	private void _reset() {
		// These indices must follow the order of the properties array; reordering one without the
		// other writes defaults to the wrong names.
		properties[0].value = DEF_FETCH_THREADS;
		properties[1].value = DEF_FETCH_EXPIRES;
		properties[2].value = DEF_CACHE_MC_SIZE;
		properties[3].value = DEF_CACHE_FSE_LEN;
		properties[4].value = DEF_CACHE_FC_THOLD;
		properties[5].value = DEF_CACHE_FC_SIZE;
		properties[6].value = DEF_CACHE_NAME;
		properties[7].value = DEF_CALL_TIMEOUT; 
		properties[8].value = DEF_FETCH_TIMEOUT;
		properties[9].value = DEF_PP_CAPACITY;
		properties[10].value = DEF_PP_PRELOAD;
		// A new array holds the platform default Locale as it is at reset time, not at
		// construction time.
		properties[11].value = new Locale[]{Locale.getDefault()};
		properties[12].value = DEF_SITE_DOC;
		properties[13].value = DEF_BUILTIN_URL;
		// The client document name is reset to empty and the service overrides to a zero-length
		// array. A zero-length array has no elements to change, so one instance serves every
		// descriptor.
		properties[14].value = EMPTY_STRING;
		properties[15].value = EMPTY_ARRAY;
	}
	
	private final static Integer	DEF_PP_CAPACITY		= new Integer(19);
	private final static Integer	DEF_PP_PRELOAD		= new Integer(3);

	private final static Integer	DEF_FETCH_THREADS	= new Integer(11);
	private final static Integer	DEF_CACHE_MC_SIZE	= new Integer(2048);
	private final static Integer	DEF_CACHE_FSE_LEN	= new Integer(255);
	private final static Integer	DEF_CACHE_FC_THOLD	= new Integer(80);
	private final static Integer	DEF_CACHE_FC_SIZE	= new Integer(9182);

	private final static Long		DEF_CALL_TIMEOUT	= new Long(-1);
	private final static Long		DEF_FETCH_TIMEOUT	= new Long(300000);
	private final static Long		DEF_FETCH_EXPIRES	= new Long(86400000);

	/**
	 * This is fixed once, at class load. For example, with user.home "/home/u" and separator "/",
	 * it is "/home/u/vxicache".
	 */
	private final static String 	DEF_CACHE_NAME		=
		System.getProperty("user.home") + File.separator + "vxicache";

	private final static String 	DEF_SITE_DOC		= "file:/";

	/**
	 * The built-in URL default is the same "file:/" string as the site document default.
	 */
	private final static String		DEF_BUILTIN_URL		= DEF_SITE_DOC;

	private final static String		EMPTY_STRING		= "";

	/**
	 * The declared type is Object[], but the runtime class is ServiceEntry[], so a cast back to
	 * ServiceEntry[] works.
	 */
	private final static Object []	EMPTY_ARRAY			= 
		new VoiceBrowserRegistry.ServiceEntry[0];
	
	/**
	 * All known properties; the order matches the indices used by _reset().
	 */
	private final Property[] properties = {
		P_FETCHT,
		P_FETCHE,
		P_CACHEM,
		P_CACHEL,
		P_CACHET,
		P_CACHEF,
		P_CACHEN,
		new Property(CALL_TIMEOUT, DEF_CALL_TIMEOUT),
		new Property(FETCH_TIMEOUT, DEF_FETCH_TIMEOUT),
		P_PARSEC,
		P_PARSEP,
		new Property(LOCALE_LIST, new Locale[]{Locale.getDefault()}),
		P_SITEDO,
		P_BLTINU,
		new Property(OVERRIDE_SITE_DOC, EMPTY_STRING),
		new Property(OVERRIDE_SERVICES, EMPTY_ARRAY),
	};

	/**
	 * The P_ entries are single static objects placed into every instance's array. Setting or
	 * sealing one of them on any descriptor is seen by all descriptors. Only the four entries
	 * built inline are per instance.
	 */
	private final static Property P_FETCHT = new Property(FETCH_THREADS,
														  DEF_FETCH_THREADS);

	private final static Property P_FETCHE = new Property(FETCH_EXPIRES,
														  DEF_FETCH_EXPIRES);
			
	private final static Property P_CACHEM = new Property(CACHE_MC_SIZE,
														  DEF_CACHE_MC_SIZE);
	private final static Property P_CACHEL = new Property(CACHE_FSE_LEN,
														  DEF_CACHE_FSE_LEN);
	private final static Property P_CACHET = new Property(CACHE_FC_THOLD,
														  DEF_CACHE_FC_THOLD);
	private final static Property P_CACHEF = new Property(CACHE_FC_SIZE,
														  DEF_CACHE_FC_SIZE);
	private final static Property P_CACHEN = new Property(CACHE_NAME,
														  DEF_CACHE_NAME);
	private final static Property P_PARSEC = new Property(PP_CAPACITY,
														  DEF_PP_CAPACITY);
	private final static Property P_PARSEP = new Property(PP_PRELOAD,
														  DEF_PP_PRELOAD);
	private final static Property P_SITEDO = new Property(SITE_DOC,
														  DEF_SITE_DOC);
	private final static Property P_BLTINU = new Property(BUILTIN_URL,
														  DEF_BUILTIN_URL);

	/**
	 * Create a populated PropertyDescriptor object.
	 * Invalid values are ignored and leave the default in place.
	 * 
	 *  @param config The configuration properties to read.
	 *  @return The new PropertyDescriptor.
	 */
	public final static PropertyDescriptor make(Properties config) {
		// The constructor fills the array with defaults, so each failed or skipped setting below
		// leaves the default in place.
		PropertyDescriptor result = new PropertyDescriptor();

		try {
			// Properties.getProperty returns the default when the key is absent, so this setting
			// always happens. A null config throws NullPointerException.
			result.setProperty(BUILTIN_URL, 
									new String(
											   config.getProperty(
																  BUILTIN_URL,
																  DEF_BUILTIN_URL)
											   ));
		} catch (DescriptorException ex) {}
		
		try {
			// A missing key keeps the "file:/" default. Any text present, even an empty one, is
			// taken as it is.
			String val = config.getProperty(SITE_DOC);
			if (val == null)
				val = DEF_SITE_DOC;
			result.setProperty(SITE_DOC, val);
		} catch (DescriptorException ex) {}

		String val = null;
		if ((val = config.getProperty(PP_CAPACITY)) != null)
			try {
				// Integer.valueOf does not trim. For example, "19" parses but " 19" or "abc"
				// raises NumberFormatException, and the value stays 19. No range check is made, so
				// "-5" is accepted.
				result.setProperty(PP_CAPACITY, Integer.valueOf(val));
			} catch (NumberFormatException ex) {
			} catch (DescriptorException ex) {
			}
		
		if ((val = config.getProperty(PP_PRELOAD)) != null)
			try {
				result.setProperty(PP_PRELOAD, Integer.valueOf(val));
			} catch (NumberFormatException ex) {
			} catch (DescriptorException ex) {
			}
		
		try {
			val = config.getProperty(LOCALE_LIST);
			if (val != null) {
				// Tokens are split on commas only; empty tokens are skipped and spaces are kept.
				// For example, "en,,fr" gives two locales, and "en, fr" gives "en" and " fr".
				StringTokenizer tokens = new StringTokenizer(val, ",");
				// An empty value yields zero tokens, and an empty array then replaces the default
				// Locale.
				Locale []localeArr = new Locale[tokens.countTokens()];
				int i = 0;
				while (tokens.hasMoreTokens())
					localeArr[i++] = new Locale(tokens.nextToken());
				result.setProperty(LOCALE_LIST, localeArr);
			}
		} catch (DescriptorException ex) {}
		
		if ((val = config.getProperty(CACHE_FC_SIZE)) != null)
			try {
				result.setProperty(CACHE_FC_SIZE, 
								   Integer.valueOf(val));
			} catch (NumberFormatException ex) {
			} catch (DescriptorException ex) {
			}

		if ((val = config.getProperty(CACHE_FC_THOLD)) != null)
			try {
				result.setProperty(CACHE_FC_THOLD, 
								   Integer.valueOf(val));
			} catch (NumberFormatException ex) {
			} catch (DescriptorException ex) {
			}

		if ((val = config.getProperty(CACHE_FSE_LEN)) != null)
				try {
					result.setProperty(CACHE_FSE_LEN, Integer.valueOf(val));
				} catch (NumberFormatException ex) {
				} catch (DescriptorException ex) {
				}

		if ((val = config.getProperty(CACHE_MC_SIZE)) != null)
			try {
				result.setProperty(CACHE_MC_SIZE,
								   Integer.valueOf(val));
			} catch (NumberFormatException ex) {
			} catch (DescriptorException ex) {
			}

		// The directory name is stored unchecked; an empty string is accepted.
		if ((val = config.getProperty(CACHE_NAME)) != null)
			try {
				result.setProperty(CACHE_NAME, val);
			} catch (DescriptorException ex) {
			}

		if ((val = config.getProperty(FETCH_EXPIRES)) != null)
			try {
				// This is read as milliseconds; for example, "3600000" sets one hour in place of
				// the one-day default.
				result.setProperty(FETCH_EXPIRES, Long.valueOf(val));
			} catch (NumberFormatException ex) {
			} catch (DescriptorException ex) {
			}

		if ((val = config.getProperty(FETCH_THREADS)) != null)
			try {
				result.setProperty(FETCH_THREADS,
								   Integer.valueOf(val));
			} catch (NumberFormatException ex) {
			} catch (DescriptorException ex) {
			}

		if ((val =  config.getProperty(FETCH_TIMEOUT)) != null)
			try {
				result.setProperty(FETCH_TIMEOUT,
								   Long.valueOf(val));
			} catch (NumberFormatException ex) {
			} catch (DescriptorException ex) {
			}

		// A non-numeric value keeps the default of -1.
		if ((val =  config.getProperty(CALL_TIMEOUT)) != null)
			try {
				result.setProperty(CALL_TIMEOUT,
								   Long.valueOf(val));
			} catch (NumberFormatException ex) {
			} catch (DescriptorException ex) {
			}
		
		try {
			// An absent key stores the empty string, so this entry is never null.
			result.setProperty(OVERRIDE_SITE_DOC, 
								   config.getProperty(OVERRIDE_SITE_DOC, 
														  EMPTY_STRING));
		} catch (DescriptorException ex) {
		}
		
		try {
			// The config text is not read for this entry; it is always set to the empty array.
			result.setProperty(OVERRIDE_SERVICES, EMPTY_ARRAY);
		} catch (DescriptorException ex) {
		}
		
		return result;
	}
}
