/*
 * Runs a modal composer whose two radio buttons choose between a sounds-like spelling (type 8) and
 * a phonetic string in the phonology picked by open(). current() turns whichever is selected into
 * a Lexicon for Play, Apply and OK. Get, Convert, Compose and Record each fill the phonetic field
 * and select its radio. They get the text from engine pronunciations, from a chooser or converter
 * dialog, from the IPA pad, or from a recording. Recording finishes asynchronously through
 * doneRecording, which switches to the display thread before touching widgets.
 */
package com.ibm.voicetools.lexicon;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;
import com.ibm.voicetools.lexicon.util.Pronunciation;
import com.ibm.voicetools.lexicon.util.PronunciationListener;

/**
 * The pronunciation composer: for a word, the user types a sounds-like
 * spelling or a phonetic pronunciation, asks the engine for its
 * pronunciations, records the word spoken, plays the result, and applies it.
 * open() returns the composed Lexicon, or null when cancelled; Apply hands it
 * to the listener and keeps the dialog open.
 */
public class LexiconDialog extends ToolsBasicDialog implements LexiconRecorder {
	/**
	 * These ids come back into buttonPressed. The radio ids 20 and 21 are also read back as
	 * Integer widget data in widgetSelected.
	 */
	private static final int ID_GET = 10, ID_RECORD = 11, ID_PLAY = 12, ID_APPLY = 13, ID_CONVERT = 14, ID_COMPOSE = 15;
	private static final int ID_SOUNDSLIKE = 20, ID_PHONETIC = 21;
	/**
	 * The same name is passed to startRecording and to getPronunciationFromRecording, so both
	 * refer to one capture.
	 */
	private static final String RECORDING = "lexicon_recording";
	/**
	 * The flag is static, so it outlives the instance and shouldReopenDialog can read it after the
	 * dialog has closed.
	 */
	private static boolean reopen = false;

	private LexiconManager manager;
	private LexiconWorker worker;
	private PronunciationListener listener;
	private IProject project;
	private String word = "";
	/**
	 * The value stays 16 until open() sets it; current() tags the phonetic text with it.
	 */
	private int phonology = 16;
	private Text wordText, soundsLikeText, phoneticText;
	private Button soundsLike, phonetic, record;
	private boolean recording = false;

	public LexiconDialog(Shell shell, LexiconManager manager, LexiconWorker worker, PronunciationListener listener) {
		super(shell, LexiconManager.getResourceString("LexiconDialog.title"));
		this.manager = manager;
		this.worker = worker;
		this.listener = listener;
		try {
			// If the image fails to load, the dialog opens without an icon.
			setImage(ImageDescriptor.createFromFile(LexiconDialog.class, "images/pronunciation.gif").createImage());
		} catch (Exception e) {
		}
	}

	/** True when the last dialog was left with Apply, so its caller may open it again. */
	public static boolean shouldReopenDialog() {
		return reopen;
	}

	/**
	 * Opens the composer for the word of lex; outputType holds the wanted
	 * phonology (32 or 8192 dictionary, 16 or 4096 pool, else VoiceXML).
	 */
	public Lexicon open(IProject project, Lexicon lex, int outputType) {
		this.project = project;
		reopen = false;
		// The 32 bit wins over the 16 bit, so 48 gives 32. Input 8192 alone gives 32, 4096 alone
		// gives 16, and 0 gives 1.
		phonology = (outputType & 32) != 0 ? 32 : (outputType & 16) != 0 ? 16
				: (outputType & 8192) != 0 ? 32 : (outputType & 4096) != 0 ? 16 : 1;
		// Without a spelled word, the word from an earlier open, or "", is kept.
		if (lex != null && lex.getSpelledWord() != null)
			word = lex.getSpelledWord();
		// createDialogArea reads the starting pronunciation back through getResult().
		Object result = open(lex);
		// Anything that is not a Lexicon, such as the null set by cancelPressed, becomes null.
		return result instanceof Lexicon ? (Lexicon) result : null;
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = createComposite((Composite) super.createDialogArea(parent), SWT.NONE, 3);
		createLabel(area, LexiconManager.getResourceString("LexiconDialog.labelWord"));
		wordText = createTextField(area, ID_SOUNDSLIKE, word, 200, null, 220);
		((GridData) wordText.getLayoutData()).horizontalSpan = 2;
		soundsLike = createRadioButton(area, ID_SOUNDSLIKE, LexiconManager.getResourceString("LexiconDialog.soundsLike"), this);
		soundsLikeText = createTextField(area, ID_SOUNDSLIKE, word, 200, null, 220);
		createPushButton(area, ID_PLAY, LexiconManager.getResourceString("LexiconDialog.play"), this, 1);
		phonetic = createRadioButton(area, ID_PHONETIC, LexiconManager.getResourceString("LexiconDialog.phonetic"), this);
		phoneticText = createTextField(area, ID_PHONETIC, "", 400, null, 220);
		createPushButton(area, ID_GET, LexiconManager.getResourceString("LexiconDialog.get"), this, 1);
		createSpacer(area);
		Composite buttons = createComposite(area, SWT.NONE, 3);
		((GridData) buttons.getLayoutData()).horizontalSpan = 3;
		record = createPushButton(buttons, ID_RECORD, LexiconManager.getResourceString("LexiconDialog.record"), this, 1);
		// Record works only when the worker can derive pronunciations from audio and a recognizer
		// is present.
		record.setEnabled(worker.supportsPronunciationFromAudio() && worker.isRecognizerAvailable());
		if (worker.wantsIPA())
			createPushButton(buttons, ID_COMPOSE, LexiconManager.getResourceString("LexiconDialog.compose"), this, 1);
		if (worker.isLocaleChinese() || worker.isLocaleCantonese())
			createPushButton(buttons, ID_CONVERT, LexiconManager.getResourceString("LexiconDialog.convert"), this, 1);
		soundsLike.setSelection(true);
		Lexicon lex = (Lexicon) getResult();
		// A type-8 pronunciation is a sounds-like spelling and fills that field; any other type
		// fills the phonetic field and selects its radio.
		if (lex != null && lex.getPronunciationString() != null && lex.getPhonologyType() != 8) {
			phoneticText.setText(lex.getPronunciationString());
			soundsLike.setSelection(false);
			phonetic.setSelection(true);
		} else if (lex != null && lex.getPronunciationString() != null)
			soundsLikeText.setText(lex.getPronunciationString());
		return area;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// Apply is created before the base adds its own buttons, so it comes first in the bar.
		createButton(parent, ID_APPLY, LexiconManager.getResourceString("LexiconDialog.apply"), false);
		super.createButtonsForButtonBar(parent);
	}

	/** The pronunciation the dialog now shows. */
	Lexicon current() {
		// This also refreshes the word field that Convert and Compose later use.
		word = wordText.getText().trim();
		// If the phonetic radio is selected but its text is blank, the method falls back to the
		// sounds-like text as type 8.
		if (phonetic.getSelection() && phoneticText.getText().trim().length() > 0)
			return new Lexicon(word, phoneticText.getText().trim(), phonology);
		return new Lexicon(word, soundsLikeText.getText().trim(), 8);
	}

	protected void buttonPressed(int id) {
		switch (id) {
			case ID_GET :
				word = wordText.getText().trim();
				String[] prons = worker.supportsRecoPronunciations() ? worker.getRecoPronunciations(word, true) : null;
				String pron = null;
				// With more than one engine pronunciation the user chooses, and with exactly one
				// it is taken as is. With none, a null or an empty array, the spelled word is
				// converted instead, and an exception counts as no result.
				if (prons != null && prons.length > 1) {
					LexiconChooser chooser = new LexiconChooser(getShell(), worker);
					for (int i = 0; i < prons.length; i++)
						chooser.addChoice(prons[i]);
					pron = chooser.open(word, phonology);
				} else if (prons != null && prons.length == 1) {
					pron = prons[0];
				} else {
					try {
						pron = worker.convertPhonology(new Lexicon(word), phonology);
					} catch (Exception e) {
						pron = null;
					}
				}
				// A null result leaves both fields and the radios unchanged.
				if (pron != null) {
					phoneticText.setText(pron);
					radioSelected(ID_PHONETIC);
				}
				break;
			case ID_CONVERT :
				String converted = new LexiconConverter(getShell(), worker).open(word, phoneticText.getText());
				if (converted != null) {
					phoneticText.setText(converted);
					radioSelected(ID_PHONETIC);
				}
				break;
			case ID_COMPOSE :
				String text = phoneticText.getText().trim();
				// The round trip goes from the dialog phonology to VoiceXML (type 1), then to IPA
				// for the pad, and back the same way. Blank text, or a conversion that returns
				// null, opens the pad empty.
				String vxml = text.length() > 0 ? worker.convert(text, phonology, 1) : "";
				String ipa = new LexiconComposer(worker, word).open(vxml == null ? "" : worker.convertVXMLtoIPA(vxml));
				if (ipa != null) {
					phoneticText.setText(worker.convert(worker.convertIPAtoVXML(ipa), 1, phonology));
					radioSelected(ID_PHONETIC);
				}
				break;
			case ID_PLAY :
				Lexicon lex = current();
				// A sounds-like spelling is spoken as text; phonetic text is spoken as IPA through
				// VoiceXML. If that conversion returns null, nothing is played.
				if (lex.getPhonologyType() == 8)
					worker.sayText(lex.getPronunciationString());
				else if (worker.convert(lex.getPronunciationString(), phonology, 1) != null)
					worker.sayIPA(worker.convertVXMLtoIPA(worker.convert(lex.getPronunciationString(), phonology, 1)));
				break;
			case ID_RECORD :
				// The listener is set before start or stop so that doneRecording reaches this
				// dialog; doneRecording clears it again.
				worker.setListener(this);
				// The same button toggles. When startRecording returns a negative value, the state
				// and the label stay unchanged.
				if (recording) {
					worker.stopRecording();
				} else if (worker.startRecording(RECORDING) >= 0) {
					recording = true;
					record.setText(LexiconManager.getResourceString("LexiconDialog.stop"));
				}
				break;
			case ID_APPLY :
				// reopen is set even with no listener. The base handler is not called, so the
				// dialog stays open.
				reopen = true;
				if (listener != null)
					listener.applyLexicon(current(), 1);
				break;
			default :
				// Other ids, such as OK and Cancel, go to the base handler, which leads to
				// okPressed or cancelPressed.
				super.buttonPressed(id);
		}
	}

	void radioSelected(int id) {
		// The two radios are kept exclusive by hand, so selecting one in code clears the other.
		soundsLike.setSelection(id == ID_SOUNDSLIKE);
		phonetic.setSelection(id == ID_PHONETIC);
	}

	public void widgetSelected(org.eclipse.swt.events.SelectionEvent event) {
		Object id = event.widget.getData();
		if (event.widget == soundsLike || event.widget == phonetic)
			radioSelected(((Integer) id).intValue());
		else
			super.widgetSelected(event);
	}

	protected void okPressed() {
		// The result is set before super.okPressed() closes the dialog, so open() can return it.
		setResult(current());
		super.okPressed();
	}

	protected void cancelPressed() {
		setResult(null);
		super.cancelPressed();
	}

	public boolean doneRecording(final boolean success) {
		// The worker may call from another thread, and SWT widgets may only be touched on the
		// display thread.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				recording = false;
				worker.setListener(null);
				// The state is reset before this check, so it stays right even if the dialog
				// closed while recording.
				if (record.isDisposed())
					return;
				record.setText(LexiconManager.getResourceString("LexiconDialog.record"));
				String pron = success ? worker.getPronunciationFromRecording(RECORDING, true) : null;
				if (pron != null) {
					phoneticText.setText(pron);
					radioSelected(ID_PHONETIC);
				}
			}
		});
		return true;
	}

	public boolean donePlaying(boolean success) {
		return true;
	}
}
