package com.ibm.voicetools.editor.vxml;

import com.ibm.etools.contentmodel.modelqueryimpl.ModelQueryImpl;
import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the VoiceXML editor; its preference store holds the editor's settings.
 */
public class VoiceXMLEditorPlugin extends AbstractUIPlugin {

	private static VoiceXMLEditorPlugin plugin;

	public VoiceXMLEditorPlugin() {
		plugin = this;
	}

	/**
	 * New files name the local DTD by its public id; content assist reads it from this plug-in.
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		ModelQueryImpl.addCatalogEntry(VoiceXMLResourceHandler.getString("VoiceXMLDocTypeSystemDecl.0"),
				getBundle().getEntry("dtd/" + VoiceXMLResourceHandler.getString("VXMLDTD20.0")));
	}

	public static VoiceXMLEditorPlugin getDefault() {
		return plugin;
	}
}
