/* Stand-in for the maker's structured-editor framework (no registry serves it): a reconciling strategy of the structured editors; it checks nothing. */
package com.ibm.sse.editor.xml.reconcile;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.reconciler.DirtyRegion;
import org.eclipse.jface.text.reconciler.IReconcilingStrategy;
import org.eclipse.ui.texteditor.ITextEditor;

public class StructuredTextReconcilingStrategyForMarkup implements IReconcilingStrategy {

	public StructuredTextReconcilingStrategyForMarkup(ITextEditor editor) {
	}

	public void setDocument(IDocument document) {
	}

	/** Validation while typing is not part of this stand-in. */
	public void reconcile(DirtyRegion dirtyRegion, IRegion subRegion) {
	}

	public void reconcile(IRegion partition) {
	}
}
