package com.ibm.sed.preferences;

import java.io.IOException;
import java.util.HashMap;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * Stand-in for the structured editor's shared preferences: one preference store per content type
 * id, kept in the workspace's instance scope under that id.
 */
public class CommonPreferencesPlugin {
	private static CommonPreferencesPlugin instance = new CommonPreferencesPlugin();
	private HashMap stores = new HashMap();

	public static CommonPreferencesPlugin getDefault() {
		return instance;
	}

	public IPreferenceStore createPreferenceStore(String id) {
		return getPreferenceStore(id);
	}

	public synchronized IPreferenceStore getPreferenceStore(String id) {
		IPreferenceStore store = (IPreferenceStore) stores.get(id);
		if (store == null) {
			store = new ScopedPreferenceStore(new InstanceScope(), id);
			stores.put(id, store);
		}
		return store;
	}

	public void savePreferenceStore(String id) {
		try {
			((ScopedPreferenceStore) getPreferenceStore(id)).save();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
