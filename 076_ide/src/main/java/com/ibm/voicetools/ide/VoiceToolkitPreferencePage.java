/*
 * Builds the toolkit preference page from three field editors bound to the plug-in's preference
 * store: a locale combo filled from the supported-language list, and two boolean options.
 * performOk reads the stored locale before and after the editors save. Only when the save succeeds
 * and the locale has changed does it derive and store the engine locale, save the plug-in
 * preferences and notify the locale listeners.
 */
package com.ibm.voicetools.ide;

import java.util.StringTokenizer;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The Voice Toolkit preference page: the toolkit locale (from which the
 * recognition engine locale follows) and the build options. A new locale is
 * announced to the locale listeners.
 */
public class VoiceToolkitPreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage, IVoiceToolkitPreferenceConstants {

	public VoiceToolkitPreferencePage() {
		super(GRID);
		setPreferenceStore(VoiceToolkitPlugin.getDefault().getPreferenceStore());
		setDescription(VoiceToolkitPlugin.getResourceString("VoiceToolkitPreferencePage.description"));
	}

	public void init(IWorkbench workbench) {
	}

	protected void createFieldEditors() {
		// Both the comma and the space act as delimiters, and runs of them are skipped, so "en_US,
		// fr_FR" gives exactly two tokens.
		StringTokenizer st = new StringTokenizer(
				VoiceToolkitPlugin.getVoiceToolkitLocale().getSupportedLanguageString(), ", ");
		String[][] locales = new String[st.countTokens()][];
		for (int i = 0; i < locales.length; i++) {
			String locale = st.nextToken();
			// The label and the value are the same string, so the combo both shows and stores the
			// raw locale code.
			locales[i] = new String[] { locale, locale };
		}
		addField(new ComboFieldEditor(DEFAULT_LOCALE,
				VoiceToolkitPlugin.getResourceString("VoiceToolkitPreferencePage.locale"), locales, getFieldEditorParent()));
		addField(new BooleanFieldEditor(AIX_BUILD,
				VoiceToolkitPlugin.getResourceString("VoiceToolkitPreferencePage.aixBuild"), getFieldEditorParent()));
		addField(new BooleanFieldEditor(CONFIRM_UNKNOWN,
				VoiceToolkitPlugin.getResourceString("VoiceToolkitPreferencePage.confirmUnknown"), getFieldEditorParent()));
		WorkbenchHelp.setHelp(getFieldEditorParent(), VOICE_TOOLKIT_PREFERENCE);
	}

	public boolean performOk() {
		// This must be read before super.performOk(), because that call writes the editors' values
		// into the store.
		String oldLocale = getPreferenceStore().getString(DEFAULT_LOCALE);
		boolean ok = super.performOk();
		String locale = getPreferenceStore().getString(DEFAULT_LOCALE);
		if (ok && !locale.equals(oldLocale)) {
			getPreferenceStore().setValue(RECOENGINE_LOCALE, VoiceToolkitPlugin.getDefaultRecoLocale(locale));
			// The engine locale is set directly and not through an editor, so the preferences are
			// saved here to keep it.
			VoiceToolkitPlugin.getDefault().savePluginPreferences();
			VoiceToolkitPlugin.notifyLocale(locale);
		}
		return ok;
	}
}
