/* Stand-in for the maker's structured-editor framework (no registry serves it): a source viewer over a structured document and its model. */
package com.ibm.sse.editor;

import com.ibm.sse.model.IStructuredModel;
import com.ibm.sse.model.xml.internal.document.XMLModelImpl;

import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.widgets.Composite;

public class StructuredTextViewer extends SourceViewer {

	public StructuredTextViewer(Composite parent, IVerticalRuler verticalRuler, IOverviewRuler overviewRuler, boolean showAnnotationsOverview, int styles) {
		super(parent, verticalRuler, overviewRuler, showAnnotationsOverview, styles);
	}

	/** The model of the viewer's document (an XMLModel), or null when the document is not structured. */
	public IStructuredModel getModel() {
		return XMLModelImpl.getModel(getDocument());
	}
}
