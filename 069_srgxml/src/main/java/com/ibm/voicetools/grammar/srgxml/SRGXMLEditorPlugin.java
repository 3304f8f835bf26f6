/*
 * Eclipse UI plug-in class for the SRGXML grammar editor. The runtime constructs it, and it
 * records itself in a static field that getDefault and getInstance return. It hands out a shared
 * message logger and the structured-editor adapter and cleanup registries, and it sets default
 * editor preferences in a common store keyed by its content type id. At shutdown it disposes
 * shared text colours, and it reads a per-resource persistent flag that tells whether a grammar is
 * compiled.
 */
package com.ibm.voicetools.grammar.srgxml;

import com.ibm.etools.logging.util.AbstractMessageLogger;
import com.ibm.etools.logging.util.IPluginHelper;
import com.ibm.etools.logging.util.MsgLogger;
import com.ibm.etools.logging.util.PluginHelperImpl;
import com.ibm.sed.edit.registry.AdapterFactoryRegistry;
import com.ibm.sed.edit.registry.AdapterFactoryRegistryImpl;
import com.ibm.sed.edit.registry.CleanupRegistry;
import com.ibm.sed.edit.registry.CleanupRegistryImpl;
import com.ibm.sed.edit.registry.embedded.EmbeddedAdapterFactoryRegistryImpl;
import com.ibm.sed.editor.StructuredTextColors;
import com.ibm.sed.preferences.CommonPreferencesPlugin;
import com.ibm.voicetools.ide.Log;

import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.WorkbenchChainedTextFontFieldEditor;

public class SRGXMLEditorPlugin extends AbstractUIPlugin implements IPluginHelper {
	public static final String ID = "com.ibm.voicetools.grammar.srgxml";

	/**
	 * Set by the constructor, so getDefault and getInstance return null until the runtime has
	 * created the plug-in.
	 */
	protected static SRGXMLEditorPlugin instance = null;

	private static MsgLogger msgLogger = null;

	/**
	 * The constructor.
	 */
	public SRGXMLEditorPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		instance = this;
		msgLogger = getMsgLogger();
		// Asking for the preference store here makes AbstractUIPlugin create it, which runs
		// initializeDefaultPreferences below while the plug-in is being constructed.
		getPreferenceStore();
	}

	/**
	 * Returns the singleton instance of this class.
	 */
	public static SRGXMLEditorPlugin getDefault() {
		return getInstance();
	}

	public static SRGXMLEditorPlugin getInstance() {
		return instance;
	}

	public MsgLogger getMsgLogger() {
		// Created on first use and cached in the static field, so later calls and the
		// constructor's assignment all yield the same logger, named for this plug-in by
		// PluginHelperImpl.
		if (msgLogger == null) {
			msgLogger = (MsgLogger) MsgLogger.getFactory().getLogger(PluginHelperImpl.getMsgLoggerName(this), this);
		}

		return msgLogger;
	}

	public Hashtable getMsgLoggerConfig() {
		return getMsgLoggerConfig(this);
	}

	public Hashtable getMsgLoggerConfig(Plugin plugin) {
		return new PluginHelperImpl().getMsgLoggerConfig(plugin);
	}

	/**
	 * Return the registry of adapter factories for this plugin.
	 *
	 * @return Adapter factory registry
	 */
	public AdapterFactoryRegistry getAdapterFactoryRegistry() {
		return AdapterFactoryRegistryImpl.getInstance();
	}

	/**
	 * Return the registry of embedded adapter factories for this plugin.
	 *
	 * @return Adapter factory registry
	 */
	public AdapterFactoryRegistry getEmbeddedAdapterFactoryRegistry() {
		return EmbeddedAdapterFactoryRegistryImpl.getInstance();
	}

	/**
	 * Return the registry of clean up actions for this plugin.
	 *
	 * @return Cleanup registry
	 */
	public CleanupRegistry getCleanupRegistry() {
		return CleanupRegistryImpl.getInstance();
	}

	/**
	 * Goes through getMsgLogger, so the logger is created first if needed; the cast requires the
	 * factory's logger to be an AbstractMessageLogger.
	 */
	public void setMsgLoggerConfig(Hashtable config) {
		((AbstractMessageLogger) getMsgLogger()).setMsgLoggerConfig(config);
	}

	/**
	 * Initializes the default preferences settings for this plug-in.
	 */
	protected void initializeDefaultPreferences(IPreferenceStore store) {
		// The store parameter is not used: defaults go into the common preferences store for the
		// SRGXML content type, and that store has to be created before the next line can fetch it.
		CommonPreferencesPlugin.getDefault().createPreferenceStore(getContentTypeId());
		IPreferenceStore cpstore = CommonPreferencesPlugin.getDefault().getPreferenceStore(getContentTypeId());
		// setDefault only supplies fallback values, so any value a user has already stored under
		// these keys still wins.
		cpstore.setDefault("inputCodeset", "UTF-8");
		cpstore.setDefault("outputCodeset", "UTF-8");
		cpstore.setDefault("endOfLineCode", new String());
		cpstore.setDefault("lineNumberRuler", false);
		cpstore.setDefault("overviewRuler", true);
		cpstore.setDefault("showHoverHelp", true);
		cpstore.setDefault("editorCurrentLine", true);
		cpstore.setDefault("tabWidth", 4);
		// Propagates the workbench text font into this store's fontStyle key, so the editor font
		// follows the workbench setting.
		WorkbenchChainedTextFontFieldEditor
			.startPropagate(cpstore, "fontStyle");
		cpstore.setDefault("formattingSupported", true);
		cpstore.setDefault("splitLines", false);
		cpstore.setDefault("splitLinesUsingEditorsWidth", true);
		cpstore.setDefault("lineWidth", 72);
		cpstore.setDefault("splitMultiAttrs", false);
		cpstore.setDefault("indentUsingTabs", true);
		cpstore.setDefault("clearAllBlankLines", false);
		cpstore.setDefault("contentAssistSupported", true);
		cpstore.setDefault("autoPropose", true);
		cpstore.setDefault("autoProposeCode", "<");
		cpstore.setDefault("preferredMarkupCaseSupported", false);
		cpstore.setDefault("tagNameCase", 1);
		cpstore.setDefault("attrNameCase", 1);
		cpstore.setDefault("editorValidationMethod", "validation_content_model");
		cpstore.setDefault("matchingBrackets", true);
		// Colour defaults go through PreferenceConverter, which stores each RGB as a string value
		// under its key.
		PreferenceConverter.setDefault(cpstore,"matchingBracketsColor", new RGB(192, 192, 192));
		cpstore.setDefault("editorCurrentLine", true);
		PreferenceConverter.setDefault(cpstore,"currentLineColor", new RGB(225, 235, 224));
		cpstore.setDefault("printMargin", true);
		PreferenceConverter.setDefault(cpstore,"printMarginColor", new RGB(176, 180, 185));
		cpstore.setDefault("printMarginColumn", 80);
		cpstore.setDefault("useInferredGrammar", true);
		cpstore.setDefault("lastActivePage", 0);		
	}
	
	public void shutdown() throws CoreException {
		// The superclass shuts down first, and the colour cleanup that follows is wrapped so that
		// none of its failures escape shutdown.
		super.shutdown();
		try {
			List colorList = StructuredTextColors.getInstancesIfExists();
			StructuredTextColors stc = null;
			
			if(colorList != null) {
				// Only the first StructuredTextColors instance in the list is disposed; an empty
				// list makes next() throw NoSuchElementException, which the catch below absorbs.
				stc = (StructuredTextColors) colorList.iterator().next();
				stc.dispose();
			}
		}
		catch(Exception e) {
			
		}
	}	
	
	public String getContentTypeId() {
		return "com.ibm.sed.manage.SRGXML";
	}
	
	public boolean isCompiledGrammar(IResource resource) {
		boolean isCompiledGrammar = false;
		
		try {
			// The key combines the plug-in's unique identifier with compiledSRGXMLProperty, and
			// the flag must be written under this same qualified name to be found.
			QualifiedName qn = new QualifiedName(getDescriptor().getUniqueIdentifier(),
								   "compiledSRGXMLProperty");
			String value = resource.getPersistentProperty(qn);
			// The match ignores case, so TRUE or True give true, while null, false or other text
			// such as yes leave the result false.
			if(value == null)
				isCompiledGrammar = false;
			else if(value.toLowerCase().equals("true"))
				isCompiledGrammar = true;
			else if(value.toLowerCase().equals("false"))
				isCompiledGrammar = false;
		}
		catch(Exception e) {
			// getPersistentProperty throws CoreException for a resource that does not exist or is
			// not local; the exception is logged and false is returned.
			Log.log(this, e);	
		}
		return isCompiledGrammar;
	}
}
