package com.ibm.voicetools.grammar.jsgf.srceditor;

import com.ibm.voicetools.grammar.bnf.BNFSEFColorProvider;
import com.ibm.voicetools.grammar.bnf.BNFSEFSourceViewerConfiguration;
import com.ibm.voicetools.grammar.editor.GrammarEditor;

import java.util.Map;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.formatter.IContentFormatter;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.RuleBasedDamagerRepairer;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.graphics.RGB;

/**
 * Viewer setup for the JSGF and ABNF editors: their partition types and how each is coloured, by
 * the scanners and colour provider of the editor's environment; presentation-change notification
 * as in the BNF configuration. No formatter.
 */
public class GrammarSEFSourceViewerConfiguration extends BNFSEFSourceViewerConfiguration {

	private RuleBasedScanner bodyScanner;
	private RuleBasedScanner headerScanner;
	private BNFSEFColorProvider colorProvider;
	private Map colorPref = null;

	public GrammarSEFSourceViewerConfiguration(GrammarEditor editor, Map colorPref, RuleBasedScanner bodyScanner,
			RuleBasedScanner headerScanner, BNFSEFColorProvider colorProvider) {
		super(editor, colorPref);
		this.colorPref = colorPref;
		this.bodyScanner = bodyScanner;
		this.headerScanner = headerScanner;
		this.colorProvider = colorProvider;
	}

	/**
	 * Just like the regular method from SourceViewerConfiguration, except add
	 * the comment and header partition content types
	 */
	public String[] getConfiguredContentTypes(ISourceViewer sv) {
		// This list must cover every type in the provider's partitioner types. A partition of an
		// unlisted type gets no colouring.
		return new String[] { IDocument.DEFAULT_CONTENT_TYPE, "__jsgf_header", "__jsgf_comment", "__jsgf_tag", "__java_javadoc", "__jsgf_pub", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				"__non_term" }; //$NON-NLS-1$
	}

	// No formatting strategy for these grammars (the BNF one does not apply).
	public IContentFormatter getContentFormatter(ISourceViewer sourceviewer) {
		return null;
	}

	// for each partition overrides what to use for presentation with color
	public IPresentationReconciler getPresentationReconciler(ISourceViewer viewer) {

		// Any non-null map counts as preferences, and each colour is then looked up by key.
		boolean hasPreferences = false;
		if (colorPref != null) {
			hasPreferences = true;
		}
		// one Damager/Repairer for each partition
		PresentationReconciler reconciler = new PresentationReconciler();

		RuleBasedDamagerRepairer dr = null;

		// With colour preferences the plain RuleBasedDamagerRepairer is used, so
		// PresentationListeners are only notified when no preference map was given.
		if (hasPreferences)
			dr = new RuleBasedDamagerRepairer(bodyScanner, new TextAttribute(colorProvider.getColor((RGB) colorPref.get("baseText")))); //$NON-NLS-1$
		else
			dr = new MyRuleBasedDamagerRepairer(this, bodyScanner, new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.DEFAULT)));

		// The same object serves as damager and repairer for each type.
		reconciler.setDamager(dr, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.setRepairer(dr, IDocument.DEFAULT_CONTENT_TYPE);

		if (hasPreferences)
			dr = new RuleBasedDamagerRepairer(null, new TextAttribute(colorProvider.getColor((RGB) colorPref.get("Tags")))); //$NON-NLS-1$
		else
			dr = new MyRuleBasedDamagerRepairer(this, null, new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.ANNOTATION)));

		reconciler.setDamager(dr, "__jsgf_tag"); //$NON-NLS-1$
		reconciler.setRepairer(dr, "__jsgf_tag"); //$NON-NLS-1$

		// Javadoc comments take the comment colour.
		if (hasPreferences)
			dr = new RuleBasedDamagerRepairer(null, new TextAttribute(colorProvider.getColor((RGB) colorPref.get("comments")))); //$NON-NLS-1$
		else
			dr = new MyRuleBasedDamagerRepairer(this, null, new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.COMMENT)));

		reconciler.setDamager(dr, "__java_javadoc"); //$NON-NLS-1$
		reconciler.setRepairer(dr, "__java_javadoc"); //$NON-NLS-1$

		if (hasPreferences)
			dr = new RuleBasedDamagerRepairer(headerScanner, new TextAttribute(colorProvider.getColor((RGB) colorPref.get("keyWords")))); //$NON-NLS-1$
		else
			dr = new MyRuleBasedDamagerRepairer(this, headerScanner, new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.KEYWORD)));

		// Header partitions use the keyword colour and are scanned with the header scanner.
		reconciler.setDamager(dr, "__jsgf_header"); //$NON-NLS-1$
		reconciler.setRepairer(dr, "__jsgf_header"); //$NON-NLS-1$

		if (hasPreferences)
			dr = new RuleBasedDamagerRepairer(null, new TextAttribute(colorProvider.getColor((RGB) colorPref.get("comments")))); //$NON-NLS-1$
		else
			dr = new MyRuleBasedDamagerRepairer(this, null, new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.COMMENT)));

		reconciler.setDamager(dr, "__jsgf_comment"); //$NON-NLS-1$
		reconciler.setRepairer(dr, "__jsgf_comment"); //$NON-NLS-1$

		if (hasPreferences)
			dr = new RuleBasedDamagerRepairer(null, new TextAttribute(colorProvider.getColor((RGB) colorPref.get("nonTerm")))); //$NON-NLS-1$
		else
			dr = new MyRuleBasedDamagerRepairer(this, null, new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.NONTERMINAL)));

		reconciler.setDamager(dr, "__non_term"); //$NON-NLS-1$
		reconciler.setRepairer(dr, "__non_term"); //$NON-NLS-1$

		// Public-rule partitions use the "Pub" preference or the root-terminal colour.
		if (hasPreferences)
			dr = new RuleBasedDamagerRepairer(null, new TextAttribute(colorProvider.getColor((RGB) colorPref.get("Pub")))); //$NON-NLS-1$
		else
			dr = new MyRuleBasedDamagerRepairer(this, null, new TextAttribute(colorProvider.getColor(BNFSEFColorProvider.ROOTTERMINAL)));

		reconciler.setDamager(dr, "__jsgf_pub"); //$NON-NLS-1$
		reconciler.setRepairer(dr, "__jsgf_pub"); //$NON-NLS-1$

		return reconciler;
	}
}
