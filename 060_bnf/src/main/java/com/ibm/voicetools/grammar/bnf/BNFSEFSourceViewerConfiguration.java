/*
 * Builds the editor's colouring, formatting and double-click setup and relays a notice whenever
 * body text is repainted. getPresentationReconciler gives each partition type its own
 * damager/repairer, coloured from the colorPref map when one was passed in, otherwise from the
 * colour provider's defaults. Only in the default-colour case is MyRuleBasedDamagerRepairer used;
 * after painting a default-type region it calls firePresentationChanged, which hands that region
 * to every listener added through addPresentationListener. With a colour map, plain repairers are
 * used and no presentation events are sent.
 */
package com.ibm.voicetools.grammar.bnf;

import com.ibm.voicetools.grammar.editor.GrammarEditor;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.Map;

import org.eclipse.jface.text.DefaultTextDoubleClickStrategy;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.jface.text.formatter.ContentFormatter;
import org.eclipse.jface.text.formatter.IContentFormatter;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.RuleBasedDamagerRepairer;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.graphics.RGB;

/**
 * Viewer setup for the BNF editor: which partition types exist, how each is coloured, formatting,
 * and presentation-change notification. The JSGF and ABNF configurations extend it.
 */
public class BNFSEFSourceViewerConfiguration extends SourceViewerConfiguration {

	/**
	 * Wraps the repainted region; firePresentationChanged builds a fresh event for each listener.
	 */
	public class PresentationEvent {
		private IRegion region;

		public PresentationEvent(IRegion region) {
			this.region = region;
		}

		public IRegion getRegion() {
			return region;
		}
	}

	public interface PresentationListener extends EventListener {
		public void presentationChanged(PresentationEvent presentationEvent);
	}

	/**
	 * Repairer that colours a region as usual and, for default-type regions only, then reports the
	 * region to the configuration it was built with.
	 */
	public static class MyRuleBasedDamagerRepairer extends RuleBasedDamagerRepairer {
		private final BNFSEFSourceViewerConfiguration sourceViewerConfiguration;

		public MyRuleBasedDamagerRepairer(BNFSEFSourceViewerConfiguration sourceViewerConfiguration, RuleBasedScanner scanner, TextAttribute defaultTextAttribute) {
			super(scanner, defaultTextAttribute);
			this.sourceViewerConfiguration = sourceViewerConfiguration;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.text.rules.DefaultDamagerRepairer#createPresentation(org.eclipse.jface.text.TextPresentation,
		 *      org.eclipse.jface.text.ITypedRegion)
		 */
		public void createPresentation(TextPresentation presentation, ITypedRegion region) {

			// Painting runs first, so listeners hear of the region after its style ranges are in
			// the presentation. Regions of the other partition types pass through here too but
			// send nothing.
			super.createPresentation(presentation, region);
			if (region.getType().equals(IDocument.DEFAULT_CONTENT_TYPE)) {
				sourceViewerConfiguration.firePresentationChanged(region);
			}
		}
	}

	// Editor to which this configuration is connected
	private GrammarEditor editor = null;
	/**
	 * Created on the first add; while null there are no listeners and firePresentationChanged
	 * returns at once.
	 */
	private ArrayList fPresentationListeners = null;
	/**
	 * Colour preferences keyed by name (baseText, Annotations, keyWords, comments, nonTerm, Pub),
	 * each value an RGB; null selects the provider's default colours and turns presentation events
	 * on.
	 */
	private Map colorPref = null;

	public BNFSEFSourceViewerConfiguration(GrammarEditor editor, Map colorPref) {
		this.editor = editor;
		this.colorPref = colorPref;
	}

	// add an element to the list of presentation listeners
	public void addPresentationListener(PresentationListener presentationListener) {
		if (fPresentationListeners == null) {
			fPresentationListeners = new ArrayList();
		}
		// Adding the same listener twice has no effect.
		if (!fPresentationListeners.contains(presentationListener)) {
			fPresentationListeners.add(presentationListener);
		}
	}

	public void firePresentationChanged(IRegion region) {

		if (fPresentationListeners == null) {
			return;
		}
		for (int ii = 0; ii < fPresentationListeners.size(); ++ii) {
			((PresentationListener) fPresentationListeners.get(ii)).presentationChanged(new PresentationEvent(region));
		}
	}

	/**
	 * Just like the regular method from SourceViewerConfiguration, except add
	 * the comment and header partition content types
	 */
	public String[] getConfiguredContentTypes(ISourceViewer sv) {
		// Matches the partitioner's type list in the document provider, with the default type
		// first.
		return new String[] { IDocument.DEFAULT_CONTENT_TYPE, "__bnf_header", "__bnf_comment", "__bnf_annotation", "__bnf_translation", "__bnf_pubrule", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				"__bnf_nonterm" }; //$NON-NLS-1$
	}

	public IContentFormatter getContentFormatter(ISourceViewer sourceviewer) {
		ContentFormatter contentformatter = new ContentFormatter();
		// This key is the value of IDocument.DEFAULT_CONTENT_TYPE, so the BNF strategy is
		// registered for default-type text.
		contentformatter.setFormattingStrategy(new BNFFormattingStrategy(this, sourceviewer), "__dftl_partition_content_type"); //$NON-NLS-1$
		// With partition-aware formatting off, the formatter applies only the default-type
		// strategy across the whole range instead of one strategy per partition.
		contentformatter.enablePartitionAwareFormatting(false);
		// Positions in this category are treated as partitioning data and left out of the
		// formatter's own position updates.
		contentformatter.setPartitionManagingPositionCategories(new String[] { "__content_types_category" }); //$NON-NLS-1$
		return contentformatter;
	}

	public ITextDoubleClickStrategy getDoubleClickStrategy(ISourceViewer sv, String contentType) {
		// The same plain strategy is returned for every content type.
		return new DefaultTextDoubleClickStrategy();
	}

	public GrammarEditor getEditor() {
		return editor;
	}

	// for each partition overrides what to use for presentation with color
	public IPresentationReconciler getPresentationReconciler(ISourceViewer viewer) {

		boolean hasPreferences = false;
		if (colorPref != null) {
			hasPreferences = true;
		}
		// one Damager/Repairer for each partition
		PresentationReconciler reconciler = new PresentationReconciler();

		// Get the color provider.
		BNFSEFColorProvider colorProvider = BNFSEFEditorEnvironment.getBNFSEFColorProvider();

		RuleBasedDamagerRepairer dr = null;

		// The body and header partitions use the shared body scanner, so tokens it marks keep
		// their own colours and the attribute given here covers text whose token carries none.
		if (hasPreferences)
			dr = new RuleBasedDamagerRepairer(BNFSEFEditorEnvironment.getBNFSEFBodyScanner(), new TextAttribute(colorProvider.getColor((RGB) colorPref.get("baseText")))); //$NON-NLS-1$
		else
			dr = new MyRuleBasedDamagerRepairer(this, BNFSEFEditorEnvironment.getBNFSEFBodyScanner(), new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.DEFAULT)));

		// The same object serves as both damager and repairer for its type, and each type gets its
		// own instance.
		reconciler.setDamager(dr, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.setRepairer(dr, IDocument.DEFAULT_CONTENT_TYPE);

		// A null scanner makes the repairer paint the whole partition in the single given
		// attribute. Annotations and translations get the same colour in both branches.
		if (hasPreferences)
			dr = new RuleBasedDamagerRepairer(null, new TextAttribute(colorProvider.getColor((RGB) colorPref.get("Annotations")))); //$NON-NLS-1$
		else
			dr = new MyRuleBasedDamagerRepairer(this, null, new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.ANNOTATION)));

		reconciler.setDamager(dr, "__bnf_annotation"); //$NON-NLS-1$
		reconciler.setRepairer(dr, "__bnf_annotation"); //$NON-NLS-1$

		if (hasPreferences)
			dr = new RuleBasedDamagerRepairer(null, new TextAttribute(colorProvider.getColor((RGB) colorPref.get("Annotations")))); //$NON-NLS-1$
		else
			dr = new MyRuleBasedDamagerRepairer(this, null, new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.ANNOTATION)));

		reconciler.setDamager(dr, "__bnf_translation"); //$NON-NLS-1$
		reconciler.setRepairer(dr, "__bnf_translation"); //$NON-NLS-1$

		if (hasPreferences)
			dr = new RuleBasedDamagerRepairer(BNFSEFEditorEnvironment.getBNFSEFBodyScanner(), new TextAttribute(colorProvider.getColor((RGB) colorPref.get("keyWords")))); //$NON-NLS-1$
		else
			dr = new MyRuleBasedDamagerRepairer(this, BNFSEFEditorEnvironment.getBNFSEFBodyScanner(), new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.KEYWORD)));

		// Headers are scanned like body text but default to the keyword colour.
		reconciler.setDamager(dr, "__bnf_header"); //$NON-NLS-1$
		reconciler.setRepairer(dr, "__bnf_header"); //$NON-NLS-1$

		if (hasPreferences)
			dr = new RuleBasedDamagerRepairer(null, new TextAttribute(colorProvider.getColor((RGB) colorPref.get("comments")))); //$NON-NLS-1$
		else
			dr = new MyRuleBasedDamagerRepairer(this, null, new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.COMMENT)));

		reconciler.setDamager(dr, "__bnf_comment"); //$NON-NLS-1$
		reconciler.setRepairer(dr, "__bnf_comment"); //$NON-NLS-1$

		if (hasPreferences)
			dr = new RuleBasedDamagerRepairer(null, new TextAttribute(colorProvider.getColor((RGB) colorPref.get("nonTerm")))); //$NON-NLS-1$
		else
			dr = new MyRuleBasedDamagerRepairer(this, null, new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.NONTERMINAL)));

		reconciler.setDamager(dr, "__bnf_nonterm"); //$NON-NLS-1$
		reconciler.setRepairer(dr, "__bnf_nonterm"); //$NON-NLS-1$

		if (hasPreferences)
			dr = new RuleBasedDamagerRepairer(null, new TextAttribute(colorProvider.getColor((RGB) colorPref.get("Pub")))); //$NON-NLS-1$
		else
			dr = new MyRuleBasedDamagerRepairer(this, null, new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.ROOTTERMINAL)));

		reconciler.setDamager(dr, "__bnf_pubrule"); //$NON-NLS-1$
		reconciler.setRepairer(dr, "__bnf_pubrule"); //$NON-NLS-1$

		return reconciler;
	}
}
