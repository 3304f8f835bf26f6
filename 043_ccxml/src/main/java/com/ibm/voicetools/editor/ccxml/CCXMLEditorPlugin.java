package com.ibm.voicetools.editor.ccxml;

import com.ibm.etools.contentmodel.modelqueryimpl.ModelQueryImpl;
import com.ibm.voicetools.editor.ccxml.nls.CCXMLResourceHandler;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the CCXML editor.
 */
public class CCXMLEditorPlugin extends AbstractUIPlugin {

	private static CCXMLEditorPlugin plugin;

	public CCXMLEditorPlugin() {
		plugin = this;
	}

	/**
	 * New files name the local DTD by its public id; content assist reads it from this plug-in.
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		ModelQueryImpl.addCatalogEntry(CCXMLResourceHandler.getString("CCXMLDocTypeSystemDecl.0"),
				getBundle().getEntry("dtd/" + CCXMLResourceHandler.getString("CCXMLDTD.0")));
	}

	public static CCXMLEditorPlugin getDefault() {
		return plugin;
	}
}
