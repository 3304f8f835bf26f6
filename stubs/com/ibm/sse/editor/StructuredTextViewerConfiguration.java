/* Stand-in for the maker's structured-editor framework (no registry serves it): the viewer configuration of a structured text editor (content assist by partition, formatting, reconciling). */
package com.ibm.sse.editor;

import com.ibm.sse.editor.style.IHighlighter;
import com.ibm.sse.editor.xml.style.MarkupScanner;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.text.IAutoEditStrategy;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.reconciler.IReconciler;
import org.eclipse.jface.text.reconciler.IReconcilingStrategy;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.editors.text.TextSourceViewerConfiguration;
import org.eclipse.ui.texteditor.ITextEditor;

public class StructuredTextViewerConfiguration extends TextSourceViewerConfiguration {

	protected IEditorPart editorPart;
	protected StructuredTextReconciler fReconciler;
	protected IContentAssistant fCorrectionAssistant;
	protected String[] configuredContentTypes;
	private ContentAssistant contentAssistant;

	public StructuredTextViewerConfiguration() {
		super(EditorsUI.getPreferenceStore());
	}

	public void setEditorPart(IEditorPart editorPart) {
		this.editorPart = editorPart;
	}

	public IEditorPart getEditorPart() {
		return editorPart;
	}

	public ITextEditor getTextEditor() {
		return editorPart instanceof ITextEditor ? (ITextEditor) editorPart : null;
	}

	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer) {
		if (configuredContentTypes == null)
			configuredContentTypes = new String[]{IDocument.DEFAULT_CONTENT_TYPE, StructuredTextEditor.XML_COMMENT, StructuredTextEditor.JSP_CONTENT_JAVA, StructuredTextEditor.SCRIPT};
		return configuredContentTypes;
	}

	/** One assistant a viewer, auto-activated on '<', ' ' and '"'; subclasses add processors to it. */
	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
		if (contentAssistant == null) {
			contentAssistant = new ContentAssistant();
			contentAssistant.enableAutoActivation(true);
			contentAssistant.setAutoActivationDelay(500);
			contentAssistant.setProposalPopupOrientation(IContentAssistant.PROPOSAL_OVERLAY);
			contentAssistant.setInformationControlCreator(getInformationControlCreator(sourceViewer));
		}
		return contentAssistant;
	}

	/**
	 * Sets the processor of a partition type. The structured document's default partition is
	 * DEFAULT_XML, so a processor for DEFAULT_XML serves the document's default type too.
	 */
	protected void addContentAssistProcessor(ContentAssistant contentAssistant, IContentAssistProcessor processor, String partitionType) {
		contentAssistant.setContentAssistProcessor(processor, partitionType);
		if (StructuredTextEditor.DEFAULT_XML.equals(partitionType))
			contentAssistant.setContentAssistProcessor(processor, IDocument.DEFAULT_CONTENT_TYPE);
	}

	public IContentAssistant getCorrectionAssistant(ISourceViewer sourceViewer) {
		if (fCorrectionAssistant == null)
			fCorrectionAssistant = new ContentAssistant();
		return fCorrectionAssistant;
	}

	/** The auto-edit strategies of each partition type (lists of IAutoEditStrategy). */
	public Map getAutoEditStrategies(ISourceViewer sourceViewer) {
		return new HashMap();
	}

	public IAutoEditStrategy[] getAutoEditStrategies(ISourceViewer sourceViewer, String contentType) {
		java.util.List list = (java.util.List) getAutoEditStrategies(sourceViewer).get(contentType);
		if (list == null || list.isEmpty())
			return super.getAutoEditStrategies(sourceViewer, contentType);
		return (IAutoEditStrategy[]) list.toArray(new IAutoEditStrategy[list.size()]);
	}

	/** Colours markup in every partition of the document with the XML source colours of the SSE store. */
	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		PresentationReconciler reconciler = new PresentationReconciler();
		reconciler.setDocumentPartitioning(getConfiguredDocumentPartitioning(sourceViewer));
		DefaultDamagerRepairer dr = new DefaultDamagerRepairer(new MarkupScanner(EditorPlugin.getDefault().getPreferenceStore()));
		String[] types = new String[]{IDocument.DEFAULT_CONTENT_TYPE, StructuredTextEditor.XML_COMMENT, StructuredTextEditor.JSP_CONTENT_JAVA, StructuredTextEditor.SCRIPT};
		for (int i = 0; i < types.length; i++) {
			reconciler.setDamager(dr, types[i]);
			reconciler.setRepairer(dr, types[i]);
		}
		return reconciler;
	}

	/** No highlighter with style providers in this stand-in: getPresentationReconciler colours the markup. */
	public IHighlighter getHighlighter(ISourceViewer sourceViewer) {
		return null;
	}

	public IInformationControlCreator getInformationPresenterControlCreator(ISourceViewer sourceViewer) {
		return new IInformationControlCreator() {
			public IInformationControl createInformationControl(Shell parent) {
				return new DefaultInformationControl(parent);
			}
		};
	}

	/** No validator in this stand-in: markup validation is the reconciling strategies' work. */
	protected IReconcilingStrategy createValidatorStrategy(String contentTypeId) {
		return null;
	}

	public void unConfigure(ISourceViewer sourceViewer) {
		contentAssistant = null;
	}
}
