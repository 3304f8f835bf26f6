package com.ibm.voicetools.grammar.testtool;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.part.ViewPart;

/**
 * The grammar test tool view: the grammars loaded for testing, each with its compiled rules
 * (.fsg files), and the buttons that test them with typed text or with speech. LaunchGrammarTestTool
 * sets myfsgfiles, mygrammarfile and projRelativeName, then calls populateTheTable().
 */
public class GrammarToolView extends ViewPart {
	public static File[] myfsgfiles = null;
	public static String mygrammarfile = null;
	public static String projRelativeName = null;
	public static Table table = null;
	/** grammar location (String) to its compiled rules (File[]) */
	public static Hashtable gramList = new Hashtable();
	/** grammar location (String) to the name shown */
	private static Hashtable names = new Hashtable();

	public void createPartControl(Composite parent) {
		Composite content = new Composite(parent, SWT.NONE);
		content.setLayout(new GridLayout(2, false));
		table = new Table(content, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		table.setHeaderVisible(true);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		table.setLayoutData(data);
		new TableColumn(table, SWT.NONE).setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.grammar"));
		new TableColumn(table, SWT.NONE).setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleName"));
		button(content, "GrammarTesttool.testWithText", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				new TestWithTextDialog(table.getShell()).open();
			}
		});
		button(content, "GrammarTesttool.testWithSpeech", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				new TestWithSpeechDialog(table.getShell()).open();
			}
		});
		LaunchGrammarTestTool.toolStarted = true;
		// grammars chosen before the view was open
		if (LaunchGrammarTestTool.fromLGT) {
			for (Enumeration e = LaunchGrammarTestTool.selGrams.keys(); e.hasMoreElements();) {
				IPath path = (IPath) e.nextElement();
				myfsgfiles = (File[]) LaunchGrammarTestTool.selGrams.get(path);
				mygrammarfile = path.toString();
				projRelativeName = path.lastSegment();
				populateTheTable();
			}
			LaunchGrammarTestTool.selGrams.clear();
			LaunchGrammarTestTool.fromLGT = false;
		}
		refresh();
	}

	private static void button(Composite parent, String key, SelectionAdapter listener) {
		Button b = new Button(parent, SWT.PUSH);
		b.setText(GrammarTestToolPlugin.getResourceString(key));
		b.addSelectionListener(listener);
	}

	/**
	 * Adds (or replaces) the grammar in mygrammarfile with the rules in myfsgfiles.
	 */
	public static void populateTheTable() {
		if (mygrammarfile == null || myfsgfiles == null)
			return;
		gramList.put(mygrammarfile, myfsgfiles);
		names.put(mygrammarfile, projRelativeName == null ? mygrammarfile : projRelativeName);
		refresh();
	}

	/**
	 * After a grammar is saved and rebuilt: replaces its rules if the grammar is loaded.
	 */
	public static void populateTheTable(File[] fsgFiles, String grammarFile) {
		if (fsgFiles != null && gramList.containsKey(grammarFile)) {
			gramList.put(grammarFile, fsgFiles);
			refresh();
		}
	}

	private static void refresh() {
		if (table == null || table.isDisposed())
			return;
		table.removeAll();
		for (Enumeration e = gramList.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			File[] fsg = (File[]) gramList.get(key);
			StringBuffer rules = new StringBuffer();
			for (int i = 0; i < fsg.length; i++) {
				String n = fsg[i].getName();
				rules.append(i > 0 ? ", " : "").append(n.endsWith(".fsg") ? n.substring(0, n.length() - 4) : n);
			}
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(new String[] { (String) names.get(key), rules.toString() });
		}
		for (int i = 0; i < table.getColumnCount(); i++)
			table.getColumn(i).pack();
	}

	public void setFocus() {
		table.setFocus();
	}

	public void dispose() {
		LaunchGrammarTestTool.toolStarted = false;
		gramList.clear();
		names.clear();
		table = null;
		super.dispose();
	}
}
