package com.ibm.voicetools.wizards.plugin;

import com.ibm.etools.logging.util.AbstractMessageLogger;
import com.ibm.etools.logging.util.MsgLogger;
import com.ibm.etools.logging.util.PluginHelperImpl;
import com.ibm.etools.webtools.wizards.WebRegionWizardRegistryReaderFactory;
import com.ibm.etools.webtools.wizards.plugin.IWebRegionWizardPlugin;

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
public class VoiceToolsWizardsPlugin extends AbstractUIPlugin implements IWebRegionWizardPlugin
{
	//The shared instance.
	private static VoiceToolsWizardsPlugin plugin;
	private static MsgLogger fMsgLogger;
	
	/**
	 * The constructor.
	 */
	public VoiceToolsWizardsPlugin(IPluginDescriptor descriptor)
	{
		super(descriptor);
		// Stores the shared instance. getDefault() returns null until this constructor has run,
		// and each new instance replaces it.
		plugin = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static VoiceToolsWizardsPlugin getDefault()
	{
		return plugin;
	}

	/**
	 * Returns the plugin id.
	 */
	public static String getPluginId()
	{
		VoiceToolsWizardsPlugin plugin = VoiceToolsWizardsPlugin.getDefault();
		// Uses the shared instance directly, so calling this before the plugin is constructed
		// throws a NullPointerException.
		return plugin.getDescriptor().getUniqueIdentifier();
	}

	public static IWorkspace getWorkspace()
	{

		return ResourcesPlugin.getWorkspace();

	}

	/**
	 * Returns the factory.
	 */
	public WebRegionWizardRegistryReaderFactory getWebRegionWizardRegistryReaderFactory()
	{
		return WebRegionWizardRegistryReaderFactory.getFactory();
	}

	/**
	 * Returns the plugin's message logger.
	 */
	public MsgLogger getMsgLogger()
	{
		// Created lazily on first use. The field is static, so the first instance to ask builds
		// the logger for all callers. The check is not synchronized.
		if (fMsgLogger == null)
		{
			fMsgLogger = (MsgLogger) MsgLogger.getFactory().getLogger(
					(new PluginHelperImpl()).getMsgLoggerName(this), this);
		}
		return fMsgLogger;
	}

	/**
	 * Returns the image descriptor for the named GIF icon in the plugin's icons folder.
	 */
	public ImageDescriptor getImageDescriptor(String iconName)
	{
		ImageDescriptor d = null;
		try
		{
			// iconName is given without an extension and is resolved against the install location.
			// For example, "wizard" becomes icons/wizard.gif. A malformed URL is logged and null
			// is returned.
			d = ImageDescriptor.createFromURL(new URL(this.getDescriptor()
					.getInstallURL(), "icons/" + iconName + ".gif")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		catch (MalformedURLException e)
		{
			((AbstractMessageLogger) getMsgLogger()).write(e);
		}
		return d;
	}

	/**
	 * Returns an image from the plugin. Creates the image if not found in the
	 * plugin's image registry.
	 */
	public Image getImage(String key)
	{
		ImageRegistry imageRegistry = getImageRegistry();

		Image image = imageRegistry.get(key);
		if (image == null)
		{
			// The key doubles as the icon name. The image is cached in the registry, so later
			// calls return the same Image.
			imageRegistry.put(key, getImageDescriptor(key));
			image = imageRegistry.get(key);
		}

		return image;
	}

}
