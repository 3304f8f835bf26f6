/*
 * Runs lexicon jobs from a structured text editor. run dispatches on the operation code, collects
 * either the selected word or the document's words, passes them to a new LexiconManager for the
 * editor's project, and reports each outcome in a resource-bundle dialog. Subclasses supply the
 * editor-specific parts: which elements hold words, how word elements and lexicon entries are
 * found, and the compose phonology.
 */
package com.ibm.voicetools.editor.jsv.actions;

import com.ibm.sse.editor.StructuredTextEditor;
import com.ibm.sse.model.xml.document.XMLModel;
import com.ibm.sse.model.xml.document.XMLNode;
import com.ibm.sse.model.xml.internal.document.DocumentImpl;
import com.ibm.voicetools.editor.vxml.nls.VoiceXMLResourceHandler;
import com.ibm.voicetools.lexicon.Lexicon;
import com.ibm.voicetools.lexicon.LexiconAudio;
import com.ibm.voicetools.lexicon.LexiconManager;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of the editors' pronunciation actions. The operation code selects the job: 1, 3 and 4
 * verify the words of the document against the lexicon (automatically, on request, the first
 * time), 2 composes a pronunciation for the selected word and writes it into the document, 5
 * plays the selected word, 6 generates a pool file of the document's words.
 */
public abstract class PronunciationAction extends TextEditorAction {

	/**
	 * Values for operationCode. VERIFY, VERIFY_USER and VERIFY_FIRST_TIME differ only inside
	 * verify, where VERIFY_USER alone shows a dialog when no words are unknown.
	 */
	public static final int VERIFY = 1;
	public static final int COMPOSE = 2;
	public static final int VERIFY_USER = 3;
	public static final int VERIFY_FIRST_TIME = 4;
	public static final int PLAY = 5;
	public static final int GENERATE_POOL = 6;

	protected int operationCode;

	public PronunciationAction(ResourceBundle bundle, String prefix, ITextEditor editor, int operationCode) {
		super(bundle, prefix, editor);
		this.operationCode = operationCode;
	}

	public void run() {
		pronunciationAction();
	}

	public void pronunciationAction() {
		// Any code other than COMPOSE, PLAY and GENERATE_POOL ends in verify, including codes that
		// are not defined, such as 0.
		if (operationCode == COMPOSE || operationCode == PLAY)
			selectedWordAction();
		else if (operationCode == GENERATE_POOL)
			generatePool();
		else
			verify();
	}

	protected StructuredTextEditor getStructuredTextEditor() {
		return (StructuredTextEditor) getTextEditor();
	}

	protected IProject getProject() {
		// Null for an input that is not a workspace file; that null is then passed to
		// LexiconManager as the project.
		return getTextEditor().getEditorInput() instanceof IFileEditorInput ? ((IFileEditorInput) getTextEditor().getEditorInput()).getFile().getProject() : null;
	}

	protected DocumentImpl getDocument() {
		return (DocumentImpl) ((XMLModel) getStructuredTextEditor().getModel()).getDocument();
	}

	/** Composes or plays the one selected word; a word element is handled by the editor itself. */
	private void selectedWordAction() {
		ITextSelection selection = (ITextSelection) getTextEditor().getSelectionProvider().getSelection();
		XMLNode node = (XMLNode) ((XMLModel) getStructuredTextEditor().getModel()).getNodeAt(selection.getOffset());
		// The node at the selection's start offset lets a subclass take over a word element. When
		// the subclass returns true, no check of the selected text runs.
		if (operationCode == PLAY ? playSpecialCaseWordNode(node) : composeSpecialCaseWordNode(node))
			return;
		// Trimmed so surrounding spaces do not count. For example, " hello " is one word, while
		// "hello world" splits into two and gives the multiple-selection error.
		String word = selection.getText() == null ? "" : selection.getText().trim();
		if (word.length() == 0) {
			editorUniqueDisplayErrorNoSelection();
		} else if (word.split("\\s+").length > 1) {
			editorUniqueDisplayErrorMultipleSelection();
		} else if (operationCode == PLAY) {
			callPlayPronunciation(findLastIBMLexiconWord(word, getDocument()));
		} else {
			callComposePronunciation(findLastIBMLexiconWord(word, getDocument()));
		}
	}

	/** Opens the lexicon composer on the word and writes the composed pronunciation into the document. */
	public void callComposePronunciation(Lexicon lexicon) {
		Lexicon composed = new LexiconManager(getProject()).composePronunciation(getProject(), lexicon, editorUniqueGetComposePhonology());
		if (composed != null)
			IBMLexiconWriter.createLexiconElement(getStructuredTextEditor(), composed);
	}

	/** Speaks the word through the text-to-speech engine. */
	public void callPlayPronunciation(Lexicon lexicon) {
		try {
			LexiconAudio audio = new LexiconManager(getProject()).getAudioFromText(lexicon.getSpelledWord());
			if (audio == null || audio.getBytes() == null)
				return;
			// The stream length is given in frames, byte count divided by frame size: 32000 bytes
			// with 2-byte frames gives 16000 frames.
			AudioInputStream stream = new AudioInputStream(new ByteArrayInputStream(audio.getBytes()), audio.getFormat(), audio.getBytes().length / audio.getFormat().getFrameSize());
			Clip clip = AudioSystem.getClip();
			// start returns at once, so closing the line on STOP is what releases the clip after
			// playback ends.
			clip.addLineListener(new LineListener() {
				public void update(LineEvent event) {
					if (event.getType() == LineEvent.Type.STOP)
						event.getLine().close();
				}
			});
			clip.open(stream);
			clip.start();
		} catch (Exception e) {
			// Any failure from the engine or the audio system, such as no available line, is shown
			// with its message under the play title.
			editorUniqueDisplayPlayTitleException(e);
		}
	}

	/** The words of the document that the lexicon does not know. */
	private void verify() {
		ArrayList words = new ArrayList();
		// The subclass fills the map too, but only the word list is sent to the lexicon check.
		editorUniqueBuildUnknownWordLists(getDocument(), words, new HashMap());
		try {
			ArrayList unknown = new LexiconManager(getProject()).checkVocabulary(getProject(), words);
			// && binds tighter than ||, so the dialog appears when some words are unknown, or
			// always for VERIFY_USER. VERIFY with no unknown words shows nothing; VERIFY_USER
			// shows the no-words message. A list printing as "[a, b]" is shown as "a, b".
			if (unknown != null && !unknown.isEmpty() || operationCode == VERIFY_USER)
				MessageDialog.openInformation(null, VoiceXMLResourceHandler.getString(editorUniqueGetTitle()), unknown == null || unknown.isEmpty()
						? VoiceXMLResourceHandler.getString("VoiceXMLPronunciationGenerateNoWords") : unknown.toString().replaceAll("[\\[\\]]", ""));
		} catch (Exception e) {
			editorUniqueDisplayTitleException(e);
		}
	}

	private void generatePool() {
		ArrayList words = new ArrayList();
		editorUniqueBuildUnknownWordLists(getDocument(), words, new HashMap());
		// No words means no pool call. Otherwise only a NO_ERROR result counts as success, and any
		// other code reports failure.
		if (words.isEmpty()) {
			editorUniqueDisplayGenerateNoWords();
		} else if (new LexiconManager(getProject()).generatePool(getProject(), null, words) == LexiconManager.NO_ERROR) {
			editorUniqueDisplayGenerateSucess();
		} else {
			editorUniqueDisplayGenerateUnSucess();
		}
	}

	/** Adds the words of the text of every tagName element to the list, once each; the map tells the element of each word. */
	protected void buildUnknownWordList(DocumentImpl document, ArrayList words, HashMap wordElements, String tagName) {
		NodeList elements = document.getElementsByTagName(tagName);
		for (int i = 0; i < elements.getLength(); i++) {
			// Words are runs of letters, digits, apostrophes and hyphens. For example, "Say it's
			// 5-star, please!" yields Say, it's, 5-star and please. A leading separator leaves an
			// empty first entry, which the length check below skips.
			String[] split = text(elements.item(i)).split("[^\\p{L}\\p{N}'-]+");
			for (int w = 0; w < split.length; w++) {
				// The first occurrence wins, so a repeated word keeps the element where it was
				// first seen. The check is case-sensitive: Hello and hello are both added.
				if (split[w].length() > 0 && !words.contains(split[w])) {
					words.add(split[w]);
					wordElements.put(split[w], elements.item(i));
				}
			}
		}
	}

	private static String text(Node node) {
		StringBuffer sb = new StringBuffer();
		// Only direct text and CDATA children are read; text inside child elements is skipped. The
		// space appended after each piece keeps adjacent pieces from joining into one word.
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
				sb.append(n.getNodeValue()).append(' ');
		return sb.toString();
	}

	/**
	 * Returns true when the subclass has handled the node as a word element itself;
	 * selectedWordAction then stops there.
	 */
	public abstract boolean playSpecialCaseWordNode(XMLNode node);

	public abstract boolean composeSpecialCaseWordNode(XMLNode node);

	public abstract Lexicon findLastIBMLexiconWord(String word, DocumentImpl document);

	public abstract void editorUniqueBuildUnknownWordLists(DocumentImpl document, ArrayList words, HashMap wordElements);

	protected abstract IPreferenceStore editorUniqueGetPreferenceStore();

	protected abstract int editorUniqueGetComposePhonology();

	/**
	 * These are resource keys, which VoiceXMLResourceHandler resolves to text. Subclasses can
	 * override them to use their own keys.
	 */
	protected String editorUniqueGetTitle() {
		return "VoiceXMLPronunciationErrorTitle";
	}

	protected String editorUniqueGetPlayTitle() {
		return "VoiceXMLPronunciationErrorPlayTitle";
	}

	protected String editorUniqueGetGenerateTitle() {
		return "VoiceXMLPronunciationGenerateTitle";
	}

	protected void editorUniqueDisplayErrorNoSelection() {
		VoiceXMLResourceHandler.displayErrorDialog(editorUniqueGetPlayTitle(), "VoiceXMLPronunciationErrorNoSelection");
	}

	protected void editorUniqueDisplayErrorMultipleSelection() {
		VoiceXMLResourceHandler.displayErrorDialog(editorUniqueGetTitle(), "VoiceXMLPronunciationErrorMultipleSelection");
	}

	protected void editorUniqueDisplayPlayTitleException(Exception e) {
		VoiceXMLResourceHandler.displayErrorDialogKnownMessage(editorUniqueGetPlayTitle(), e.getMessage());
	}

	protected void editorUniqueDisplayTitleException(Exception e) {
		VoiceXMLResourceHandler.displayErrorDialogKnownMessage(editorUniqueGetTitle(), e.getMessage());
	}

	protected void editorUniqueDisplayGenerateSucess() {
		VoiceXMLResourceHandler.displayInformationDialog(editorUniqueGetGenerateTitle(), "VoiceXMLPronunciationGenerateSuccess");
	}

	protected void editorUniqueDisplayGenerateUnSucess() {
		VoiceXMLResourceHandler.displayErrorDialog(editorUniqueGetGenerateTitle(), "VoiceXMLPronunciationGenerateUnsuccess");
	}

	protected void editorUniqueDisplayGenerateNoWords() {
		VoiceXMLResourceHandler.displayInformationDialog(editorUniqueGetGenerateTitle(), "VoiceXMLPronunciationGenerateNoWords");
	}
}
