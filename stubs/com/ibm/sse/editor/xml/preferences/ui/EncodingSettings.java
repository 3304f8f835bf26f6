/* Stand-in for the maker's structured-editor framework (no registry serves it): the encoding choice of a preference page. */
package com.ibm.sse.editor.xml.preferences.ui;

public class EncodingSettings {
}
