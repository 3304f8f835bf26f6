/* Stand-in for the maker's structured-editor framework (no registry serves it): finds the model node at a viewer offset. */
package com.ibm.sse.editor.internal.contentassist;

import com.ibm.sse.model.xml.internal.document.XMLModelImpl;

import org.eclipse.jface.text.ITextViewer;

public class ContentAssistUtils {

	/** The innermost DOM node (an XMLNode) at the offset, or null when the viewer's document has no model. */
	public static Object getNodeAt(ITextViewer viewer, int offset) {
		XMLModelImpl model = viewer == null ? null : XMLModelImpl.getModel(viewer.getDocument());
		return model == null ? null : model.getNodeAt(offset);
	}
}
