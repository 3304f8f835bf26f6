/* Stand-in for the maker's structured-editor framework (no registry serves it): the plug-in "com.ibm.sse.editor" that holds the structured editors' preferences. */
package com.ibm.sse.editor;

import com.ibm.sse.editor.taginfo.TextHoverManager;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.eclipse.ui.texteditor.AbstractDecoratedTextEditorPreferenceConstants;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.packageadmin.PackageAdmin;

public class EditorPlugin extends AbstractUIPlugin {

	public static final String ID = "com.ibm.sse.editor";

	private static EditorPlugin instance;

	private final String id;
	private ScopedPreferenceStore store;

	public EditorPlugin() {
		this(ID);
		instance = this;
	}

	protected EditorPlugin(String id) {
		this.id = id;
	}

	public static synchronized EditorPlugin getDefault() {
		if (instance == null)
			new EditorPlugin().startInBundle();
		return instance;
	}

	/** Started in the bundle that holds these classes, as the platform starts a plug-in, when one runs. */
	protected void startInBundle() {
		try {
			Bundle runtime = Platform.getBundle(Platform.PI_RUNTIME);
			BundleContext context = runtime == null ? null : runtime.getBundleContext();
			if (context == null)
				return;
			PackageAdmin admin = (PackageAdmin) context.getService(context.getServiceReference(PackageAdmin.class.getName()));
			Bundle own = admin.getBundle(getClass());
			if (own == null)
				return;
			if (own.getBundleContext() == null)
				own.start();
			start(own.getBundleContext());
		} catch (Exception e) {
			// no platform: the plug-in works without its bundle
		}
	}

	public static EditorPlugin getInstance() {
		return getDefault();
	}

	/** The instance-scope store of this plug-in id, whether or not it runs as a bundle. */
	public synchronized IPreferenceStore getPreferenceStore() {
		if (store == null)
			store = new ScopedPreferenceStore(new InstanceScope(), id);
		return store;
	}



	private final TextHoverManager hovers = new TextHoverManager();

	public TextHoverManager getTextHoverManager() {
		return hovers;
	}

	/** The defaults that every structured text editor reads: the text editor's own, plus validation. */
	public static void initializeDefaultEditorPreferences(IPreferenceStore store) {
		AbstractDecoratedTextEditorPreferenceConstants.initializeDefaultValues(store);
		store.setDefault("evaluateTemporaryProblems", false);
	}
}
