/* Stand-in for the maker's structured-editor framework (no registry serves it): a text editor on a structured document, with its model, content assist and format actions. */
package com.ibm.sse.editor;

import com.ibm.sse.model.IStructuredModel;
import com.ibm.sse.model.text.BasicStructuredDocument;
import com.ibm.sse.model.xml.internal.document.XMLModelImpl;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.editors.text.FileDocumentProvider;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.texteditor.ChainedPreferenceStore;
import org.eclipse.ui.texteditor.ITextEditorActionDefinitionIds;
import org.eclipse.ui.texteditor.TextOperationAction;
import org.osgi.framework.Bundle;

public class StructuredTextEditor extends TextEditor implements IDocumentListener {

	/** Partition types of a structured document. */
	public static final String DEFAULT_XML = "com.ibm.sse.DEFAULT_XML";
	public static final String XML_COMMENT = "com.ibm.sse.XML_COMMENT";
	public static final String JSP_CONTENT_JAVA = "com.ibm.sse.JSP_CONTENT_JAVA";
	public static final String SCRIPT = "com.ibm.sse.SCRIPT";

	private static final ResourceBundle ACTIONS = new ListResourceBundle() {
		protected Object[][] getContents() {
			return new Object[][]{{"ContentAssistProposal.label", "Content Assist"}, {"Format.label", "Format"}};
		}
	};

	/** One provider for all structured editors, so editors of one file share its document. */
	private static FileDocumentProvider provider;

	private IDocument listened;

	protected void initializeEditor() {
		super.initializeEditor();
		setDocumentProvider(getStructuredDocumentProvider());
		IPreferenceStore sse = EditorPlugin.getDefault().getPreferenceStore();
		EditorPlugin.initializeDefaultEditorPreferences(sse);
		setPreferenceStore(new ChainedPreferenceStore(new IPreferenceStore[]{sse, EditorsUI.getPreferenceStore()}));
		setSourceViewerConfiguration(createSourceViewerConfiguration());
	}

	static synchronized FileDocumentProvider getStructuredDocumentProvider() {
		if (provider == null) {
			provider = new FileDocumentProvider() {
				protected IDocument createEmptyDocument() {
					return new BasicStructuredDocument();
				}

				protected IDocument createDocument(Object element) throws CoreException {
					IDocument document = super.createDocument(element);
					if (document != null) {
						IDocumentPartitioner partitioner = createPartitioner();
						partitioner.connect(document);
						document.setDocumentPartitioner(partitioner);
					}
					return document;
				}
			};
		}
		return provider;
	}

	/** Comments, JSP blocks and scripts get their own partitions; the rest is DEFAULT_XML (the document's default type). */
	static IDocumentPartitioner createPartitioner() {
		RuleBasedPartitionScanner scanner = new RuleBasedPartitionScanner();
		scanner.setPredicateRules(new IPredicateRule[]{new MultiLineRule("<!--", "-->", new Token(XML_COMMENT)), new MultiLineRule("<%", "%>", new Token(JSP_CONTENT_JAVA)),
				new MultiLineRule("<script", "</script>", new Token(SCRIPT))});
		return new FastPartitioner(scanner, new String[]{XML_COMMENT, JSP_CONTENT_JAVA, SCRIPT});
	}

	/**
	 * The configuration of a structured editor: an editor class StructuredTextEditorX uses the class
	 * StructuredTextViewerConfigurationX of its package when there is one, else the one of its superclass.
	 */
	protected SourceViewerConfiguration createSourceViewerConfiguration() {
		for (Class c = getClass(); c != StructuredTextEditor.class.getSuperclass(); c = c.getSuperclass()) {
			String name = c.getName().replaceFirst("StructuredTextEditor(\\w*)$", "StructuredTextViewerConfiguration$1");
			try {
				StructuredTextViewerConfiguration configuration = (StructuredTextViewerConfiguration) c.getClassLoader().loadClass(name).newInstance();
				configuration.setEditorPart(this);
				return configuration;
			} catch (Exception e) {
				// no configuration of that name: try the superclass
			}
		}
		StructuredTextViewerConfiguration configuration = new StructuredTextViewerConfiguration();
		configuration.setEditorPart(this);
		return configuration;
	}

	/**
	 * An editor that a plug-in registers as "com.ibm.sse.editor.StructuredTextEditor:ConfigurationClass"
	 * edits its files with that configuration class of the plug-in (the VoiceXML JSP editor of .jsv files);
	 * when the class cannot be loaded (a bundle it needs is missing), the editor keeps its plain configuration.
	 */
	public void setInitializationData(IConfigurationElement cfig, String propertyName, Object data) {
		super.setInitializationData(cfig, propertyName, data);
		if (!(data instanceof String))
			return;
		try {
			Bundle bundle = Platform.getBundle(cfig.getContributor().getName());
			StructuredTextViewerConfiguration configuration = (StructuredTextViewerConfiguration) bundle.loadClass((String) data).newInstance();
			configuration.setEditorPart(this);
			setSourceViewerConfiguration(configuration);
		} catch (Exception | LinkageError e) {
			e.printStackTrace();
		}
	}

	protected ISourceViewer createSourceViewer(Composite parent, IVerticalRuler ruler, int styles) {
		ISourceViewer viewer = new StructuredTextViewer(parent, ruler, getOverviewRuler(), isOverviewRulerVisible(), styles);
		getSourceViewerDecorationSupport(viewer);
		return viewer;
	}

	protected void createActions() {
		super.createActions();
		TextOperationAction assist = new TextOperationAction(ACTIONS, "ContentAssistProposal.", this, ISourceViewer.CONTENTASSIST_PROPOSALS);
		assist.setActionDefinitionId(ITextEditorActionDefinitionIds.CONTENT_ASSIST_PROPOSALS);
		setAction("ContentAssistProposal", assist);
		setAction("Format", new TextOperationAction(ACTIONS, "Format.", this, ISourceViewer.FORMAT));
	}

	public StructuredTextViewer getTextViewer() {
		return (StructuredTextViewer) getSourceViewer();
	}

	/** The model of the edited document. */
	public IStructuredModel getModel() {
		if (getDocumentProvider() == null)
			return null;
		return XMLModelImpl.getModel(getDocumentProvider().getDocument(getEditorInput()));
	}

	/** Brings title and actions up to date with the input. */
	public void update() {
		firePropertyChange(PROP_TITLE);
		updateStateDependentActions();
	}

	protected void doSetInput(IEditorInput input) throws CoreException {
		if (listened != null)
			listened.removeDocumentListener(this);
		super.doSetInput(input);
		listened = getDocumentProvider().getDocument(input);
		if (listened != null)
			listened.addDocumentListener(this);
	}

	public void dispose() {
		if (listened != null)
			listened.removeDocumentListener(this);
		super.dispose();
	}

	public void documentAboutToBeChanged(DocumentEvent event) {
	}

	public void documentChanged(DocumentEvent event) {
	}
}
