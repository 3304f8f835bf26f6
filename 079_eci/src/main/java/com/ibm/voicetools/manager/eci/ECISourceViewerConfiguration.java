/*
 * Configures the editor's source viewer: double-clicks go to the editor, and the default content
 * type is coloured by the body scanner that ECISEFEditorEnvironment holds, which exists only after
 * connect has run.
 */
package com.ibm.voicetools.manager.eci;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;

/**
 * ECISourceViewerConfiguration
 */
public class ECISourceViewerConfiguration extends SourceViewerConfiguration
{
	protected ECIEditor editor = null;
	
	public ECISourceViewerConfiguration()
	{
	}
	
	public ECISourceViewerConfiguration(ECIEditor editor)
	{
		this.editor = editor;
	}
	
	  public ITextDoubleClickStrategy getDoubleClickStrategy(
          ISourceViewer sourceViewer,
          String contentType) {
		// Each request gets a new strategy, and all of them share this configuration's editor.
		return new ECIDoubleClickStrategy(editor);
	}

	public IPresentationReconciler getPresentationReconciler(
			ISourceViewer sourceViewer) {
		PresentationReconciler reconciler = new PresentationReconciler();
        
		ECISEFEditorEnvironment.getECISEFColorProvider();
		
        // One damager-repairer finds and recolours changed regions with the scanner current now; a
        // later connect replaces the environment's scanner, not this one.
        DefaultDamagerRepairer dr = new DefaultDamagerRepairer(ECISEFEditorEnvironment.getECISEFBodyScanner());
        reconciler.setDamager(dr, IDocument.DEFAULT_CONTENT_TYPE);
        reconciler.setRepairer(dr, IDocument.DEFAULT_CONTENT_TYPE);
        
        return reconciler;
	}	
}
