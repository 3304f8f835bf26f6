package com.ibm.voicetools.debug.vxml.launcher;

import com.ibm.voicetools.browser.wvrsim.ui.SimUIPlugin;
import com.ibm.wvr.vxml2.DTBDException;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
public class VXMLLauncherPlugin extends AbstractUIPlugin
{
  //The shared instance.
  private static VXMLLauncherPlugin plugin;

  //Resource bundle.
  private ResourceBundle resourceBundle;

  //Private data members
  private HashMap options = new HashMap(2);

  /**
   * The constructor.
   */
  public VXMLLauncherPlugin()
  {
    super();
    // Set before loadOptions() and before anything calls getUniqueIdentifier(), so getDefault() is
    // non-null from here on.
    plugin = this;
    try
    {
      resourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.debug.vxml.launcher.VXMLLauncherPlugin");
    }
    catch (MissingResourceException x)
    {
      // A null bundle is kept rather than failing construction.
      resourceBundle = null;
    }
    loadOptions();
  }

  /**
   * Returns the shared instance.
   */
  public static VXMLLauncherPlugin getDefault()
  {
    return plugin;
  }

  /**
   * Returns the workspace instance.
   */
  public static IWorkspace getWorkspace()
  {
    return ResourcesPlugin.getWorkspace();
  }

  /**
   * Returns the string from the plugin's resource bundle,
   * or 'key' if not found.
   */
  public static String getResourceString(String key)
  {
    ResourceBundle bundle = VXMLLauncherPlugin.getDefault().getResourceBundle();
    if (bundle == null)
      return key;
    try
    {
      return bundle.getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
  }

  /**
   * Returns the plugin's resource bundle,
   */
  public ResourceBundle getResourceBundle()
  {
    return resourceBundle;
  }

  public static String getUniqueIdentifier()
  {
    // Interface constants may be built before this plugin is constructed. This literal matches the
    // plugin id used in the option and plugin.options paths.
    if (getDefault() == null)
    {
      // If the default instance is not yet initialized,
      // return a static identifier.
      return "com.ibm.voicetools.debug.vxml.launcher";
    }
    return getDefault().getBundle().getSymbolicName();
  }

  /**
   * Prints the specified message when the "debugmessages" debug option is "true".
   *
   * @param message   the message to be printed
   */
  public static void debugMsg(String message) 
  {
	  
	  // Any failure reading the option is swallowed, so debug output never disturbs the caller.
	  try {
      String debugMessages = getOptionFileSetting("debugmessages");
      if (debugMessages!=null && debugMessages.equals("true")) {
  		  System.out.println(message);
      }
	  }  catch (Exception e) {};
  }
  
  private static String getOptionFileSetting(String settingName) {
  	if (settingName==null) return null;
  	// For example, "debugmessages" becomes
  	// "com.ibm.voicetools.debug.vxml.launcher/debug/debugmessages". Returns null when the option
  	// is not set.
  	return org.eclipse.core
		.runtime
		.Platform
		.getDebugOption("com.ibm.voicetools.debug.vxml.launcher/debug/"+settingName);
	  
  }
  
  
  /**
   * Exceptions from the superclass are swallowed, so shutdown never reports failure.
   */
  public void stop(BundleContext context) throws CoreException {
	try {
		super.stop(context);
	} catch (Exception e) {
	} 
  }

  /**
   * Exceptions from the superclass are swallowed, so startup continues even if it fails.
   */
  public void start(BundleContext context) throws CoreException {
	try {
		super.start(context);
	} catch (Exception e) {
	} 
  }

  protected ILaunchConfigurationType getVXMLLaunchConfigType()
  {
    ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
    return launchManager.getLaunchConfigurationType(IVXMLLaunchConfigConstants.ID_VOICEXML_CONFIG);

  }

  /**
   * Returns whether any simulator browser is currently running.
   */
  public static boolean isConfigRunning()
  {
	  try {
		// Running means at least one simulator browser is listed. A DTBDException counts as none
		// running.
		if (SimUIPlugin.getDefault().getWVRSimObject().getVoiceXMLDTBDUser().listBrowsers().length>0) return true ;
		return false ;
	} catch (DTBDException e) {
		return false ;
	}
  }

  /**
   * Returns the active workbench window or null if none.
   */
  public static IWorkbenchWindow getActiveWorkbenchWindow()
  {
    // Requires the plugin to be constructed, otherwise getDefault() is null.
    return getDefault().getWorkbench().getActiveWorkbenchWindow();
  }
  /**
   * Returns the active workbench page or null if none.
   */
  public static IWorkbenchPage getActivePage()
  {
    IWorkbenchWindow window = getActiveWorkbenchWindow();
    if (window != null)
      return window.getActivePage();
    return null;
  }

  /**
   * Returns the active workbench Shell or null if none.
   */
  public static Shell getActiveWorkbenchShell()
  {
    IWorkbenchWindow window = getActiveWorkbenchWindow();
    if (window != null)
      return window.getShell();
    return null;
  }

  /**
   * Loads the plugin.options file into the options map.
   */
  private void loadOptions()
  {
    try
    {
      URL location = null;
      // Options are read only when the plugin resolves to a file: URL. Otherwise the map stays
      // empty and getOption() returns null.
      location = Platform.resolve(new URL("platform:/plugin/com.ibm.voicetools.debug.vxml.launcher/plugin.options"));
      if (location == null)
        return;
      String file = null;
      if (location.getProtocol().equals("file"))
      {
        file = location.getFile().replace('/', File.separatorChar);
      }
      else
        return;
      Properties p = new Properties();
      InputStream in = location.openStream();
      try
      {
        p.load(in);
      }
      finally
      {
        in.close();
      }
      // Properties loaded from a stream have String keys, so the cast below holds.
      Enumeration names = p.propertyNames();
      while (names.hasMoreElements())
      {
        String key = (String) names.nextElement();
        String val = p.getProperty(key);
        options.put(key, val);
      }
    }
    catch (Exception e)
    {
    }
  }
  /** 
   * Returns the value of the given option, or null if not set.
   */
  public String getOption(String key)
  {
    // Also null when plugin.options could not be read.
    return (String) options.get(key);
  }

}
