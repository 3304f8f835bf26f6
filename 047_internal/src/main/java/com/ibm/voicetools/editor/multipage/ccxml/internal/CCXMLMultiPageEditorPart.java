package com.ibm.voicetools.editor.multipage.ccxml.internal;

import com.ibm.sse.editor.xml.XMLEditorPlugin;
import com.ibm.sse.editor.StructuredTextEditor;
import com.ibm.voicetools.editor.ccxml.StructuredTextEditorCCXML;
import com.ibm.xmleditor.internal.XMLMultiPageEditorPart;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Multi-page editor for CCXML documents, using the XML editor's preferences.
 */
public class CCXMLMultiPageEditorPart extends XMLMultiPageEditorPart implements IPropertyListener
{
    private final String EDITOR_PLUGIN_ID = "com.ibm.sse.editor.xml"; //$NON-NLS-1$

    public CCXMLMultiPageEditorPart() 
    {
        super();
    }

    /**
     * Creates the text editor and underlying functionality.
     */
    protected StructuredTextEditor createTextEditor() 
    {
        // Supplies the CCXML text editor in place of the plain XML one.
        return (StructuredTextEditor) new StructuredTextEditorCCXML();
    }

    protected IPreferenceStore getPreferenceStore() {
        // Reads the XML editor plugin's store instead of this plugin's, so CCXML pages follow the
        // XML editor's settings.
        return XMLEditorPlugin.getDefault().getPreferenceStore();
    }

}
