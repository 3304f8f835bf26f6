/*
 * Sets up an editor viewer for JSV documents, whose text is split into XML, JSP, Java and
 * JavaScript partitions, by taking each feature the superclass builds and adding
 * partition-specific helpers to it. Auto-edit, content assist, correction, highlighting and hover
 * attach a different helper to each partition content type. Most getters build fresh objects on
 * every call, but the configured content types and the information presenter are built once and
 * kept. The reconciler is kept too, while it stays installed, and its strategies are added once.
 * unConfigure undoes the one piece this class installs itself, the information presenter.
 */
package com.ibm.voicetools.editor.jsv;

import com.ibm.sse.editor.EditorPlugin;
import com.ibm.sse.editor.StructuredTextReconciler;
import com.ibm.sse.editor.StructuredTextViewer;
import com.ibm.sse.editor.StructuredTextViewerConfiguration;
import com.ibm.sse.editor.jsp.internal.autoedit.StructuredAutoEditStrategyJSP;
import com.ibm.sse.editor.jsp.internal.contentassist.JSPJavaContentAssistProcessor;
import com.ibm.sse.editor.jsp.internal.correction.CorrectionProcessorJSP;
import com.ibm.sse.editor.jsp.internal.reconcile.StructuredTextReconcilingStrategyForJSP;
import com.ibm.sse.editor.jsp.style.LineStyleProviderForJSP;
import com.ibm.sse.editor.jsp.style.java.LineStyleProviderForJava;
import com.ibm.sse.editor.jsp.taginfo.JSPBestMatchHoverProcessor;
import com.ibm.sse.editor.jsp.taginfo.JSPJavaBestMatchHoverProcessor;
import com.ibm.sse.editor.jsp.taginfo.JSPJavaJavadocHover;
import com.ibm.sse.editor.preferences.PreferenceKeyGenerator;
import com.ibm.sse.editor.style.IHighlighter;
import com.ibm.sse.editor.taginfo.AnnotationHoverProcessor;
import com.ibm.sse.editor.taginfo.ProblemAnnotationHoverProcessor;
import com.ibm.sse.editor.taginfo.TextHoverManager;
import com.ibm.sse.editor.util.EditorUtility;
import com.ibm.sse.editor.xml.doubleclick.XMLDoubleClickStrategy;
import com.ibm.sse.editor.xml.reconcile.StructuredTextReconcilingStrategyForContentModel;
import com.ibm.sse.editor.xml.reconcile.StructuredTextReconcilingStrategyForMarkup;
import com.ibm.sse.editor.xml.style.LineStyleProviderForXML;
import com.ibm.sse.editor.xml.taginfo.XMLBestMatchHoverProcessor;
import com.ibm.sse.editor.xml.taginfo.XMLInformationProvider;
import com.ibm.sse.editor.xml.taginfo.XMLTagInfoHoverProcessor;
import com.ibm.sse.javascript.common.ui.contentassist.JavaScriptContentAssistProcessor;
import com.ibm.sse.javascript.common.ui.style.LineStyleProviderForJavaScript;
import com.ibm.sse.model.IModelManager;
import com.ibm.sse.model.IModelManagerPlugin;
import com.ibm.sse.model.IStructuredModel;
import com.ibm.sse.model.format.StructuredFormattingStrategy;
import com.ibm.sse.model.jsp.format.FormattingStrategyJSP;
import com.ibm.sse.model.jsp.format.MultiPassContentFormatterJSP;
import com.ibm.sse.model.jsp.text.rules.StructuredTextPartitionerForJSP;
import com.ibm.sse.model.xml.text.rules.StructuredTextPartitionerForXML;
import com.ibm.voicetools.editor.jsv.internal.contentassist.JSVContentAssistProcessor;
import com.ibm.voicetools.editor.jsv.internal.contentassist.NoRegionContentAssistProcessorForJSV;
import com.ibm.voicetools.editor.vxml.contentassist.VXMLContentAssistProcessor;
import com.ibm.voicetools.model.jsv.format.FormatProcessorJSV;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.internal.ui.text.comment.CommentFormattingStrategy;
import org.eclipse.jdt.internal.ui.text.java.JavaAutoIndentStrategy;
import org.eclipse.jdt.internal.ui.text.java.JavaDoubleClickSelector;
import org.eclipse.jdt.internal.ui.text.java.SmartSemicolonAutoEditStrategy;
import org.eclipse.jface.text.IAutoIndentStrategy;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.formatter.IContentFormatter;
import org.eclipse.jface.text.information.IInformationPresenter;
import org.eclipse.jface.text.information.InformationPresenter;
import org.eclipse.jface.text.reconciler.IReconciler;
import org.eclipse.jface.text.reconciler.IReconcilingStrategy;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Configuration for a StructuredTextViewer editing JSV documents. It
 * configures the viewer with things like double click strategies, content
 * assist, auto indent strategies, text formatter, hovers and highlighting
 * for the XML, JSP, Java and JavaScript partitions of the document.
 */
public class StructuredTextViewerConfigurationJSV extends StructuredTextViewerConfiguration
{

	/**
	 * Used by getInformationPresenter
	 */
	protected InformationPresenter fInformationPresenter = null;
	
	/**
	 * Records whether getReconciler has already attached its reconciling strategies to
	 * fReconciler, so repeated calls do not attach them again; it is cleared whenever the old
	 * reconciler is dropped for no longer being installed.
	 */
	protected boolean reconcilerStrategiesAreSet;

	/**
	 * @see com.ibm.sse.editor.IStructuredTextViewerConfiguration#getAutoEditStrategies(org.eclipse.jface.text.source.ISourceViewer)
	 */
	public Map getAutoEditStrategies(ISourceViewer viewer)
	{
		// The superclass map is keyed by partition content type, and each value is treated below
		// as a List of strategies; missing keys get an empty list first so the casts and add calls
		// that follow never hit null.
		Map autoEditStrategies = super.getAutoEditStrategies(viewer);
		if (autoEditStrategies.get("com.ibm.sse.JSP_CONTENT_JAVA") == null)
			autoEditStrategies.put("com.ibm.sse.JSP_CONTENT_JAVA", new ArrayList(1));
		if (autoEditStrategies.get("com.ibm.sse.DEFAULT_XML") == null)
			autoEditStrategies.put("com.ibm.sse.DEFAULT_XML", new ArrayList(1));
		if (autoEditStrategies.get("com.ibm.sse.XML_DECL") == null)
			autoEditStrategies.put("com.ibm.sse.XML_DECL", new ArrayList(1));

		// add the smart semicolon strategy within the JSP Java content partition
		((List) autoEditStrategies.get("com.ibm.sse.JSP_CONTENT_JAVA")).add(new SmartSemicolonAutoEditStrategy("___java_partitioning"));
		((List) autoEditStrategies.get("com.ibm.sse.JSP_CONTENT_JAVA")).add(new JavaAutoIndentStrategy("___java_partitioning", null));

		// add the JSP auto edit strategy within the default XML and XML declaration partitions
		StructuredAutoEditStrategyJSP jsp = new StructuredAutoEditStrategyJSP();
		((List) autoEditStrategies.get("com.ibm.sse.DEFAULT_XML")).add(jsp);
		((List) autoEditStrategies.get("com.ibm.sse.XML_DECL")).add(jsp);

		// The returned map is the superclass map with these lists appended, not a copy, so
		// existing strategies for these partitions stay ahead of the added ones.
		return autoEditStrategies;
	}

	/**
	 * Overrides the super implementation of this method to return
	 * a Java auto indent strategy if the content type is either JSP
	 * Java or JSP JavaScript content.
	 * 
	 * @see org.eclipse.jface.text.source.SourceViewerConfiguration#getAutoIndentStrategy(org.eclipse.jface.text.source.ISourceViewer, java.lang.String)
	 */
	public IAutoIndentStrategy getAutoIndentStrategy(ISourceViewer sourceViewer, String contentType)
	{
		// The Java indent strategy is an auto edit strategy since JDT 3.3: getAutoEditStrategies adds it.
		return super.getAutoIndentStrategy(sourceViewer, contentType);
	}

	/**
	 * Returns the configured content types.
	 * 
	 * @param sourceViewer
	 *            the source viewer to be configured by this configuration
	 * @return the default and unknown types followed by the XML and JSP content types
	 **/
	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer)
	{
		// Built lazily into the inherited configuredContentTypes field and reused on later calls;
		// the partitioner lists are read only on the first call.
		if (configuredContentTypes == null)
		{
			String[] xmlConfiguredTypes = StructuredTextPartitionerForXML.getConfiguredContentTypes();
			String[] jspConfiguredTypes = StructuredTextPartitionerForJSP.getConfiguredContentTypes();
			// Two fixed slots plus both partitioner lists; any type present in both lists appears
			// twice, since no duplicates are removed.
			configuredContentTypes = new String[2 + xmlConfiguredTypes.length + jspConfiguredTypes.length];
			configuredContentTypes[0] = "com.ibm.sse.editor.ST_DEFAULT";
			configuredContentTypes[1] = "com.ibm.sse.UNKNOWN_PARTITION_TYPE";
			int offset = 0;
			// offset += 2 places the XML types right after the two fixed entries; the next copy
			// advances offset past them. For example, with 3 XML and 4 JSP types the array has 9
			// entries: fixed at 0–1, XML at 2–4, JSP at 5–8.
			System.arraycopy(xmlConfiguredTypes, 0, configuredContentTypes, offset += 2, xmlConfiguredTypes.length);
			System.arraycopy(jspConfiguredTypes, 0, configuredContentTypes, offset += xmlConfiguredTypes.length, jspConfiguredTypes.length);
		}
		return configuredContentTypes;
	}

	/**
	 * Overrides the super implementation of this method.
	 */
	public IReconciler getReconciler(ISourceViewer sourceViewer)
	{
		// reset the reconciler if it is no longer installed
		if((fReconciler!=null) && (!fReconciler.isInstalled()))
		{
			// An uninstalled reconciler is discarded together with its flag, so the code below
			// builds a new one and attaches strategies to it again.
			fReconciler = null;
			reconcilerStrategiesAreSet = false;
		}
		
		// After this point fReconciler is non-null, so the null test in the next condition always
		// passes and only the flag and preference decide whether strategies are added.
		if(fReconciler == null)
			fReconciler = new StructuredTextReconciler();

		// discern whether the supported temporary problems are on/off
		boolean evaluationEnabled = EditorPlugin.getDefault().getPreferenceStore().getBoolean("evaluateTemporaryProblems");

		// XML content needs to be reconciled/validated
		if (fReconciler != null && !reconcilerStrategiesAreSet && evaluationEnabled)
		{
			// The document comes from the viewer only when it is a StructuredTextViewer; stv stays
			// null for any other viewer type.
			StructuredTextViewer stv = null;
			if(sourceViewer instanceof StructuredTextViewer)
				stv = (StructuredTextViewer)sourceViewer;
			// Getting the model for read must be matched by releaseFromRead, which the finally
			// block does on every exit path, including the early return for no validation.
			IStructuredModel model = getModelManager().getExistingModelForRead(stv.getDocument());
			try
			{
				// With no existing model nothing is attached and the flag stays false, so a later
				// call tries again.
				if(model != null)
				{
					// get prefs key for this content type
					String contentTypeId = model.getModelHandler().getAssociatedContentTypeId();
					// The validation method is stored per content type, so the preference key is
					// built from the model's content type id.
					String prefKey = PreferenceKeyGenerator.generateKey("editorValidationMethod", contentTypeId);

					// get validation method to use for current content type
					String id = EditorPlugin.getInstance().getPreferenceStore().getString(prefKey);

					// create the strategies
					IReconcilingStrategy xmlStrategy;
					// With validation turned off the bare reconciler is returned without setting
					// the flag, so each later call reads the preference again and can add
					// strategies once it changes.
					if(id.equals("validation_none"))
						return fReconciler;
					else if(id.equals("validation_content_model"))
						xmlStrategy = new StructuredTextReconcilingStrategyForContentModel((ITextEditor) editorPart);
					else
					{
						// The markup branch, used for any preference value other than the two
						// above, maps strategies by partition: markup checks for the default
						// structured partition, content-model checks for default XML, and one
						// shared JSP strategy for the four JSP partition types, plus a validator
						// strategy built for this content type.
						xmlStrategy = new StructuredTextReconcilingStrategyForMarkup((ITextEditor) editorPart);
						StructuredTextReconcilingStrategyForJSP jspStrategy = new StructuredTextReconcilingStrategyForJSP((ITextEditor) editorPart);
						StructuredTextReconcilingStrategyForContentModel modelStrategy = new StructuredTextReconcilingStrategyForContentModel((ITextEditor) editorPart);
						((StructuredTextReconciler)fReconciler).setReconcilingStrategy(xmlStrategy, "com.ibm.sse.editor.ST_DEFAULT");
						((StructuredTextReconciler)fReconciler).setReconcilingStrategy(modelStrategy, "com.ibm.sse.DEFAULT_XML");
						((StructuredTextReconciler)fReconciler).setValidatorStrategy(createValidatorStrategy(contentTypeId));
						((StructuredTextReconciler)fReconciler).setReconcilingStrategy(jspStrategy, "com.ibm.sse.DEFAULT_JSP");
						((StructuredTextReconciler)fReconciler).setReconcilingStrategy(jspStrategy, "com.ibm.sse.JSP_CONTENT_JAVA");
						((StructuredTextReconciler)fReconciler).setReconcilingStrategy(jspStrategy, "com.ibm.sse.JSP_DIRECTIVE");
						((StructuredTextReconciler)fReconciler).setReconcilingStrategy(jspStrategy, "com.ibm.sse.JSP_CONTENT_DELIMITER");
					}
					((StructuredTextReconciler)fReconciler).setDefaultStrategy(xmlStrategy);
					// Reached in both the content-model and markup branches; in the content-model
					// branch only the default strategy was set, so that mode reconciles every
					// partition with the content-model strategy.
					reconcilerStrategiesAreSet = true;
				}
			}
			finally
			{
				if (model != null)
					model.releaseFromRead();
			}
		}

		// If temporary-problem evaluation is off, this is the reconciler without any strategies
		// from this method.
		return fReconciler;
	}

	/**
	 * Returns a model manager ref
	 * 
	 * @return an IModelManager
	 */
	private IModelManager getModelManager()
	{
		// Looks up the model plugin by its id through the platform registry and asks it for its
		// model manager; this is the manager getReconciler uses to read the document's model.
		return ((IModelManagerPlugin) Platform.getPlugin("com.ibm.sse.model")).getModelManager();
	}

	/**
	 * Overrides the super implementation of this method.
	 */
	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer)
	{

		// Processors are added only when the superclass returns a concrete ContentAssistant;
		// otherwise its assistant, or null, is returned unchanged.
		IContentAssistant assist = super.getContentAssistant(sourceViewer);
		if (assist != null && assist instanceof ContentAssistant)
		{
			IContentAssistProcessor processor;
			ContentAssistant contentAssistant = (ContentAssistant) assist;

			//-----------------
			// VXML
			//-----------------
			processor = new VXMLContentAssistProcessor();
			// The VXML processor is registered for default XML and XML comments; default XML also
			// receives the JSV processor further down, and how the two registrations combine is
			// decided by addContentAssistProcessor.
			addContentAssistProcessor(contentAssistant, processor, "com.ibm.sse.DEFAULT_XML"); //$NON-NLS-1$
			addContentAssistProcessor(contentAssistant, processor, "com.ibm.sse.XML_COMMENT"); //$NON-NLS-1$

			//-----------------
			// Javascript
			//-----------------
			processor = new JavaScriptContentAssistProcessor();
			// Script and JSP JavaScript partitions get the JavaScript processor here and the JSV
			// processor later, in that order.
			addContentAssistProcessor(contentAssistant, processor, "com.ibm.sse.SCRIPT");
			addContentAssistProcessor(contentAssistant, processor, "com.ibm.sse.JSP_CONTENT_JAVASCRIPT");

			//-----------------
			// JSV
			//-----------------			
			// create content assist processor
			processor = new JSVContentAssistProcessor();
			
			// add processor to assistant object created in XML configuration
			addContentAssistProcessor(contentAssistant, processor, "com.ibm.sse.editor.ST_DEFAULT");
			// A single JSVContentAssistProcessor instance serves all the markup, directive and
			// script partitions listed here, so any state it keeps is shared across them.
			addContentAssistProcessor(contentAssistant, processor, "com.ibm.sse.DEFAULT_XML");
			addContentAssistProcessor(contentAssistant, processor, "com.ibm.sse.DEFAULT_HTML");
			addContentAssistProcessor(contentAssistant, processor, "com.ibm.sse.HTML_COMMENT");
			addContentAssistProcessor(contentAssistant, processor, "com.ibm.sse.DEFAULT_JSP");
			addContentAssistProcessor(contentAssistant, processor, "com.ibm.sse.SCRIPT");
			addContentAssistProcessor(contentAssistant, processor, "com.ibm.sse.JSP_DIRECTIVE");
			addContentAssistProcessor(contentAssistant, processor, "com.ibm.sse.JSP_CONTENT_DELIMITER");
			addContentAssistProcessor(contentAssistant, processor, "com.ibm.sse.JSP_CONTENT_JAVASCRIPT");
			// JSP Java content is the one JSP partition that gets a Java-specific processor
			// instead of the JSV one.
			addContentAssistProcessor(contentAssistant,	new JSPJavaContentAssistProcessor(), "com.ibm.sse.JSP_CONTENT_JAVA");
			// Text in no recognised partition gets a separate processor rather than the JSV one.
			addContentAssistProcessor(contentAssistant, new NoRegionContentAssistProcessorForJSV(), "com.ibm.sse.UNKNOWN_PARTITION_TYPE");
			addContentAssistProcessor(contentAssistant, processor, "com.ibm.sse.JSP_COMMENT");
		}

		return assist;
	}

	/**
	 * @see org.eclipse.jface.text.source.SourceViewerConfiguration#getCorrectionAssistant(org.eclipse.jface.text.source.ISourceViewer)
	 */
	public IContentAssistant getCorrectionAssistant(ISourceViewer sviewer)
	{
		// Adding the processor below changes the superclass assistant in place; the JSP correction
		// processor is attached only when a text editor is available.
		IContentAssistant assist = super.getCorrectionAssistant(sviewer);

		if (assist != null && assist instanceof ContentAssistant)
		{
			ContentAssistant contentAssistant = (ContentAssistant) assist;

			// correction assist for JSP
			final ITextEditor textEditor = getTextEditor();
			// The JSP correction processor needs the editor, so without one the JSP Java partition
			// gets no correction processor from this method.
			if (null != textEditor)
				contentAssistant.setContentAssistProcessor(new CorrectionProcessorJSP(textEditor), "com.ibm.sse.JSP_CONTENT_JAVA");
		}

		// Returns the inherited fCorrectionAssistant field rather than the local assist variable.
		return fCorrectionAssistant;
	}

	/**
	 * Overrides the super implementation of this method; returns a multi pass content formatter.
	 * @see com.ibm.sse.editor.IStructuredTextViewerConfiguration#getContentFormatter(org.eclipse.jface.text.source.ISourceViewer)
	 */
	public IContentFormatter getContentFormatter(ISourceViewer sourceViewer)
	{

		// insert a multi-pass content formatter 
		final MultiPassContentFormatterJSP formatter = new MultiPassContentFormatterJSP(getConfiguredDocumentPartitioning(sourceViewer), "com.ibm.sse.DEFAULT_XML");

		// The master strategy formats the document as a whole through FormatProcessorJSV; the
		// slave strategies below are keyed by partition type and handle the regions of those
		// types.
		formatter.setMasterStrategy(new StructuredFormattingStrategy(new FormatProcessorJSV()));

		// The default partition type goes to the JSP formatting strategy, and each of the three
		// Java comment partition types gets its own CommentFormattingStrategy instance.
		formatter.setSlaveStrategy(new FormattingStrategyJSP(), "__dftl_partition_content_type");
		formatter.setSlaveStrategy(new CommentFormattingStrategy(), "__java_javadoc");
		formatter.setSlaveStrategy(new CommentFormattingStrategy(), "__java_singleline_comment");
		formatter.setSlaveStrategy(new CommentFormattingStrategy(), "__java_multiline_comment");

		// A new formatter and new strategies are created on each call; nothing is cached.
		return formatter;
	}

	/**
	 * Returns XML double click strategies for XML and JSP content and a Java
	 * double click selector for JSP Java and JavaScript content.
	 * 
	 * @see com.ibm.sse.editor.StructuredTextViewerConfiguration#getDoubleClickStrategy(org.eclipse.jface.text.source.ISourceViewer,
	 *      java.lang.String)
	 */
	public ITextDoubleClickStrategy getDoubleClickStrategy(ISourceViewer sourceViewer, String contentType)
	{
		// compareTo returning 0 means the strings are equal. Default XML and default JSP both get
		// the XML strategy, JSP Java and JSP JavaScript get the Java selector, and every other
		// type falls back to the superclass.
		if (contentType.compareTo("com.ibm.sse.DEFAULT_XML") == 0)
			return new XMLDoubleClickStrategy();
		else if ((contentType.compareTo("com.ibm.sse.JSP_CONTENT_JAVA") == 0) || (contentType.compareTo("com.ibm.sse.JSP_CONTENT_JAVASCRIPT") == 0))
			return new JavaDoubleClickSelector();
		else if (contentType.compareTo("com.ibm.sse.DEFAULT_JSP") == 0)
			return new XMLDoubleClickStrategy();
		else
			return super.getDoubleClickStrategy(sourceViewer, contentType);
	}

	/**
	 * Overrides the super implementation of this method.
	 * 
	 * @see com.ibm.sse.editor.StructuredTextViewerConfiguration#getHighlighter(org.eclipse.jface.text.source.ISourceViewer)
	 */
	public IHighlighter getHighlighter(ISourceViewer sourceViewer)
	{
		// Providers are attached only when the superclass supplies a highlighter; a null
		// highlighter is passed through as is.
		IHighlighter highlighter = super.getHighlighter(sourceViewer);

		if (highlighter != null)
		{
			// One XML provider instance covers three XML partition types and one JSP provider
			// covers four JSP types, while Java and JavaScript content each get their own
			// provider.
			LineStyleProviderForXML xmlStyleProvider = new LineStyleProviderForXML();
			highlighter.addProvider("com.ibm.sse.DEFAULT_XML", xmlStyleProvider);
			highlighter.addProvider("com.ibm.sse.XML_COMMENT", xmlStyleProvider);
			highlighter.addProvider("com.ibm.sse.XML_DECL", xmlStyleProvider);

			LineStyleProviderForJSP jspStyleProvider = new LineStyleProviderForJSP();
			highlighter.addProvider("com.ibm.sse.DEFAULT_JSP", jspStyleProvider);
			highlighter.addProvider("com.ibm.sse.JSP_COMMENT", jspStyleProvider);
			highlighter.addProvider("com.ibm.sse.JSP_DIRECTIVE", jspStyleProvider);
			highlighter.addProvider("com.ibm.sse.JSP_CONTENT_DELIMITER", jspStyleProvider);
			highlighter.addProvider("com.ibm.sse.JSP_CONTENT_JAVA", new LineStyleProviderForJava());
			highlighter.addProvider("com.ibm.sse.JSP_CONTENT_JAVASCRIPT", new LineStyleProviderForJavaScript());
		}

		return highlighter;
	}

	/**
	 * Overrides the super implementation of this method.
	 */
	public IInformationPresenter getInformationPresenter(ISourceViewer sourceViewer)
	{
		// Built once and kept; the XML information provider is attached only to default XML, so no
		// other partition type gets one from this presenter.
		if (fInformationPresenter == null)
		{
			fInformationPresenter = new InformationPresenter(this.getInformationPresenterControlCreator(sourceViewer));
			XMLInformationProvider xmlProvider = new XMLInformationProvider();
			fInformationPresenter.setInformationProvider(xmlProvider, "com.ibm.sse.DEFAULT_XML");
			// The presenter is limited to 60 characters wide and 10 lines high, applied as both
			// minimum and maximum size.
			fInformationPresenter.setSizeConstraints(60, 10, true, true);
		}
		return fInformationPresenter;
	}

	/**
	 * Overrides the super implementation of this method. Returns the appropriate hover processor for the particular content
	 * type passed in.
	 * 
	 * @param sourceViewer the source viewer to be configured by this configuration
	 * @param contentType the configured content type
	 * @param stateMask the SWT modifier bit mask
	 * @return the matching hover processor, or the super implementation's hover if none matches
	 * @see com.ibm.sse.editor.IStructuredTextViewerConfiguration#getTextHover(org.eclipse.jface.text.source.ISourceViewer,
	 *      java.lang.String, int)
	 */
	public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType, int stateMask)
	{
		// Stays null unless a branch below finds a matching hover; null leads to the superclass
		// hover at the end.
		ITextHover hover = null;

		// Content types are compared with ==, which matches only when the caller passes the same
		// String instance as the literal here, such as an interned constant; a different but equal
		// string skips all three branches.
		if (contentType == "com.ibm.sse.DEFAULT_XML")
		{
			// arrange for the correct text hover to be displayed  
			TextHoverManager.TextHoverDescriptor[] hoverDescs = EditorPlugin.getDefault().getTextHoverManager().getTextHovers();
			// Scans the configured hover descriptors in order; the first enabled one whose
			// modifier keys equal stateMask and whose id is recognised wins. A matching descriptor
			// with an unknown id leaves hover null and the scan goes on.
			for (int i = 0; i < hoverDescs.length; i++)
			{
				if (hoverDescs[i].isEnabled())
				{
					// The descriptor's modifier text is turned into an SWT mask so it can be
					// compared directly with the stateMask of the current hover request.
					int modifiers = EditorUtility.computeStateMask(hoverDescs[i].getModifierString());
					if (modifiers == stateMask)
					{
						String typeId = hoverDescs[i].getId();
						if ("combinationHover".equalsIgnoreCase(typeId)) //$NON-NLS-1$
							hover = new XMLBestMatchHoverProcessor();
						else if ("problemHover".equalsIgnoreCase(typeId)) //$NON-NLS-1$
							hover = new ProblemAnnotationHoverProcessor();
						else if ("annotationHover".equalsIgnoreCase(typeId)) //$NON-NLS-1$
							hover = new AnnotationHoverProcessor();
						else if ("documentationHover".equalsIgnoreCase(typeId)) //$NON-NLS-1$
							hover = new XMLTagInfoHoverProcessor();
						if (hover != null)
							break;
					}
				}
			}
		}
		else if (contentType == "com.ibm.sse.DEFAULT_JSP" || contentType == "com.ibm.sse.JSP_DIRECTIVE")
		{
			// Same scan as for XML, but with the JSP combination hover and no documentation hover,
			// so a documentation descriptor for these partitions falls through to the superclass.
			TextHoverManager.TextHoverDescriptor[] hoverDescs = EditorPlugin.getDefault().getTextHoverManager().getTextHovers();
			for (int i = 0; i < hoverDescs.length; i++)
			{
				if (hoverDescs[i].isEnabled())
				{
					int modifiers = EditorUtility.computeStateMask(hoverDescs[i].getModifierString());
					if (modifiers == stateMask)
					{
						String typeId = hoverDescs[i].getId();
						if ("combinationHover".equalsIgnoreCase(typeId)) //$NON-NLS-1$
							hover = new JSPBestMatchHoverProcessor();
						else if ("problemHover".equalsIgnoreCase(typeId)) //$NON-NLS-1$
							hover = new ProblemAnnotationHoverProcessor();
						else if ("annotationHover".equalsIgnoreCase(typeId)) //$NON-NLS-1$
							hover = new AnnotationHoverProcessor();
						if (hover != null)
							break;
					}
				}
			}
		}
		else if (contentType == "com.ibm.sse.JSP_CONTENT_JAVA")
		{
			// For JSP Java content, the combination and documentation hovers are given the editor
			// part before use; the problem and annotation hovers are not.
			TextHoverManager.TextHoverDescriptor[] hoverDescs = EditorPlugin.getDefault().getTextHoverManager().getTextHovers();
			for (int i = 0; i < hoverDescs.length; i++)
			{
				if (hoverDescs[i].isEnabled())
				{
					int modifiers = EditorUtility.computeStateMask(hoverDescs[i].getModifierString());
					if (modifiers == stateMask)
					{
						String typeId = hoverDescs[i].getId();
						if ("combinationHover".equalsIgnoreCase(typeId)) //$NON-NLS-1$
						{
							JSPJavaBestMatchHoverProcessor processor = new JSPJavaBestMatchHoverProcessor();
							processor.setEditor(getEditorPart());
							hover = processor;
						}
						else if ("problemHover".equalsIgnoreCase(typeId)) //$NON-NLS-1$
							hover = new ProblemAnnotationHoverProcessor();
						else if ("annotationHover".equalsIgnoreCase(typeId)) //$NON-NLS-1$
							hover = new AnnotationHoverProcessor();
						else if ("documentationHover".equalsIgnoreCase(typeId)) //$NON-NLS-1$
						{
							JSPJavaJavadocHover jsJavadocHover = new JSPJavaJavadocHover();
							jsJavadocHover.setEditor(getEditorPart());
							hover = jsJavadocHover;
						}
						if (hover != null)
							break;
					}
				}
			}
		}

		// Also reached for every content type not named above, and when no descriptor matched.
		if (hover == null)
			hover = super.getTextHover(sourceViewer, contentType, stateMask);

		return hover;
	}
	
	/**
	 * Besides the superclass cleanup, uninstalls the cached information presenter if
	 * getInformationPresenter ever built one; the field itself keeps its reference.
	 */
	public void unConfigure(ISourceViewer sourceViewer)
	{
		super.unConfigure(sourceViewer);
		if(fInformationPresenter != null)
			fInformationPresenter.uninstall();
	}
}
