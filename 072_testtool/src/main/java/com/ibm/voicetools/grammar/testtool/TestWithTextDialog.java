/*
 * Builds a dialog with a sentence field and a results list. Each press of Test appends the quoted
 * sentence, then one indented line per compiled rule of the test tool view's grammars, produced by
 * the static test method. Results accumulate across presses and are never cleared, and any other
 * button closes the dialog.
 */
package com.ibm.voicetools.grammar.testtool;

import java.io.File;
import java.util.Enumeration;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Tests a typed sentence against every compiled rule of the grammars in the test tool view,
 * through the grammar tester (JGramTest): "valid:" and the parse when a rule accepts it.
 */
public class TestWithTextDialog extends Dialog {
	/**
	 * CLIENT_ID + 1 keeps the Test button's id clear of the standard dialog ids.
	 */
	private static final int ID_TEST = IDialogConstants.CLIENT_ID + 1;
	private Text sentence;
	private List results;

	public TestWithTextDialog(Shell shell) {
		super(shell);
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.textTitle"));
	}

	protected Control createDialogArea(Composite parent) {
		Composite content = (Composite) super.createDialogArea(parent);
		new Label(content, SWT.NONE).setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.sentence"));
		sentence = new Text(content, SWT.BORDER);
		sentence.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		new Label(content, SWT.NONE).setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.testResults"));
		results = new List(content, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData g = new GridData(GridData.FILL_BOTH);
		g.widthHint = 420;
		g.heightHint = 200;
		results.setLayoutData(g);
		return content;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// Test is the default button, so pressing Enter in the sentence field runs a test.
		createButton(parent, ID_TEST, GrammarTestToolPlugin.getResourceString("GrammarTesttool.test"), true);
		createButton(parent, IDialogConstants.CLOSE_ID, IDialogConstants.CLOSE_LABEL, false);
	}

	protected void buttonPressed(int id) {
		if (id == ID_TEST) {
			// Surrounding blanks are dropped before testing; an empty sentence is still sent to
			// the tester.
			String text = sentence.getText().trim();
			results.add("\"" + text + "\"");
			String[] lines = test(text);
			for (int i = 0; i < lines.length; i++)
				results.add("   " + lines[i]);
		} else {
			close();
		}
	}

	/**
	 * One line a compiled rule: the rule, then the tester's answer (accepted with its parse, or
	 * rejected).
	 */
	static String[] test(String text) {
		java.util.ArrayList out = new java.util.ArrayList();
		JGramTest tester = new JGramTest();
		for (Enumeration e = GrammarToolView.gramList.elements(); e.hasMoreElements();) {
			File[] fsg = (File[]) e.nextElement();
			for (int i = 0; i < fsg.length; i++) {
				// The tester is reloaded before each rule file, and each file is tested on its
				// own, so a grammar with three rules gives three result lines.
				tester.load();
				String answer = tester.TestString(fsg[i].getAbsolutePath(), text, 0);
				String rule = fsg[i].getName();
				// An answer starting with "valid:" counts as accepted: the six-character prefix is
				// cut and the rest trimmed, so "valid: <greet> hello" shows the parse "<greet>
				// hello". A null answer or any other answer counts as rejected.
				if (answer != null && answer.startsWith("valid:"))
					out.add(rule + ": " + GrammarTestToolPlugin.getResourceString("GrammarTesttool.phraseAccepted") + " "
							+ answer.substring(6).trim());
				else
					out.add(rule + ": " + GrammarTestToolPlugin.getResourceString("GrammarTesttool.phraseRejected"));
			}
		}
		return (String[]) out.toArray(new String[out.size()]);
	}
}
