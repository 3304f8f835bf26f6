/*
 * Provides the plug-in instance for the graphical grammar editor. The constructor records itself
 * in a static field and loads a resource bundle, and the static and instance helpers reach the
 * workbench and localized strings through that field. getResourceString returns the key itself
 * when the bundle failed to load or lacks the key, so callers get readable text either way.
 */
package com.ibm.voicetools.grammar.graphical;

import com.ibm.voicetools.editor.multipage.IDynamicMultipageEditor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class GrammarGraphicalEditorPlugin extends AbstractUIPlugin 
{

	private static GrammarGraphicalEditorPlugin plugin;
	
	private ResourceBundle resourceBundle;
	
	public GrammarGraphicalEditorPlugin() 
	{
        super();
        // The static field is set before the bundle loads, so getDefault works even when loading
        // fails.
        plugin = this;
        try {
            resourceBundle = ResourceBundle
                    .getBundle(
                            "com.ibm.voicetools.grammar.graphical.GrammarGraphicalEditorPluginResources");
        } catch (MissingResourceException e) {
            // A missing bundle leaves this null; getResourceString then hands back keys unchanged.
            resourceBundle = null;
        }
	}
	
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	public static GrammarGraphicalEditorPlugin getDefault()
    {
        return plugin;
    }
	
	public static String getResourceString(String key)
    {
        ResourceBundle resourceBundle = GrammarGraphicalEditorPlugin
                .getDefault().getResourceBundle();
        try {
            // Example: with no bundle, or no entry for "x", getResourceString("x") returns "x".
            return (resourceBundle != null ? resourceBundle.getString(key) : key);
        } catch (MissingResourceException e) {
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

	/**
	 * Returns the active editor, or the active page of a multipage editor
	 */
	public IEditorPart getActiveEditor() {
		IEditorPart retVal =
			getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		// For a multipage editor the active inner page is returned, so callers act on the page
		// being edited rather than the container.
		if (retVal instanceof IDynamicMultipageEditor) {
			IDynamicMultipageEditor editor = (IDynamicMultipageEditor) retVal;
			IEditorPart subEditor = editor.getActiveEditorPage();
			// With no active page the outer editor is returned instead.
			if (null != subEditor) {
				return subEditor;
			}
		}
		return retVal;
	}
}
