package com.ibm.voicetools.wizards.jbwizard.viewbean;

import com.ibm.etools.logging.util.AbstractMessageLoggerFactory;
import com.ibm.etools.logging.util.MsgLogger;
import com.ibm.etools.logging.util.PluginHelperImpl;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * This is the central plug-in for this plugin.  This plug-in really only manages the 
 * single instance of itself
 */
public class VoiceXMLViewBeanModelPlugin extends AbstractUIPlugin 
{
	private static VoiceXMLViewBeanModelPlugin plugin;

  /**
	 * Creates the plugin and records it as the shared instance
	 */
	public VoiceXMLViewBeanModelPlugin(IPluginDescriptor pluginDescriptor) 
  {
		super(pluginDescriptor);
		// getDefault() returns null until this constructor has run. If more than one instance is
		// created, the last one wins.
		plugin = this;
	}

  /**
   * Accessor for this Singleton class
   * 
   * @return VoiceXMLViewBeanModelPlugin - Instance of this Plugin
   */
	public static VoiceXMLViewBeanModelPlugin getDefault() 
  {
		return plugin;
	}

  /**
   * Returns the WorkSpace in which this plugin is used.
   * 
   * @return IWorkspace - the workspace
   */
	public static IWorkspace getWorkspace() 
  {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * This is static, so every instance shares one logger. It is named from the instance that
	 * first calls getMsgLogger().
	 */
	private static MsgLogger msgLogger = null;


  /**
   * Returns the message logger of this plugin, creating it on first use.
   */
	public MsgLogger getMsgLogger() 
  {
		// The logger is created on the first call and reused on every later call.
		if (msgLogger == null) 
    {
   AbstractMessageLoggerFactory factory = MsgLogger.getFactory();
   PluginHelperImpl helper = new PluginHelperImpl();
   msgLogger = (MsgLogger) factory.getLogger(helper.getMsgLoggerName(this),this);
		}
		return msgLogger;
	}


}
