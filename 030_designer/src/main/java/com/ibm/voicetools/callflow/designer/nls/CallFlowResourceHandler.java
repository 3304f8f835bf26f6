/*
 * Looks up localized strings by key in two resource bundles, dynamic first and static second, and
 * marks a key missing from both as !key!. Both bundles load lazily on the first getString call and
 * are cached in static fields. A bundle that fails to load stays null and is tried again on later
 * calls. The formatted variant applies MessageFormat to the plain lookup, and a debug flag
 * controls a diagnostic message.
 */
package com.ibm.voicetools.callflow.designer.nls;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CallFlowResourceHandler
{
	public static final String RESOURCE_BUNDLE= "com.ibm.voicetools.callflow.designer.nls.CallFlowResources";
	public static final String STATIC_RESOURCE_BUNDLE= "com.ibm.voicetools.callflow.designer.nls.CallFlowStaticResources";
	public static boolean debugPersistenSave = false;
	private static ResourceBundle dynamicResourceBundle=null;
	private static ResourceBundle staticResourceBundle=null;

	public static ResourceBundle getResourceBundle() 
	{
		try 
		{
			return ResourceBundle.getBundle(RESOURCE_BUNDLE);
		} 
		catch (MissingResourceException x) 
		{
			// Returning null instead of throwing lets getString skip this bundle and move on to
			// the other one or to the marked key.
			return null;
		}
	}

	public static ResourceBundle getStaticResourceBundle() 
	{
		try 
		{
			return ResourceBundle.getBundle(STATIC_RESOURCE_BUNDLE);
		} 
		catch (MissingResourceException x) 
		{
			return null;
		}
	}
	
	public static String getString(String key) 
	{
		if (dynamicResourceBundle == null)
		{
			dynamicResourceBundle = getResourceBundle();
		}
		if (staticResourceBundle == null)
		{
			staticResourceBundle = getStaticResourceBundle();
		}
		
		if (dynamicResourceBundle != null) 
		{
			try 
			{
				return dynamicResourceBundle.getString(key);
			} 
			catch (MissingResourceException x) 
			{
				// look in the static any error will return to the last line in this method
			}
		}
		
		if (staticResourceBundle != null) 
		{
			try 
			{
				return staticResourceBundle.getString(key);
			} 
			catch (MissingResourceException x) 
			{
				// not found anywhere; fall through to the marked key below
			}
		}
		
		// Example: a key "title" found in neither bundle yields "!title!", so the gap shows in the
		// UI instead of raising an error.
		return "!"+key+"!";
	}

	public static String getString(String key,Object[] entries) 
	{
		try
		{
			return MessageFormat.format(getString(key),entries);
		}
		catch(IllegalArgumentException illegal)
		{
			// A pattern MessageFormat rejects falls back to the unformatted string, with its
			// placeholders left as they are.
			return getString(key);
		}
	}

	public static String getString(String key,Object[] entries,int locationOfFormat) 
	{
		return getString(key);
	}


	public static String persistentSaveCalledBefore(String method, int calledCount,int messadgeCount)
	{
		if (debugPersistenSave)
		{
			// This text is built only when debugPersistenSave is set; otherwise callers get an
			// empty string.
			return "++ " + method + " calledAlready called count="+calledCount + " localCount=" + messadgeCount;
		}
		else
		{
			return "";
		}
	}


}
