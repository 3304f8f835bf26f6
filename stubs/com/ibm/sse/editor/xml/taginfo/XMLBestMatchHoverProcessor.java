/* Stand-in for the maker's structured-editor framework (no registry serves it): annotation messages where there are some, else the declaration of the element. */
package com.ibm.sse.editor.xml.taginfo;

import com.ibm.sse.editor.taginfo.AnnotationHoverProcessor;

import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;

public class XMLBestMatchHoverProcessor extends XMLTagInfoHoverProcessor {

	public String getHoverInfo(ITextViewer viewer, IRegion region) {
		String info = new AnnotationHoverProcessor().getHoverInfo(viewer, region);
		return info != null ? info : super.getHoverInfo(viewer, region);
	}
}
