/*
 * Supplies the CCXML editor's default preferences by writing them into the shared SSE editor
 * plug-in's store, not this plug-in's own. initializeDefaultPreferences runs three steps in order:
 * the standard editor defaults, then the generic XML defaults keyed under the xmlsource content
 * id, then a CCXML hook that sets nothing. The XML step turns on content assist triggered by "<",
 * selects content-model validation, and builds a style string for each XML region type. setDefault
 * only fixes defaults, so any value a user has saved still takes precedence.
 */
package com.ibm.voicetools.editor.ccxml;

import com.ibm.sse.editor.EditorPlugin;
import com.ibm.sse.editor.preferences.PreferenceKeyGenerator;
import com.ibm.sse.editor.preferences.ui.ColorHelper;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class CCXMLPreferenceInitializer extends AbstractPreferenceInitializer {

  /**
   * Initializes the default values of the preference store for this plug-in. Standard SSE
   * preferences are also set up
   */
  public void initializeDefaultPreferences() {
    // INFO is not one of Logger's debug-only levels, so this message is written even outside debug
    // mode.
    Logger.log(Logger.INFO, "Initializing CCXML preferences");

    // The CCXML editor reads these values through its chained preference store, which includes
    // this SSE store after the CCXML plug-in's own store.
    IPreferenceStore store =
        EditorPlugin.getDefault().getPreferenceStore();
    // Initialize standard Editor property name & default preferences
    EditorPlugin.initializeDefaultEditorPreferences(store);

    // Initialize default preferences for xmlsource - generic xml
    initializeDefaultXMLPreferences(store);

    // Runs last, so a subclass that overrides this hook can replace any XML default set above with
    // its own setDefault on the same key.
    initializeDefaultCCXMLPreferences(store);

  }

  protected void initializeDefaultXMLPreferences(IPreferenceStore store) {
    // Every key below except the bare editorValidationMethod is qualified with this id through
    // PreferenceKeyGenerator, so these defaults apply only to lookups made with the same id.
    String sID = "com.ibm.sse.model.xml.xmlsource";

    store.setDefault(PreferenceKeyGenerator.generateKey("contentAssistSupported",
        sID), true);
    store.setDefault(
        PreferenceKeyGenerator.generateKey("autoPropose", sID), true);
    // The auto-propose trigger is the single character "<".
    store.setDefault(PreferenceKeyGenerator.generateKey("autoProposeCode", sID),
        "<");

    // The validation method is set under the bare key and under the id-qualified key below, so a
    // reader using either form gets content-model validation.
    store.setDefault("editorValidationMethod",
        "validation_content_model");
    store.setDefault(PreferenceKeyGenerator.generateKey("editorValidationMethod",
        sID), "validation_content_model");

    store.setDefault(
        PreferenceKeyGenerator.generateKey("useInferredGrammar", sID), true);

    //	Use java-like default colors
    String foreground, background;
    // The literal string "null", not a Java null, fills the colour slot of the equals-sign, XML
    // content and PI content styles.
    background = "null"; //$NON-NLS-1$

    //	Tag Attribute Name
    foreground =
        (new StringBuffer()).append(ColorHelper.getColorString(127, 0, 127)).append(
            " | null | false").toString(); //$NON-NLS-1$
    // Each style value is ColorHelper's colour string for a red, green and blue triple followed by
    // " | null | false"; attribute names, for example, use 127, 0, 127.
    store.setDefault(
        PreferenceKeyGenerator.generateKey("tagAttributeName", sID),
        foreground);

    //	Tag Attribute Value
    foreground =
        (new StringBuffer()).append(ColorHelper.getColorString(42, 0, 255)).append(" | null | false").toString(); //$NON-NLS-1$
    store.setDefault(PreferenceKeyGenerator.generateKey(
        "tagAttributeValue", sID), foreground);

    //	Tag Attribute Equals
    foreground =
        (new StringBuffer()).append(background).append(" | null | false").toString(); //$NON-NLS-1$

    store.setDefault(PreferenceKeyGenerator.generateKey(
        "tagAttributeEquals", sID), foreground);
    //	Comment Border and Text
    foreground =
        (new StringBuffer()).append(ColorHelper.getColorString(63, 95, 191)).append(" | null | false").toString(); //$NON-NLS-1$
    store.setDefault(
        PreferenceKeyGenerator.generateKey("commentBorder", sID),
        foreground);
    // Comment text reuses the exact style string built for the comment border.
    store.setDefault(
        PreferenceKeyGenerator.generateKey("commentText", sID),
        foreground);

    //	DECL Border
    foreground =
        (new StringBuffer()).append(ColorHelper.getColorString(0, 128, 128)).append(" | null | false").toString(); //$NON-NLS-1$

    // Declaration, tag, PI and CDATA borders all get the same triple, 0, 128, 128.
    store.setDefault(
        PreferenceKeyGenerator.generateKey("declBoder", sID),
        foreground);

    //	Doctype Name
    foreground =
        (new StringBuffer()).append(ColorHelper.getColorString(0, 0, 128)).append(" | null | false").toString(); //$NON-NLS-1$
    // This same style string is reused unchanged for doctypeExternalPubref just below.
    store.setDefault(
        PreferenceKeyGenerator.generateKey("doctypeName", sID),
        foreground);

    //	Doctype External Pubref
    store.setDefault(PreferenceKeyGenerator.generateKey(
        "doctypeExternalPubref", sID), foreground);

    //Doctype External ID
    foreground =
        (new StringBuffer()).append(ColorHelper.getColorString(128, 128, 128)).append(
            " | null | false").toString(); //$NON-NLS-1$
    store.setDefault(PreferenceKeyGenerator.generateKey(
        "doctypeExternalId", sID), foreground);

    //	Doctype External Sysref
    foreground =
        (new StringBuffer()).append(ColorHelper.getColorString(63, 127, 95)).append(" | null | false").toString(); //$NON-NLS-1$
    store.setDefault(PreferenceKeyGenerator.generateKey(
        "doctypeExtrenalSysref", sID), foreground);

    //	XML Content
    foreground =
        (new StringBuffer()).append(background).append(" | null | false").toString(); //$NON-NLS-1$
    store.setDefault(PreferenceKeyGenerator.generateKey(
        "xmlContent", sID), foreground);

    //	Tag Border
    foreground =
        (new StringBuffer()).append(ColorHelper.getColorString(0, 128, 128)).append(" | null | false").toString(); //$NON-NLS-1$

    store.setDefault(
        PreferenceKeyGenerator.generateKey("tagBorder", sID),
        foreground);

    //	Tag Name
    foreground =
        (new StringBuffer()).append(ColorHelper.getColorString(63, 127, 127)).append(" | null | false").toString(); //$NON-NLS-1$
    store.setDefault(
        PreferenceKeyGenerator.generateKey("tagName", sID),
        foreground);

    //	PI Border
    foreground =
        (new StringBuffer()).append(ColorHelper.getColorString(0, 128, 128)).append(" | null | false").toString(); //$NON-NLS-1$
    store.setDefault(
        PreferenceKeyGenerator.generateKey("piBorder", sID),
        foreground);

    //	PI Content
    foreground =
        (new StringBuffer()).append(background).append(" | null | false").toString(); //$NON-NLS-1$
    store.setDefault(
        PreferenceKeyGenerator.generateKey("piContent", sID),
        foreground);

    //	CDATA Border
    foreground =
        (new StringBuffer()).append(ColorHelper.getColorString(0, 128, 128)).append(" | null | false").toString(); //$NON-NLS-1$
    store.setDefault(
        PreferenceKeyGenerator.generateKey("cdataBorder", sID),
        foreground);

    //	CDATA Text
    foreground =
        (new StringBuffer()).append(ColorHelper.getColorString(0, 0, 0)).append(" | null | false").toString(); //$NON-NLS-1$
    // CDATA text uses 0, 0, 0, with every component zero.
    store.setDefault(
        PreferenceKeyGenerator.generateKey("cdataText", sID),
        foreground);
  }

  /**
   * Sets nothing; a subclass can override it to add or replace defaults after the XML ones.
   */
  protected void initializeDefaultCCXMLPreferences(IPreferenceStore store) {
    // No extra preferences for this model
  }

}
