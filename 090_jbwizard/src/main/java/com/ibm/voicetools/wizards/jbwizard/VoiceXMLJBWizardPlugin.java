package com.ibm.voicetools.wizards.jbwizard;

import com.ibm.etools.logging.util.AbstractMessageLoggerFactory;
import com.ibm.etools.logging.util.MsgLogger;
import com.ibm.etools.logging.util.PluginHelperImpl;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The main plugin class to be used in the desktop.
 */
public class VoiceXMLJBWizardPlugin extends AbstractUIPlugin
{
	//The shared instance.
	private static VoiceXMLJBWizardPlugin plugin;
	private static MsgLogger fMsgLogger= null;
	/**
	 * The constructor.
	 */
	public VoiceXMLJBWizardPlugin(IPluginDescriptor descriptor)
	{
		super(descriptor);
		// Registers this as the shared instance, so getDefault returns null until the platform has
		// constructed the plugin.
		plugin= this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static VoiceXMLJBWizardPlugin getDefault()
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
	 * Returns the message logger of this plugin, creating it on first use.
	 */
	public MsgLogger getMsgLogger()
	{
		// The logger is created on first use and then kept in a static field, so every later call
		// returns the same logger.
		if (fMsgLogger == null)
		{
			AbstractMessageLoggerFactory factory = MsgLogger.getFactory();
			PluginHelperImpl helper = new PluginHelperImpl();
			fMsgLogger = (MsgLogger) factory.getLogger(helper.getMsgLoggerName(this), this);
		}
		return fMsgLogger;
	}
	/**
	 * Returns an image descriptor for the GIF file with the given name
	 * in the plug-in's icons folder.
	 *
	 * @param name the image name, without extension
	 * @return the image descriptor
	 */
	public ImageDescriptor getImageDescriptor(String name)
	{
		String iconPath = "icons/";
		ImageDescriptor desc = null;
		try {
			URL installURL= getDescriptor().getInstallURL();
			// The path is resolved against the install URL. For example, the name "wizard" becomes
			// icons/wizard.gif under the plugin's install directory.
			URL url= new URL(installURL, iconPath + name + ".gif");
			desc = ImageDescriptor.createFromURL(url);
		}	
		catch (MalformedURLException e) 
		{
			// A malformed URL is logged, and null is returned instead of a descriptor.
			getMsgLogger().write(e);
		}
		return desc;
	}
	/**
	 * Returns the image with the given name 
	 *
	 * @param name the name of the image
	 * @return the image
	 */
	public Image getImage(String name)
	{
	    ImageRegistry registry = getImageRegistry();
	    Image result= registry.get(name);

	    // On a name's first request the image is created from its GIF and cached in the registry.
	    // Later calls return the cached image.
	    if (result == null)
	    {
	      registry.put(name, getImageDescriptor(name));
	      result= registry.get(name);
	    }

	    return result;
	}
}
