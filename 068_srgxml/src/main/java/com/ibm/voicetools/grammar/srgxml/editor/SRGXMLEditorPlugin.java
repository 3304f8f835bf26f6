package com.ibm.voicetools.grammar.srgxml.editor;

import com.ibm.etools.logging.util.AbstractMessageLogger;
import com.ibm.etools.logging.util.AbstractMessageLoggerFactory;
import com.ibm.etools.logging.util.IPluginHelper;
import com.ibm.etools.logging.util.MsgLogger;
import com.ibm.etools.logging.util.PluginHelperImpl;
import com.ibm.sed.edit.registry.AdapterFactoryRegistry;
import com.ibm.sed.edit.registry.AdapterFactoryRegistryImpl;
import com.ibm.sed.edit.registry.CleanupRegistry;
import com.ibm.sed.edit.registry.CleanupRegistryImpl;
import com.ibm.sed.edit.registry.embedded.EmbeddedAdapterFactoryRegistryImpl;
import com.ibm.sed.editor.IDesignViewerFactory;
import com.ibm.sed.preferences.CommonPreferencesPlugin;
import com.ibm.voicetools.ide.Log;

import java.util.Hashtable;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.WorkbenchChainedTextFontFieldEditor;

/**
 * Plug-in for SRGXMLEditor.
 *
 */
public class SRGXMLEditorPlugin extends AbstractUIPlugin implements IPluginHelper {
	private static final String copyright = "(c) Copyright Example Vendor 2001."; //$NON-NLS-1$
	// plugin's id
	public static final String ID = "com.ibm.voicetools.grammar.srgxml"; //$NON-NLS-1$
	/** The shared instance. */
	protected static SRGXMLEditorPlugin instance = null;

	private static MsgLogger msgLogger = null;

	/**
	 * SRGXMLEditorPlugin Constructor
	 *
	 * @param descriptor IPluginDescriptor
	 */
	public SRGXMLEditorPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		// The instance is assigned before the logger and the preference store are created, so code
		// reached from them can already use getDefault.
		instance = this;
		msgLogger = getMsgLogger();
		// Called only for its side effect. Creating the store here makes the defaults from
		// initializeDefaultPreferences available at startup.
		getPreferenceStore();
	}
	/**
	 * This method returns the default <code>SRGXMLEditorPlugin</code> instance.
	 *
	 * @return the default instance of the plugin
	 */
	public static SRGXMLEditorPlugin getDefault() {
		return instance;
	}
	/**
	 * This method returns the default <code>SRGXMLEditorPlugin</code> instance.
	 *
	 * @return the default instance of the plugin
	 */
	public static SRGXMLEditorPlugin getInstance() {
		return instance;
	}
	/**
	 * This method returns the default <code>MsgLogger</code> needed to support
	 * the AbstractUIPlugin implements.
	 *
	 * @return the default MsgLogger
	 */
	public MsgLogger getMsgLogger() {
		// Created lazily and stored in a static field, so later calls, including the one from the
		// constructor, return the same logger.
		if (msgLogger == null) {
			AbstractMessageLoggerFactory messageloggerfactory = MsgLogger.getFactory();
			PluginHelperImpl pluginhelperimpl = new PluginHelperImpl();
			msgLogger = (MsgLogger) messageloggerfactory.getLogger(pluginhelperimpl.getMsgLoggerName(this), this);

		}
		return msgLogger;
	}
	/**
	 * This method returns the default settings of MsgLogger.
	 *
	 * @return the default configuration of the MsgLogger
	 */
	public Hashtable getMsgLoggerConfig() {
		return getMsgLoggerConfig(this);
	}
	/**
	 * This method returns the default settings of MsgLogger.
	 *
	 * @return the default configuration of the MsgLogger
	 */
	public Hashtable getMsgLoggerConfig(Plugin p) {
		PluginHelperImpl pluginhelperimpl = new PluginHelperImpl();
		return pluginhelperimpl.getMsgLoggerConfig(p);
	}
	
	public IDesignViewerFactory getRegisteredDesignViewerFactory() {
		// Creates a new reader each time, so every call reads the registry again.
		SRGXMLEditorPluginRegistryReader sedprr = new SRGXMLEditorPluginRegistryReader();
		
		return sedprr.getRegisteredDesignViewerFactory();
	}

	public AdapterFactoryRegistry getAdapterFactoryRegistry() {
		return AdapterFactoryRegistryImpl.getInstance();
	}

	public AdapterFactoryRegistry getEmbeddedAdapterFactoryRegistry() {
		return EmbeddedAdapterFactoryRegistryImpl.getInstance();
	}

	public CleanupRegistry getCleanupRegistry() {
		return CleanupRegistryImpl.getInstance();
	}

	/**
	 * This method sets of MsgLogger with a predefined set of values.
	 *
	 */
	public void setMsgLoggerConfig(Hashtable ht) {
		AbstractMessageLogger ml = (AbstractMessageLogger) getMsgLogger();
		ml.setMsgLoggerConfig(ht);
	}
	/**
	 * Initializes a preference store with default preference values
	 * for this plug-in.  
	 * <p>
	 * Subclasses of <code>AbstractUIPlugin/> must implement this 
	 * method as required by <code>IPreferenceSource</code>.
	 * </p>
	 * 
	 * @param store the preference store to fill
	 */
	protected void initializeDefaultPreferences(IPreferenceStore store) {
		// The shared store must be created before it can be fetched. The editor keys below go into
		// that shared store, while hoverHelp and lastActivePage go into this plugin's own store.
		CommonPreferencesPlugin
			.getDefault()
			.createPreferenceStore(
			"com.ibm.sed.manage.SRGXML"); //$NON-NLS-1$
		IPreferenceStore storeStyleBasedEditor =
			CommonPreferencesPlugin
				.getDefault()
				.getPreferenceStore(
				"com.ibm.sed.manage.SRGXML"); //$NON-NLS-1$

		// Shared Styles based editor keys
		// default encoding
		String key = "inputCodeset"; //$NON-NLS-1$
		String value = "UTF-8"; //$NON-NLS-1$
		storeStyleBasedEditor.setDefault(key, value);
		// output Code set
		key = "outputCodeset"; //$NON-NLS-1$
		value = "UTF-8"; //$NON-NLS-1$
		storeStyleBasedEditor.setDefault(key, value);
		// line terminator
		key = "endOfLineCode"; //$NON-NLS-1$
		value = new String();
		storeStyleBasedEditor.setDefault(key, value);
		// line numbers
		key = "showLineNumbers"; //$NON-NLS-1$
		boolean showNo = false;
		storeStyleBasedEditor.setDefault(key, showNo);
		// overview ruler
		key = "showOverviewRuler"; //$NON-NLS-1$
		boolean show = true;
		storeStyleBasedEditor.setDefault(key, show);
		// line highlighting
		key = "highlightCurrentLine"; //$NON-NLS-1$
		boolean high = true;
		storeStyleBasedEditor.setDefault(key, high);
		// tab Width in spaces
		key = "tabWidth"; //$NON-NLS-1$
		int tabWidth = 4;
		storeStyleBasedEditor.setDefault(key, tabWidth);
		// font style
		WorkbenchChainedTextFontFieldEditor.startPropagate(
			storeStyleBasedEditor,
			"fontStyle"); //$NON-NLS-1$

		// formatting settings
		key = "formattingSupported"; //$NON-NLS-1$
		storeStyleBasedEditor.setDefault(key, true);

		key = "splitLines"; //$NON-NLS-1$
		storeStyleBasedEditor.setDefault(key, false);

		key = "splitLinesUsingEditorsWidth"; //$NON-NLS-1$
		storeStyleBasedEditor.setDefault(key, true);

		key = "lineWidth"; //$NON-NLS-1$
		// The line width is measured in columns.
		int nocolsInt = 72;
		storeStyleBasedEditor.setDefault(key, nocolsInt);

		key = "splitMultiAttrs"; //$NON-NLS-1$
		storeStyleBasedEditor.setDefault(key, false);

		key = "indentUsingTabs"; //$NON-NLS-1$
		storeStyleBasedEditor.setDefault(key, true);

		key = "clearAllBlankLines"; //$NON-NLS-1$
		storeStyleBasedEditor.setDefault(key, false);

		key = "contentAssistSupported"; //$NON-NLS-1$
		storeStyleBasedEditor.setDefault(key, true);

		key = "autoPropose"; //$NON-NLS-1$
		storeStyleBasedEditor.setDefault(key, true);

		key = "autoProposeCode"; //$NON-NLS-1$
		value = "<"; //$NON-NLS-1$
		storeStyleBasedEditor.setDefault(key, value);

		key = "preferredMarkupCaseSupported"; //$NON-NLS-1$
		storeStyleBasedEditor.setDefault(key, false);

		key = "tagNameCase"; //$NON-NLS-1$
		int upperCaseInt = 1;
		storeStyleBasedEditor.setDefault(key, upperCaseInt);

		key = "attrNameCase"; //$NON-NLS-1$
		upperCaseInt = 1;
		storeStyleBasedEditor.setDefault(key, upperCaseInt);

		key = "hoverHelp"; //$NON-NLS-1$
		// From here on the defaults are written to the store passed in, not to the shared editor
		// store.
		store.setDefault(key, true);

		key = "lastActivePage"; //$NON-NLS-1$
		int lastActivePageInt = 0;
		store.setDefault(key, lastActivePageInt);
	}

	/**
	 * Tell us if an IResource is a compiled grammar.
	 * @param jsgfResource
	 * @return boolean
	 */
	public boolean isCompiledGrammar(IResource jsgfResource) {
		// The property is read under this plugin's unique identifier. Only a value of true in any
		// letter case returns true. An absent value, any other value, or an exception returns
		// false, and the exception is logged.
		try {
			String value =
				jsgfResource.getPersistentProperty(
					new QualifiedName(
						getDescriptor().getUniqueIdentifier(),
						"compiledSRGXMLProperty")); //$NON-NLS-1$
			if (value == null) {
				return false;

			}
			else if (value.toLowerCase().equals("true")) { //$NON-NLS-1$
				return true;

			}
			else if (value.toLowerCase().equals("false")) { //$NON-NLS-1$
				return false;
			}
		}
		catch (Exception pce) {
			Log.log(this, pce);
		}
		return false;
	}
}
