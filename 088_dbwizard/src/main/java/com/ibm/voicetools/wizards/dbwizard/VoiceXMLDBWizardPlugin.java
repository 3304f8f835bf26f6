/*
 * Acts as the plugin class for the VoiceXML database wizard, keeping its single instance in a
 * static field so static helpers can reach it through getDefault. It hands the wizard framework
 * the shared registry reader factory, lazily creates one message logger, loads gif icons from the
 * install folder through the plugin's image registry, and resolves the install URL to a local
 * path. The static helpers depend on the constructor having run; before that, getDefault returns
 * null.
 */
package com.ibm.voicetools.wizards.dbwizard;

import com.ibm.etools.logging.util.MsgLogger;
import com.ibm.etools.logging.util.PluginHelperImpl;
import com.ibm.etools.webtools.wizards.WebRegionWizardRegistryReaderFactory;
import com.ibm.etools.webtools.wizards.dbwizard.nls.ResourceHandler;
import com.ibm.etools.webtools.wizards.plugin.IWebRegionWizardPlugin;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.internal.boot.PlatformURLConnection;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class VoiceXMLDBWizardPlugin extends AbstractUIPlugin implements IWebRegionWizardPlugin{
//The shared instance.

	private static VoiceXMLDBWizardPlugin plugin;
	private static MsgLogger fMsgLogger;
	/**
	 * Constructor
	 */
	public VoiceXMLDBWizardPlugin(IPluginDescriptor descriptor) {
	   super(descriptor);
	   // Stored so that getDefault, getInstallURL and getInstallLocation can reach the plugin
	   // without holding a reference.
	   plugin = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static VoiceXMLDBWizardPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the workspace instance.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}
	
	/**  
	 * @see com.ibm.etools.webtools.wizards.plugin.IWebRegionWizardPlugin#getWebRegionWizardRegistryReaderFactory()
	 */
	public WebRegionWizardRegistryReaderFactory getWebRegionWizardRegistryReaderFactory() {
	    return VoiceXMLDBWebRegionWizardRegistryReaderFactory.getFactory();
	}

	/**
	 * Returns the message logger, creating it on first use.
	 */
	public MsgLogger getMsgLogger() 
	{
		// Built once on the first call and held in a static field, so all later calls share it.
		if (fMsgLogger==null)
			fMsgLogger = 
				(MsgLogger) MsgLogger.getFactory().getLogger(
					new PluginHelperImpl().getMsgLoggerName(this), this);
		
		return fMsgLogger;
	}
	
	  /**
     * Returns the descriptor of the gif image with the given name in the icons folder.
     */
    public ImageDescriptor getImageDescriptor(String filename) {
        ImageDescriptor result = null;
        try {
            // Resolved against the install URL, so a filename of "db" loads icons/db.gif; on a
            // malformed URL the error is logged and null is returned.
            result = ImageDescriptor.createFromURL(
                  new URL(getDescriptor().getInstallURL(),"icons/" + filename + ".gif"));   
        }
        catch (MalformedURLException e) {
            getMsgLogger().write(e);
        }
        return result;
    }
    
    /**
     * Returns the image with the given name, registering it on first use.
     */
    public Image getImage(String filename) {
        ImageRegistry imageRegistry = getImageRegistry();
        Image image = imageRegistry.get(filename);
        // On a registry miss, the descriptor is registered under the filename and the image is
        // read back, so later calls reuse the same Image.
        if (image==null) {
            imageRegistry.put(filename, getImageDescriptor(filename));
            image = imageRegistry.get(filename);
        }
        return image;
    }


	/**
	 * @return local path of the plugin install location, or null
	 */
	public static IPath getInstallLocation() {
		URL url = getInstallURL();
		PlatformURLConnection connection;
		try {
			// Opens the install URL as a platform URL connection and converts it to a local URL
			// whose file part becomes the path; an IOException is logged with the URL and null is
			// returned.
			connection = (PlatformURLConnection) url.openConnection();
			URL resolvedVersionOfURL = connection.getURLAsLocal();
			String localFileName = resolvedVersionOfURL.getFile();
			return new Path(localFileName);
		} catch (IOException e) {
            getDefault().getMsgLogger().write(
                ResourceHandler.getString("28concat_ERROR_",
                new Object[]{
                    (Object) url,
                    (Object) e
                }
            ));
			return null;
		}
	}

	public static URL getInstallURL() {
		return getDefault().getDescriptor().getInstallURL();
	}	
    
}
