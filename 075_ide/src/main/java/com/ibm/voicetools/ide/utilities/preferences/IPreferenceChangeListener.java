package com.ibm.voicetools.ide.utilities.preferences;

/**
 * Told by AbstractColorManager when its colour preferences change.
 */
public interface IPreferenceChangeListener {
	public void preferencesChanged();
}
