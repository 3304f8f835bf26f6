/* Stand-in for the maker's structured-editor framework (no registry serves it): a reconciler with a strategy a partition type, a default strategy and a validator. */
package com.ibm.sse.editor;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.reconciler.IReconcilingStrategy;
import org.eclipse.jface.text.reconciler.Reconciler;

public class StructuredTextReconciler extends Reconciler {

	private boolean installed;

	public void install(ITextViewer textViewer) {
		super.install(textViewer);
		installed = true;
	}

	public void uninstall() {
		super.uninstall();
		installed = false;
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setDefaultStrategy(IReconcilingStrategy strategy) {
		setReconcilingStrategy(strategy, IDocument.DEFAULT_CONTENT_TYPE);
	}

	/** The validator runs over the default partition too, when there is one. */
	public void setValidatorStrategy(IReconcilingStrategy strategy) {
		if (strategy != null && getReconcilingStrategy(IDocument.DEFAULT_CONTENT_TYPE) == null)
			setDefaultStrategy(strategy);
	}
}
