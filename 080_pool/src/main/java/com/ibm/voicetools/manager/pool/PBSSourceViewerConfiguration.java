/*
 * Configures pool editor viewers so that double-clicks go to the owning editor and text is colored
 * by the shared body scanner. The editor passed in is handed to every double-click strategy this
 * configuration creates. The coloring depends on PBSSEFEditorEnvironment having been connected
 * first, since its scanner is only built then.
 */
package com.ibm.voicetools.manager.pool;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;

/**
 * This provides coloring and double-click handling for pool file editors.
 */
public class PBSSourceViewerConfiguration extends SourceViewerConfiguration{
	protected PoolEditor editor = null;

    public PBSSourceViewerConfiguration(){
		super();
	}
	
    public PBSSourceViewerConfiguration(PoolEditor editor){
		super();
		this.editor = editor;
	}
	
	/**
	* @see org.eclipse.jface.text.source.SourceViewerConfiguration#getDoubleClickStrategy(org.eclipse.jface.text.source.ISourceViewer, String)
	*/
	public ITextDoubleClickStrategy getDoubleClickStrategy(ISourceViewer sourceViewer, String contentType) {
		// A new strategy on each call, all routing to the same editor whatever the content type.
		return new PBSDoubleClickStrategy(editor);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.text.source.SourceViewerConfiguration#getPresentationReconciler(org.eclipse.jface.text.source.ISourceViewer)
	 */
	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		PresentationReconciler reconciler= new PresentationReconciler();
		PBSSEFEditorEnvironment.getPBSSEFColorProvider();
		// One damager-repairer does both jobs, rescanning changed regions of the default content
		// type with the shared scanner.
		DefaultDamagerRepairer dr = new DefaultDamagerRepairer(PBSSEFEditorEnvironment.getPBSSEFBodyScanner());
		reconciler.setDamager(dr, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.setRepairer(dr, IDocument.DEFAULT_CONTENT_TYPE);
		return reconciler;
	}

}
