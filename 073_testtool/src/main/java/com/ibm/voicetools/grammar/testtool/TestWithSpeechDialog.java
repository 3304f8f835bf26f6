/*
 * Runs a speech test against the grammar rules listed in GrammarToolView.gramList and logs what
 * the engine reports. createDialogArea fills a rule table and, in the same order, a ruleVector of
 * rule files. buttonPressed switches rows between enabled and disabled, starts a test with the
 * enabled files through LexiconManager, and stops it on the next press of the same button. The
 * engine calls back through wordRecognized and engineState, which append lines to the results list
 * on the UI thread. The results can be cleared or written to a file, and closing stops any running
 * test and disposes the images.
 */
package com.ibm.voicetools.grammar.testtool;

import com.ibm.voicetools.engines.EngineGrammarTestInterface;
import com.ibm.voicetools.engines.EngineGrammarTestListener;
import com.ibm.voicetools.engines.EngineListener;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;
import com.ibm.voicetools.lexicon.LexiconManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * As the engine's listener, this dialog receives recognition results and state changes on whatever
 * thread the engine uses, so every widget update from those callbacks goes through Display.
 */
public class TestWithSpeechDialog extends ToolsBasicDialog implements EngineGrammarTestListener, EngineListener
{
	// instance fields
	private Button saveAs = null;
	private Button close = null;
	private Button clear = null;
	private Button testGrammar = null;
	/**
	 * Shared by tableListener and buttonPressed; its label always reflects the state of the last
	 * selected row that was processed.
	 */
	Button ruleStateButton = null;
	private Button showConfidenceScores = null;

	private Label testResultsLabel = null;
	private Label spacer = null;
	private Group groupRuleNameList = null;
	private Group groupTestResults = null;
	private Group groupMicInput = null;
	private Table table = null;
	private TableColumn columnName = null;
	private TableColumn columnState = null;
	private TableColumn columnFromGrammar = null;
	private TableItem item = null;
	private List testResultsList = null;

	private static final int ID_CLEAR = 40;
	private static final int ID_SAVEAS = 41;
	private static final int ID_RULESTATE = 43;
	private static final int ID_TESTRESULTS = 45;
	private static final int ID_TESTGRAMMAR = 46;
	private static final int ID_COMPILEDFSG = 47;
	private static final int ID_CONFIDENCESCORE = 48;

	/**
	 * Written by the recognition callbacks and read inside the UI runnable; m_score keeps its
	 * previous value when a later result has no score key.
	 */
	private String m_word;
	private String m_score;
	private String m_annot;

	private Shell myShell = null;
	/**
	 * Static, so every open dialog shares one manager and one test handle; each constructor
	 * replaces the manager.
	 */
	private static LexiconManager manager = null;
	private static EngineGrammarTestInterface egti = null;

	private String grammarFilename = null;
	private String[] disabledRulesList = null;
	/**
	 * Chooses whether the test button starts (false) or stops (true) a test; it is set only after
	 * a start succeeds without an exception.
	 */
	private boolean m_fTesting = false;
	private File[] fsgFiles = null;
	/**
	 * Set in the constructor when the grammar file's suffix is fsg in any letter case.
	 */
	private boolean m_fCompiledFSGOnly = false;
	private float m_audioLevel = 0;
	/**
	 * Holds the rule file for each table row at the same index: row z's file is element z, which
	 * buttonPressed depends on when it collects the enabled files.
	 */
	private Vector ruleVector = new Vector();
	private Vector disabledRulesVector = new Vector();

	/**
	 * The test button's current picture; each replacement disposes the previous Image so only one
	 * stays allocated.
	 */
	private Image image = null;
	private Image dialogImage = null;

	// Help constants
	private static final String PLUGIN_ID = "com.ibm.voicetools.grammar.testtool.doc";
	private static final String PREFIX = PLUGIN_ID + ".";
	private static final String SPEECHVIEW = PREFIX + "grammar_tool_speech";

	// listener for press buttons
	private SelectionAdapter buttonListener = new ButtonListener(this);
	/**
	 * Every selected row sets the button's enabled state and label in turn, so the last row wins.
	 * For example, with rows Enabled then Disabled selected, the button ends up enabled and
	 * reading "enable".
	 */
	private SelectionAdapter tableListener = new SelectionAdapter()
	{
		public void widgetSelected(SelectionEvent event)
		{
			// Get the selected items
			TableItem[] selection = table.getSelection();
			int selCount = table.getSelectionCount();
			String m_tempStr = "";

			// show the current setting of the table item enabled/disabled
			for (int i = 0; i < selCount; i++)
			{
				// Column 2 is the state column, since the columns are created in the order name,
				// grammar, state.
				m_tempStr = selection[i].getText(2);
				if (!m_tempStr.equalsIgnoreCase(GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleNotCompiled")))
					ruleStateButton.setEnabled(true);
				else
					ruleStateButton.setEnabled(false);
				if (m_tempStr.equalsIgnoreCase(GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleEnabled")))
					ruleStateButton.setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.disable"));
				else
					ruleStateButton.setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.enable"));
			}
		}
	};

	/**
	 * The constructor needs a non-null fileName, because the suffix is computed from it at once.
	 */
	public TestWithSpeechDialog(Shell shell, String fileName, File[] fsgs)
	{
		super(shell);
		setTitle(GrammarTestToolPlugin.getResourceString("GrammarTesttool.speechTitle"));
		myShell = shell;
		// The class reference is loaded once and cached in a static field; createFromFile resolves
		// images/gtt.gif relative to that class.
		dialogImage =
			ImageDescriptor.createFromFile(
				testWithTextDialogClass == null
					? (testWithTextDialogClass =
						loadClass("com.ibm.voicetools.grammar.testtool.TestWithTextDialog"))
					: testWithTextDialogClass,
				"images/gtt.gif")
				.createImage();

		setImage(dialogImage);
		manager = new LexiconManager();
		grammarFilename = fileName;
		fsgFiles = fsgs;
		// For example, "rules/main.FSG" gives "FSG", which matches; a name with no dot gives
		// lastIndexOf -1, so the suffix is the whole name.
		String suffix = grammarFilename.substring(grammarFilename.lastIndexOf('.') + 1);
		if (suffix.equalsIgnoreCase("fsg"))
		{
			m_fCompiledFSGOnly = true;
		}
	}

	protected Control createDialogArea(final Composite parent)
	{
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setBackground(null);

		// ////////////////////////////////////////////////////////////////////////////////////////////
		// Creating the test button
		// ////////////////////////////////////////////////////////////////////////////////////////////

		testGrammar =
			createPushButton(
				composite,
				ID_TESTGRAMMAR,
				GrammarTestToolPlugin.getResourceString("GrammarTesttool.startRecording"),
				buttonListener,
				SWT.NULL);
		image =
			ImageDescriptor.createFromFile(
				grammarToolViewClass == null
					? (grammarToolViewClass =
						loadClass("com.ibm.voicetools.grammar.testtool.GrammarToolView"))
					: grammarToolViewClass,
				"images/mofflgup.gif")
				.createImage();
		testGrammar.setImage(image);
		testGrammar.setToolTipText(
			GrammarTestToolPlugin.getResourceString("GrammarTesttool.startRecording"));

		// ////////////////////////////////////////////////////////////////////////////////////////////
		// Next component goes down a row
		// ////////////////////////////////////////////////////////////////////////////////////////////

		spacer = createSpacer(composite);

		// ////////////////////////////////////////////////////////////////////////////////////////////
		// Creating Rule Name List
		// ////////////////////////////////////////////////////////////////////////////////////////////

		groupRuleNameList =
			createGroup(
				composite,
				GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleNameList"),
				2,
				1);
		table =
			new Table(
				groupRuleNameList,
				SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		table.setHeaderVisible(true);
		table.addSelectionListener(tableListener);
		// ////////////////////////////////////////////////////////////////////////////////////////////
		// Creating Rule Name List Title
		// ////////////////////////////////////////////////////////////////////////////////////////////
		columnName = new TableColumn(table, SWT.NONE);
		columnName.setText(
			GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleName"));
		columnName.setWidth(150);
		columnFromGrammar = new TableColumn(table, SWT.NONE);
		columnFromGrammar.setText(
			GrammarTestToolPlugin.getResourceString("GrammarTesttool.fromGrammar"));
		columnFromGrammar.setWidth(150);
		columnState = new TableColumn(table, SWT.NONE);
		columnState.setText(
			GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleState"));
		columnState.setWidth(75);

		// list every rule file of each grammar in the table, initially enabled
		Enumeration names = GrammarToolView.gramList.keys();
		while (names.hasMoreElements())
		{
			String grammarName = (String) names.nextElement();

			// This local shadows the fsgFiles field, so the rows come from gramList and not from
			// the array passed to the constructor.
			File[] fsgFiles = (File[]) GrammarToolView.gramList.get(grammarName);

			// Keeps the text after the last slash, e.g. "proj/grammars/menu.gram" becomes
			// "menu.gram"; with no slash the whole name is kept.
			String fsgName =
				grammarName.substring(grammarName.lastIndexOf("/") + 1, grammarName.length());
			for (int i = 0; i < fsgFiles.length; i++)
			{
				String[] s = new String[3];
				item = new TableItem(table, SWT.NONE);
				int length = fsgFiles[i].getName().length();
				// Drops the last four characters as the extension, e.g. "main.fsg" becomes "main".
				s[0] = fsgFiles[i].getName().substring(0, length - 4);
				s[1] = fsgName;
				s[2] = GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleEnabled");
				item.setText(s);

				// add the rule file to the vector
				ruleVector.add(fsgFiles[i].getAbsoluteFile());
			}
		}
		columnName.pack();
		columnFromGrammar.pack();
		columnState.pack();
		//resize the list box based on the size of initializing components
		table.setSize(table.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		// ////////////////////////////////////////////////////////////////////////////////////////////
		// Creating enable/disable button
		// ////////////////////////////////////////////////////////////////////////////////////////////

		ruleStateButton =
			createPushButton(
				groupRuleNameList,
				ID_RULESTATE,
				GrammarTestToolPlugin.getResourceString("GrammarTesttool.disable"),
				buttonListener,
				SWT.NULL);
		ruleStateButton.setToolTipText(
			GrammarTestToolPlugin.getResourceString("Tooltip.disable"));
		// Stays disabled until a row selection lets tableListener decide whether the rule can
		// change state.
		ruleStateButton.setEnabled(false);
		showConfidenceScores =
			createCheckBox(
				groupRuleNameList,
				ID_CONFIDENCESCORE,
				GrammarTestToolPlugin.getResourceString("GrammarTesttool.confidenceScore"),
				1);
		// Pressing the check box reaches buttonPressed with ID_CONFIDENCESCORE and falls to the
		// default branch; its state is only read when a recognized phrase is displayed.
		showConfidenceScores.addSelectionListener(buttonListener);
		// need to set horizontal span of this widget to 2
		GridData gridData = (GridData) showConfidenceScores.getLayoutData();
		gridData.horizontalSpan = 2;
		showConfidenceScores.setLayoutData(gridData);

		// ////////////////////////////////////////////////////////////////////////////////////////////
		// Next component goes down a row
		spacer = createSpacer(composite);
		// ////////////////////////////////////////////////////////////////////////////////////////////

		// ////////////////////////////////////////////////////////////////////////////////////////////
		// Creating Test Results List
		// ////////////////////////////////////////////////////////////////////////////////////////////

		testResultsLabel =
			createLabel(
				composite,
				GrammarTestToolPlugin.getResourceString("GrammarTesttool.testResults"));

		testResultsList =
			new List(
				composite,
				SWT.V_SCROLL
					| SWT.H_SCROLL
					| SWT.BORDER);

		GridData data_5 = new GridData();
		data_5.widthHint = 375;
		data_5.heightHint = 200;
		testResultsList.setLayoutData(data_5);

		// keep clear/save as in step with whether the results list has content
		testResultsList.addListener(SWT.Paint, new Listener()
		{
			public void handleEvent(Event event)
			{
				if (testResultsList.getItemCount() == 0)
				{
					clear.setEnabled(false);
					saveAs.setEnabled(false);
				}
				else
				{
					clear.setEnabled(true);
					saveAs.setEnabled(true);
				}
			}
		});

		WorkbenchHelp.setHelp(parent, SPEECHVIEW);
		return composite;

	}

	/**
	 * Clear and Save As start disabled because the results list is empty when the dialog opens.
	 */
	protected void createButtonsForButtonBar(Composite parent)
	{
		// create clear, save as, and close buttons
		clear =
			createButton(
				parent,
				ID_CLEAR,
				GrammarTestToolPlugin.getResourceString("GrammarTesttool.clear"),
				true);
		clear.setToolTipText(GrammarTestToolPlugin.getResourceString("Tooltip.clear"));
		clear.setEnabled(false);

		saveAs =
			createButton(
				parent,
				ID_SAVEAS,
				GrammarTestToolPlugin.getResourceString("GrammarTesttool.saveAs"),
				true);
		saveAs.setToolTipText(GrammarTestToolPlugin.getResourceString("Tooltip.saveAs"));
		saveAs.setEnabled(false);

		close =
			createButton(
				parent,
				IDialogConstants.CLOSE_ID,
				IDialogConstants.CLOSE_LABEL,
				true);
		close.setToolTipText(GrammarTestToolPlugin.getResourceString("Tooltip.close"));

	}

	/**
	 * The button id is passed in by ButtonListener for controls created with buttonListener, and
	 * by the JFace button bar for clear, saveAs and close.
	 */
	protected void buttonPressed(int buttonId)
	{
		switch (buttonId)
		{
			case ID_CLEAR :
				testResultsList.removeAll();
				clear.setEnabled(false);
				saveAs.setEnabled(false);
				break;

			case ID_SAVEAS :
				// Stays null, so the overwrite question below opens without a parent shell.
				Shell activeShell = null;
				FileDialog fd = new FileDialog(getShell(), SWT.SAVE);
				fd.open();
				String selectedFile = fd.getFileName();
				// An empty or null name, as when nothing was chosen, skips saving entirely.
				if (selectedFile != null && !selectedFile.equals(""))
				{
					// Joined with the platform separator, e.g. filter path C:\out and log.txt give
					// C:\out\log.txt.
					selectedFile = fd.getFilterPath() + File.separator + selectedFile;
					File f = new File(selectedFile);
					// An existing file is overwritten only after the user confirms; if the user
					// declines, nothing is written.
					if (!f.exists())
					{
						writeFile(selectedFile, testResultsList.getItems());
					}
					else
					{
						if (MessageDialog.openQuestion(
							activeShell,
							null,
							GrammarTestToolPlugin.getResourceString("GrammarTesttool.overwriteFile")))
						{
							writeFile(selectedFile, testResultsList.getItems());
						}
					}
				}
				break;

			// Flips each selected row; any state other than enabled, including not compiled,
			// becomes enabled. For example, selected rows Enabled, Disabled become Disabled,
			// Enabled, and the button ends up reading "disable".
			case ID_RULESTATE :
				TableItem[] selection = table.getSelection();
				int count = table.getSelectionCount();
				String m_tempStr;
				for (int i = 0; i < count; i++)
				{
					m_tempStr = selection[i].getText(2);
					if (m_tempStr.equalsIgnoreCase(GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleEnabled")))
					{
						selection[i].setText(
							2,
							GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleDisabled"));
						ruleStateButton.setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.enable"));
					}
					else
					{
						selection[i].setText(
							2,
							GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleEnabled"));
						ruleStateButton.setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.disable"));
					}
				}
				break;

			case ID_TESTGRAMMAR :
				// making sure at least one rule has enabled state, and
				// should it fail print out a message
				int disabledCount = 0;
				for (int i = 0; i < table.getItemCount(); i++)
					if (table.getItem(i).getText(2).equalsIgnoreCase(
						GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleDisabled")))
						disabledCount++;
				// Also true for an empty table, since 0 disabled equals 0 rows, so a test with no
				// rules shows the error instead of starting.
				if (disabledCount == table.getItemCount())
				{
					MessageDialog dialog =
						new MessageDialog(
							myShell,
							GrammarTestToolPlugin.getResourceString("GrammarTesttool.title"),
							dialogImage,
							GrammarTestToolPlugin.getResourceString("GrammarTesttool.noRuleEnabled"),
							MessageDialog.ERROR,
							new String[]
						{ IDialogConstants.OK_LABEL },
							0);
					dialog.open();
				}

				else
				{
					if (!m_fTesting)
					{
						try
						{
							Date dt = new Date();
							DateFormat df = DateFormat.getDateTimeInstance();
							String dtString = df.format(dt);
							// The timestamp and initializing lines are added before the engine
							// starts, so they appear even if starting throws.
							testResultsList.add(dtString);
							String initStr =
								GrammarTestToolPlugin.getResourceString("GrammarTesttool.initializing");
							testResultsList.add(initStr);

							Vector vVector = new Vector();

							String[] strArrayEnabledFiles = null;
							TableItem[] itemCol = table.getItems();

							for (int z = 0; z < table.getItemCount(); z++)
							{
								m_tempStr = itemCol[z].getText(2);
								if (m_tempStr.equalsIgnoreCase(
									GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleEnabled")))
									vVector.add(ruleVector.get(z).toString());
							}

							// copy the vector into a String array
							strArrayEnabledFiles = new String[vVector.size()];
							strArrayEnabledFiles = (String[]) vVector.toArray(strArrayEnabledFiles);
							// A null handle skips startTest, but the rest of the block still runs
							// and m_fTesting still becomes true.
							egti = manager.testGrammars(strArrayEnabledFiles, this);
							if (egti != null)
								egti.startTest();

							// Immediately disable the table
							table.setEnabled(false);
							showConfidenceScores.setEnabled(false);
							ruleStateButton.setEnabled(false);
							// taking care of post test enabling
							clear.setEnabled(true);
							saveAs.setEnabled(true);
						}
						catch (Exception e2)
						{
							MessageDialog.openError(
								null,
								GrammarTestToolPlugin.getResourceString("GrammarTesttool.testWithSpeechError"),
								e2.getMessage());
							// Leaving here skips setting m_fTesting, so the next press tries to
							// start again.
							break;
						}
						m_fTesting = true;
					}
					else
					{
						if (egti != null)
						{
							egti.stopTest();
						}
						m_fTesting = false;
						// Restores the start-recording picture, disposing the picture that was
						// shown during recording.
						Image oldImage = image;
						image =
							ImageDescriptor.createFromFile(
								grammarToolViewClass == null
									? (grammarToolViewClass =
										loadClass("com.ibm.voicetools.grammar.testtool.GrammarToolView"))
									: grammarToolViewClass,
								"images/mofflgup.gif")
								.createImage();

						testGrammar.setImage(image);
						if (oldImage != null)
							oldImage.dispose();
						testGrammar.setToolTipText(
							GrammarTestToolPlugin.getResourceString("GrammarTesttool.startRecording"));
						testResultsList.add(
							GrammarTestToolPlugin.getResourceString("GrammarTesttool.stoppedRecordingMsg"));
						disabledRulesVector.clear();

						// Enabled the table after the recording is completed again
						table.setEnabled(true);
						showConfidenceScores.setEnabled(true);
						ruleStateButton.setEnabled(true);
					}
				}
				break;
			case IDialogConstants.CLOSE_ID :
				disabledRulesVector.clear();
				// Only the button image is disposed here; close() disposes dialogImage.
				image.dispose();
				close();
				break;
			// Reached for the confidence check box and any other id, which the base dialog
			// handles.
			default :
				super.buttonPressed(buttonId);
				break;
		}
	}

	/**
	 * Writes one item per line, using the platform line separator. On IOException the trace is
	 * printed, an error box is shown, and the file may be only partly written; the streams are
	 * closed either way.
	 */
	private void writeFile(String fileName, String[] lines)
	{
		FileWriter fw = null;
		BufferedWriter bw = null;
		try
		{
			fw = new FileWriter(fileName);
			bw = new BufferedWriter(fw);
			for (int i = 0; i < lines.length; i++)
			{
				bw.write(lines[i], 0, lines[i].length());
				bw.newLine();
			}

		}
		catch (IOException e)
		{// catch IOException, print out stack trace and tell the user
			e.printStackTrace();
			MessageDialog.openError(getShell(), GrammarTestToolPlugin.getResourceString("GrammarTesttool.title"), e.getMessage());
		}
		finally
		{
			// bw is closed first so its buffered text is flushed into fw before fw is closed.
			try
			{
				if (bw != null)
					bw.close();
			}
			catch (IOException e1)
			{}
			try
			{
				if (fw != null)
					fw.close();
			}
			catch (IOException e1)
			{}
		}
	}

	/**
	 * Any exception from stopping the engine is swallowed so the dialog can still close;
	 * dialogImage is disposed only when the base class reports that the dialog really closed.
	 */
	public boolean close()
	{
		boolean fReturn = false;

		try
		{
			if (egti != null)
			{
				egti.stopTest();
			}
		}
		catch (Exception exc)
		{}

		fReturn = super.close();
		if (fReturn && dialogImage != null)
			dialogImage.dispose();

		return fReturn;
	}

	/**
	 * Only stores the level; nothing in this class reads it back.
	 */
	public void setAudioLevel(float audioLevel)
	{
		m_audioLevel = audioLevel;
	}

	// DEBUG -- This function reads grammar filenames from an ascii file

	static String[] readGrammarsFromFile()
	{
		ArrayList	grammars = new ArrayList();
		String		line;
		
		try
		{
			BufferedReader in = new BufferedReader(new FileReader("d:\\grammars.txt"));
			while ((line = in.readLine())!= null)
			{
				line = line.trim();
				boolean notCommented = ! line.startsWith( "#" );
				boolean nonNull = line.length() > 0;
				if (notCommented & nonNull)
				{
					grammars.add(line);
				}
			}
			in.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		String[] strs = (String[]) grammars.toArray( new String[grammars.size()] );
		return strs;
	}

	public boolean donePlaying(boolean error)
	{
		//return true to allow playing of another .wav.
		return true;
	}

	public boolean doneRecording(boolean error)
	{
		//return true to allow recording of another phrase.
		return true;
	}
	/**
	 * Score and annotation are only stored; the phrase is displayed after all keys have been
	 * read, so m_score is taken from this result when it carries one.
	 */
	public void wordRecognized(Hashtable htInfo)
	{
		// Keys are matched ignoring case and other keys are ignored; every value is cast to
		// String.
		Enumeration enumStr = htInfo.keys();
		String phrase = null;
		while (enumStr.hasMoreElements())
		{
			String str1 = (String) enumStr.nextElement();
			String val = (String) htInfo.get(str1);
			if (str1.equalsIgnoreCase("score"))
			{
				m_score = val;
			}
			else if (str1.equalsIgnoreCase("annotation"))
			{
				m_annot = val;
			}
			else if (str1.equalsIgnoreCase("phrase"))
			{
				phrase = val;
			}
		}
		// A result without a phrase key updates only the score and annotation and shows nothing.
		if (phrase != null)
			WordRecognized(phrase);
	}

	/**
	 * Rejections produce no output in the results list.
	 */
	public void wordRejected(Hashtable htInfo) {}

	/**
	 * syncExec blocks the engine thread until the line is added. For example, phrase "hello" with
	 * scores shown and m_score "0.9" gives the accepted prefix + "hello" + "   " + the score label
	 * + "[0.9]". If no score was ever received, the brackets hold "null".
	 */
	public void WordRecognized(String phrase)
	{
		this.m_word = phrase;
		Display.getDefault().syncExec(new Runnable()
		{
			public void run()
			{
				String temp = GrammarTestToolPlugin.getResourceString("GrammarTesttool.phraseAccepted");
				String str = temp + m_word;
				if (showConfidenceScores.getSelection())
				{
					temp = GrammarTestToolPlugin.getResourceString("TestWithSpeechDialog.Score");
					str = str + "   " + temp + "[" + m_score + "]";
				}
				testResultsList.add(str);
			}
		});
	}
	/**
	 * Only stores the phrase; nothing is displayed.
	 */
	public void WordRejected(String phrase)
	{
		this.m_word = phrase;
	}

	/**
	 * Other state values are ignored. asyncExec queues the update without making the engine thread
	 * wait for the UI.
	 */
	public void engineState(float state)
	{
		// engine reports the microphone is on and ready
		if (state == 2.0F)
		{
			try
			{
				Display.getDefault().asyncExec(new Runnable()
				{
					public void run()
					{
						try
						{
							// Swaps in the recording picture and stop tooltip, and disposes the
							// picture that was shown before.
							Image oldImage = image;
							image =
								ImageDescriptor.createFromFile(
									grammarToolViewClass == null
										? (grammarToolViewClass =
											loadClass("com.ibm.voicetools.grammar.testtool.GrammarToolView"))
										: grammarToolViewClass,
									"images/mon_lgdn.bmp")
									.createImage();
							testGrammar.setImage(image);
							if (oldImage != null)
								oldImage.dispose();
							testGrammar.setToolTipText(
								GrammarTestToolPlugin.getResourceString("GrammarTesttool.stopRecording"));
							String testStr = GrammarTestToolPlugin.getResourceString("GrammarTesttool.engineReady");
							testResultsList.add(testStr);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
			}
			catch (Exception e2)
			{
				e2.printStackTrace();
			}
		}
	}
	static Class testWithTextDialogClass;
	static Class grammarToolViewClass;
	/**
	 * Turns the checked ClassNotFoundException into an unchecked error, so the lazy lookups inside
	 * expressions need no try block. The two static caches above are filled on first use by
	 * whichever path runs first.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
