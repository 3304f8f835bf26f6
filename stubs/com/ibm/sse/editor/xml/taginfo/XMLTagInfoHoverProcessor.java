/* Stand-in for the maker's structured-editor framework (no registry serves it): shows what the DTD declares for the element under the mouse. */
package com.ibm.sse.editor.xml.taginfo;

import com.ibm.etools.contentmodel.CMElementDeclaration;
import com.ibm.sse.model.xml.document.XMLNode;
import com.ibm.sse.model.xml.internal.document.XMLModelImpl;
import com.ibm.sse.model.xml.modelquery.ModelQueryUtil;

import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.w3c.dom.Element;

public class XMLTagInfoHoverProcessor implements ITextHover {

	public String getHoverInfo(ITextViewer viewer, IRegion region) {
		XMLModelImpl model = XMLModelImpl.getModel(viewer.getDocument());
		XMLNode node = model == null ? null : model.getNodeAt(region.getOffset());
		if (!(node instanceof Element))
			return null;
		CMElementDeclaration ed = ModelQueryUtil.getModelQuery(node.getOwnerDocument()).getCMElementDeclaration((Element) node);
		if (ed == null)
			return null;
		return ed.getElementName() + (ed.getChildNames().isEmpty() ? "" : "\nContent: " + ed.getChildNames().toString().replaceAll("[\\[\\]]", ""));
	}

	public IRegion getHoverRegion(ITextViewer viewer, int offset) {
		return new Region(offset, 0);
	}
}
