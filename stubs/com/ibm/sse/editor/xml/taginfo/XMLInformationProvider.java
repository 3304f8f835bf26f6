/* Stand-in for the maker's structured-editor framework (no registry serves it): the declaration of the element at the cursor, for the information popup. */
package com.ibm.sse.editor.xml.taginfo;

import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.information.IInformationProvider;

public class XMLInformationProvider implements IInformationProvider {

	public IRegion getSubject(ITextViewer viewer, int offset) {
		return new XMLTagInfoHoverProcessor().getHoverRegion(viewer, offset);
	}

	public String getInformation(ITextViewer viewer, IRegion subject) {
		return new XMLTagInfoHoverProcessor().getHoverInfo(viewer, subject);
	}
}
