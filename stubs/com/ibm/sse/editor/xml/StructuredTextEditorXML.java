/* Stand-in for the maker's structured-editor framework (no registry serves it): the structured text editor for XML files. */
package com.ibm.sse.editor.xml;

import com.ibm.sse.editor.StructuredTextEditor;

public class StructuredTextEditorXML extends StructuredTextEditor {
}
