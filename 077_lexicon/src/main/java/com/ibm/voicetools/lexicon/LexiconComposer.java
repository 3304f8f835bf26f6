package com.ibm.voicetools.lexicon;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The IPA pad of the pronunciation composer: a field holding an IPA string
 * and one button per IPA symbol of the engine's examples (a click inserts the
 * symbol; the popup trigger speaks it), with Say, OK and Cancel.
 */
public class LexiconComposer extends JDialog {
	JTextField field = new JTextField(30);
	LexiconWorker worker;
	int messageBoxResult = 0;
	int invalidStartIndex = 0;
	int invalidEndIndex = 0;
	private String result = null;
	private String symbols = " .'ˈˌ";

	/** A symbol button: its IPA, the example word that speaks it, and whether it is a vowel. */
	class IPAButton extends JButton {
		private String ipa;
		private String speak;
		private boolean vowel;

		IPAButton(String ipaLabel, String ttsLabel, boolean vowel) {
			super(ipaLabel);
			this.ipa = ipaLabel;
			this.speak = ttsLabel;
			this.vowel = vowel;
			setToolTipText(ttsLabel);
			addActionListener(new LexiconComposerInsertAction(LexiconComposer.this));
			addMouseListener(new LexiconComposerPopupListener(LexiconComposer.this));
		}

		String getIPAString() {
			return ipa;
		}

		String getSpeakString() {
			return speak;
		}

		boolean isVowel() {
			return vowel;
		}
	}

	public LexiconComposer(LexiconWorker worker, String title) {
		super((java.awt.Frame) null, title, true);
		this.worker = worker;
		Font font = new Font("Lucida Sans Unicode", Font.PLAIN, 14);
		field.setDocument(new LexiconDocument());
		field.setFont(font);
		JPanel pad = new JPanel(new GridLayout(0, 8));
		worker.initExamples();
		while (worker.nextExample()) {
			if (worker.emptyExample())
				continue;
			String ipa = worker.getExampleIPA();
			IPAButton b = new LexiconComposerNoFocusIPAButton(this, ipa, worker.getExampleText(),
					"aeiouɑɛɪɔʊʌəæɝ".indexOf(ipa.charAt(0)) >= 0);
			b.setFont(font);
			pad.add(b);
			symbols += ipa;
		}
		JPanel buttons = new JPanel();
		buttons.add(action("Say", new LexiconComposerSayAction(this)));
		buttons.add(action("OK", new LexiconComposerOkAction(this)));
		buttons.add(action("Cancel", new LexiconComposerCancelAction(this)));
		getContentPane().add(field, BorderLayout.NORTH);
		getContentPane().add(pad, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	private JButton action(String label, javax.swing.Action action) {
		JButton b = new JButton(action);
		b.setText(label);
		return b;
	}

	/**
	 * True when ipa holds a character that no symbol of the pad has; the
	 * first such character is then the invalid span.
	 */
	boolean warnInvalidIPA(String ipa) {
		for (int i = 0; i < ipa.length(); i++) {
			if (symbols.indexOf(ipa.charAt(i)) < 0) {
				invalidStartIndex = i;
				invalidEndIndex = i + 1;
				return true;
			}
		}
		return false;
	}

	void setResult(String result) {
		this.result = result;
	}

	/** Shows the pad with ipa in its field; returns the composed IPA, or null when cancelled. */
	public String open(String ipa) {
		result = null;
		field.setText(ipa == null ? "" : ipa);
		setVisible(true);
		return result;
	}
}
