/*
 * An SWT dialog that tests grammars by speech. It lists each rule file from
 * GrammarToolView.gramList in a table with its source grammar and an enabled or disabled state,
 * and lets the user flip those states. On start it passes the absolute paths of the enabled rules
 * to LexiconManager.testGrammars and drives the returned test interface with startTest and
 * stopTest. The engine reports back through the listener methods: engineState swaps the record
 * button image once the engine is ready, while wordRecognized and wordRejected store score and
 * annotation fields and then append result lines on the UI thread. Table rows and ruleVector
 * entries are added in the same order, so a row index also finds that rule's file; the results can
 * be cleared or saved to a text file.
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
 * The dialog passes itself to testGrammars as the listener, so engine callbacks reach this object,
 * and the result output is posted through Display.getDefault() rather than touching widgets
 * directly.
 */
public class TestWithSpeechDialog extends ToolsBasicDialog implements EngineGrammarTestListener, EngineListener{ 
	
	private Button saveAs = null; 
	private Button close = null; 
	private Button clear = null; 
	private Button testGrammar = null; 
	/**
	 * Enabled only while the selection is nonempty and every selected row has the same state; its
	 * label reads enable or disable to match that state.
	 */
	Button ruleStateButton = null; 
	private Button showConfidenceScores = null; 
	private Label testResultsLabel = null; 
	private Label spacer = null; 
  private Group groupRuleNameList = null;
	private Group groupTestResults = null;
	private Group groupMicInput = null;

	/**
	 * Column 0 holds the rule name, column 1 the gramList key and column 2 the localized state
	 * text; every state test compares column 2, ignoring case, against the resource strings.
	 */
	private Table table = null; 
	private TableColumn columnName = null; 
	private TableColumn columnState = null; 
	private TableColumn columnFromGrammar = null; 
	/**
	 * Holds the last row created by createDialogArea.
	 */
	private TableItem item = null; 

	private List testResultsList = null; 

	/**
	 * Each id is stored as widget data and dispatched by buttonPressed's switch; clear and saveAs
	 * go through createButton, so they reach buttonPressed directly.
	 */
	private static final int ID_CLEAR=40; 
	private static final int ID_SAVEAS=41; 
	private static final int ID_RULESTATE=43; 
	private static final int ID_TESTRESULTS = 45; 
	private static final int ID_TESTGRAMMAR = 46; 
	private static final int ID_COMPILEDFSG = 47; 
	private static final int ID_CONFIDENCESCORE = 48; 

	/**
	 * Written by the listener callbacks and read later by the Runnables they post; m_score must
	 * parse as an integer by the time a recognized phrase is shown.
	 */
	private String m_word, m_score, m_annot; 
	private Shell myShell = null; 
	/**
	 * Both fields are static, so they are shared by every instance; each constructor replaces
	 * manager, and egti holds the session from the latest start, which close stops.
	 */
	private static LexiconManager manager = null; 
	private static EngineGrammarTestInterface egti = null; 
	private String grammarFilename = null; 
	private String[] disabledRulesList = null; 
	/**
	 * True after a start attempt that got past the error handler; it decides whether the next
	 * record-button press starts or stops a test.
	 */
	private boolean m_fTesting = false; 
	private File[] fsgFiles = null; 
	/**
	 * Last level passed to setAudioLevel.
	 */
	private float m_audioLevel = 0; 
	/**
	 * One absolute File per table row, appended in the same loop that adds the row, so
	 * ruleVector.get(l) is the file for row l.
	 */
	private Vector ruleVector = new Vector(); 
	private Vector disabledRulesVector = new Vector(); 
	/**
	 * Current record button image; each swap sets a new image first and then disposes the previous
	 * one.
	 */
	private Image image = null; 
	private Image dialogImage = null; 
  private static final String PLUGIN_ID = "com.ibm.voicetools.grammar.testtool.doc"; 	//$NON-NLS-1$
  private static final String PREFIX = PLUGIN_ID + "."; 	//$NON-NLS-1$
	private static final String SPEECHVIEW =  PREFIX + "grammar_tool_speech"; 	//$NON-NLS-1$    

  /**
   * The test button and engineState check this flag so that no UI work starts after the close
   * button has been pressed.
   */
  private boolean viewDisposed = false;  // True once the dialog has been closed
	
	/**
	 * This class provides listener methods for Widget selection. 
	 */
	private SelectionAdapter buttonListener = new SelectionAdapter() { 
		public void widgetSelected(SelectionEvent e){ 
			// Every widget using this listener must carry an Integer id as its data, or this cast
			// fails.
			int id=((Integer)e.widget.getData()).intValue(); 
			buttonPressed(id); 
		} 
	}; 

	/*
	 * This class provides listener methods for Widget selection. 
	 */
	private SelectionAdapter tableListener = new SelectionAdapter() { 
		// Example: two selected rows both marked disabled make the button read enable, while one
		// enabled row and one disabled row turn the button off.
		public void widgetSelected(SelectionEvent e){ 
			ruleStateButton.setEnabled(true); 
			boolean  flag=true; 
			Table rs = (Table)e.widget; 
			if (rs.getSelectionCount() > 1){ 				
				int[] indexArray = rs.getSelectionIndices(); 
				// Only neighbouring pairs are compared; that is enough, because if every adjacent
				// pair matches then all selected rows share one state.
				for (int i = 0; i < (rs.getSelectionIndices()).length-1; i++){ 
					if (!rs.getItem(indexArray[i]).getText(2).equalsIgnoreCase(rs.getItem(indexArray[i+1]).getText(2))) { 
						flag = false; 
						break; 
					} 
				} 
				if (flag == false) { 
					ruleStateButton.setEnabled(false); 
				} 
				else if (rs.getItem(indexArray[0]).getText(2).equalsIgnoreCase(GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleDisabled"))){ 
					ruleStateButton.setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.enable")); 
				} 
				else { 
					ruleStateButton.setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.disable")); 
				} 
			} 
			else { 
				// A zero count can occur after the last selected row is deselected.
				if (rs.getSelectionCount() == 0) { 
					ruleStateButton.setEnabled(false); 
				} 
				else if (rs.getItem(rs.getSelectionIndex()).getText(2).equalsIgnoreCase(GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleDisabled"))) { 
					ruleStateButton.setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.enable")); 
				} 
				else { 
					  ruleStateButton.setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.disable")); 
				} 
			} 
		} 
	}; 

  /** 
	 * This method initializes this 
	 */
	public TestWithSpeechDialog(Shell shell){ 
		super(shell); 
		setTitle(GrammarTestToolPlugin.getResourceString("GrammarTesttool.speechTitle"));  //$NON-NLS-1$  
	
		myShell = shell; 

		// Loaded relative to TestWithTextDialog's class; close disposes it only once the window
		// has really closed.
		dialogImage = ImageDescriptor.createFromFile(TestWithTextDialog.class,"images/gtt.gif").createImage();
		setImage(dialogImage); 
		
		// LaunchGrammarTestTool.grammarFile must already be set, because its project is used to
		// build the lexicon manager.
		manager = new LexiconManager(LaunchGrammarTestTool.grammarFile.getProject()); 
	} 


  /* 
	 * (non-Javadoc)
	 *  
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite) 
	 */
	protected Control createDialogArea(Composite parent){ 

		Composite content = (Composite)super.createDialogArea(parent);

    //Make sure that group box background = dialog area background   
    content.setBackground(null);  
				
		// test grammar button
		testGrammar = createPushButton(content,ID_TESTGRAMMAR,GrammarTestToolPlugin.getResourceString("GrammarTesttool.startRecording"),buttonListener,0); 
		
		// Kept in the image field so the close case can dispose it.
		image = ImageDescriptor.createFromFile(GrammarToolView.class,"images/mofflgup.gif").createImage();
		testGrammar.setImage(image); 
    testGrammar.setToolTipText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.startRecording"));  //$NON-NLS-1$    
    
    // create spacer
    spacer = createSpacer(content); 
		
		
		groupRuleNameList = createGroup(content,GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleNameList"),2,1); 
		// create a table to contain columns of rule names, rule source and state(enabled or disabled)
		table = new Table(groupRuleNameList,SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER); 
		table.setHeaderVisible(true); 
		table.addSelectionListener(tableListener); 

		columnName = new TableColumn(table,SWT.NONE); 
		columnName.setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleName"));  //$NON-NLS-1$   
		columnName.setWidth(150); 

		columnFromGrammar = new TableColumn(table,SWT.NONE); 
		columnFromGrammar.setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.fromGrammar"));  //$NON-NLS-1$   
		columnFromGrammar.setWidth(150); 

		columnState = new TableColumn(table,SWT.NONE); 
		columnState.setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleState"));  //$NON-NLS-1$   
		columnState.setWidth(75); 
		
		
		String key = null; 
		File[] tmpFsgFiles = null; 
		int ruleIndex = 0; 
		int slashIndex = 0; 
		String tmpStr = null; 
		
		// Each key maps to an array of rule files; the source column shows the whole key.
		for (Enumeration e = GrammarToolView.gramList.keys() ; e.hasMoreElements() ;) { 
			 key = (String)e.nextElement(); 
			 tmpFsgFiles = (File[])GrammarToolView.gramList.get(key); 
			 slashIndex = key.lastIndexOf("/"); 
			 
			 tmpStr = key; 

			 for (int i=0; i<tmpFsgFiles.length; i++){ 
					String row[] = new String[3]; 
					item = new TableItem(table,SWT.NONE); 
					int len = tmpFsgFiles[i].getName().length(); 
				  // Drops the last four characters, e.g. "greeting.fsg" becomes "greeting"; a name
				  // shorter than four characters throws StringIndexOutOfBoundsException.
				  row[0] = tmpFsgFiles[i].getName().substring(0, len-4); 
					row[1] = tmpStr; 
					row[2] = GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleEnabled");  //$NON-NLS-1$   
					item.setText(row); 
					
					// Must stay in step with the row added above, because the test start looks up
					// paths by row index.
					ruleVector.add((tmpFsgFiles[i]).getAbsoluteFile()); 
				} 
			} 
		
		columnName.pack(); 
		columnFromGrammar.pack(); 
		columnState.pack(); 
		table.setSize(table.computeSize(SWT.DEFAULT, SWT.DEFAULT)); 

		// enable/disable button
		ruleStateButton = createPushButton(groupRuleNameList,ID_RULESTATE,GrammarTestToolPlugin.getResourceString("GrammarTesttool.disable"),buttonListener,0);  //$NON-NLS-1$ 		
		ruleStateButton.setToolTipText(GrammarTestToolPlugin.getResourceString("Tooltip.disable"));  //$NON-NLS-1$
	  // Stays disabled until tableListener sees a selection.
	  ruleStateButton.setEnabled(false); 
	  
	  			
		showConfidenceScores = createCheckBox(groupRuleNameList,ID_CONFIDENCESCORE,GrammarTestToolPlugin.getResourceString("GrammarTesttool.confidenceScore"),1); //$NON-NLS-1$       
		showConfidenceScores.addSelectionListener(buttonListener); 
		// Relies on createCheckBox having set a GridData; widening it to span two columns puts the
		// check box on its own row in the group.
		GridData gridData = (GridData)showConfidenceScores.getLayoutData(); 
		gridData.horizontalSpan = 2; 
		showConfidenceScores.setLayoutData(gridData); 
		showConfidenceScores.setToolTipText(GrammarTestToolPlugin.getResourceString("Tooltip.confidenceScore"));  //$NON-NLS-1$    
		showConfidenceScores.setSelection(true); 
		
		
    // create spacer
    spacer = createSpacer(content); 
		
	
		testResultsLabel = createLabel(content,GrammarTestToolPlugin.getResourceString("GrammarTesttool.testResults")); 

		testResultsList = new List(content, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL); 
		GridData g = new GridData(); 
		g.widthHint = 375; 
		g.heightHint = 200; 
		testResultsList.setLayoutData(g); 
		
		// Runs on each repaint of the list, so clear and saveAs follow whether the list currently
		// has any lines.
		testResultsList.addListener(SWT.Paint, new Listener(){ 
			public void handleEvent(Event event){ 
				if (testResultsList.getItemCount() == 0){ 
				  clear.setEnabled(false); 
				  saveAs.setEnabled(false); 
				} 
				else { 
			    clear.setEnabled(true); 
			    saveAs.setEnabled(true); 
				} 				
				return; 
			} 
		}); 
		 
		WorkbenchHelp.setHelp(parent, SPEECHVIEW);
		return content; 
	} 

	
  /** 
	 * Create Button Bar buttons 
	 */
	protected void createButtonsForButtonBar(Composite parent){ 
		// These buttons start disabled because the results list is empty at creation.
		clear = createButton(parent,ID_CLEAR,GrammarTestToolPlugin.getResourceString("GrammarTesttool.clear"),true);  //$NON-NLS-1$   
		clear.setToolTipText(GrammarTestToolPlugin.getResourceString("Tooltip.clear"));  //$NON-NLS-1$  
		clear.setEnabled(false); 
		
	  saveAs = createButton(parent,ID_SAVEAS,GrammarTestToolPlugin.getResourceString("GrammarTesttool.saveAs"),true);  //$NON-NLS-1$   
		saveAs.setToolTipText(GrammarTestToolPlugin.getResourceString("Tooltip.saveAs"));  //$NON-NLS-1$    
		saveAs.setEnabled(false); 
		
		close = createButton(parent,IDialogConstants.CLOSE_ID,IDialogConstants.CLOSE_LABEL,true); //$NON-NLS-1$   
		close.setToolTipText(GrammarTestToolPlugin.getResourceString("Tooltip.close"));  //$NON-NLS-1$   
	}  
	

	protected void buttonPressed(int buttonId){ 
		switch (buttonId){ 
			case ID_CLEAR:{ 
				// Empties the list and disables both buttons at once instead of waiting for the
				// next repaint.
				testResultsList.removeAll(); 
				clear.setEnabled(false); 
				saveAs.setEnabled(false); 
			} 
			break; 
			
			case ID_SAVEAS:{ 
				FileDialog fd = null; 
				String target = ""; //$NON-NLS-1$ 
				String result = null; 
				boolean next = true; 
				File aFile = null; 

				// The loop body runs once, because next is set false at its end whatever happens;
				// if the file exists and the user answers no, nothing is written.
				while (next== true){ 
					fd = new FileDialog(this.getShell(), SWT.SAVE); 
					fd.open(); 
					 
					result = fd.getFileName(); 
					if (result != null && result != "") { //$NON-NLS-1$  
						// Joins the chosen directory and file name with the platform separator.
						target = fd.getFilterPath()+File.separator+result;
						aFile = new File(target); 
    				if (aFile.exists() == true){ 
							if (MessageDialog.openQuestion(null, null, GrammarTestToolPlugin.getResourceString("GrammarTesttool.overwriteFile"))){ 
								next=false; 
								writeFile(target,testResultsList.getItems());  
							} 
						} 
						else { 
							next=false;  
							writeFile(target,testResultsList.getItems());  
						} 
					} 						
					// the file dialog is shown only once
					next=false; 
				} 
				 
			} 
			break; 
			
			case IDialogConstants.CLOSE_ID:{ 
				 // Sets the disposed flag first, so a later ready callback from the engine skips
				 // its UI update; close() then stops any running test.
				 viewDisposed = true; 
 			   disabledRulesVector.clear(); 
			   image.dispose(); 
			   close(); 
			} 
			break; 
			
			case ID_RULESTATE:{ 
				// Each selected row is flipped on its own, and the button label follows the last
				// row; tableListener only enables the button when all rows share a state, so they
				// all flip the same way.
				TableItem items[] = table.getSelection(); 
				for (int i = 0 ; i < table.getSelectionCount() ; i++) { 
					if(items[i].getText(2).equalsIgnoreCase(GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleEnabled"))) {  //$NON-NLS-1$ 

						 items[i].setText(2, GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleDisabled"));  //$NON-NLS-1$   
					   ruleStateButton.setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.enable")); //$NON-NLS-1$ 
					} 
					else { 
						 items[i].setText(2, GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleEnabled"));  //$NON-NLS-1$   
					   ruleStateButton.setText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.disable"));  //$NON-NLS-1$ 
					}	 
				} 

			} 
			break; 

			case ID_TESTGRAMMAR:{ 
				 // Ignores presses that arrive after the close button has been handled.
				 if (viewDisposed) return; 
				 int s = 0; 
				 // Counts disabled rows; if every row is disabled, no test starts and an error
				 // dialog appears instead.
				 for (int i = 0; i < table.getItemCount(); i++) {	
					 if (table.getItem(i).getText(2).equalsIgnoreCase(GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleDisabled"))){ 
						 	s++; 
					 } 
				 } 
				 if (s != table.getItemCount()) { 
					 if (!m_fTesting){ 
						 try{ 
 						  Date date = new Date(); 
 						  DateFormat df = DateFormat.getDateTimeInstance(); 
 	 						String startingTime = df.format(date);					 
						  // A timestamp from the default locale's date-time format marks the start
						  // of each session in the results.
						  testResultsList.add(startingTime);  

              String initializing = GrammarTestToolPlugin.getResourceString("GrammarTesttool.initializing");  //$NON-NLS-1$
			  				testResultsList.add(initializing);  
	
			  						Vector rulesToTest = new Vector();      	  
							  	  TableItem[] itemArray = table.getItems();      	
							  	  int j = 0, k = 0; 
							  	  for (int l = 0; l < table.getItemCount(); l++){						 
						 		     if((itemArray[l].getText(2)).equalsIgnoreCase(GrammarTestToolPlugin.getResourceString("GrammarTesttool.ruleEnabled"))){  //$NON-NLS-1$
						 			    	     // Paths are gathered in table order by using row
						 			    	     // index l into ruleVector.
						 			    	     rulesToTest.add(ruleVector.get(l).toString()); 
						             }								  
							      } 

		 						String[] gTypes = (String[])rulesToTest.toArray(new String[rulesToTest.size()]); 
									// Any exception from here on shows an error dialog, and the
									// break leaves the switch before m_fTesting is set, so the
									// next press tries to start again.
									egti = manager.testGrammars(gTypes, this); 
									// If testGrammars returns null no test starts, but m_fTesting
									// still becomes true, so the next press takes the stop branch.
									if (egti != null) egti.startTest(); 
									
									// Rule states and the score check box are locked while a test
									// runs, so the enabled set cannot change under the engine.
									table.setEnabled(false); 
									showConfidenceScores.setEnabled(false); 
							  	ruleStateButton.setEnabled(false); 
							  	clear.setEnabled(true); 
							  	saveAs.setEnabled(true); 
						} 
						catch(Exception ex) { 
							MessageDialog.openError(null, GrammarTestToolPlugin.getResourceString("GrammarTesttool.testWithSpeechError"),  //$NON-NLS-1$
                      ex.getMessage()); 
							break; 
						} 
						m_fTesting = true; 
					 	} 
					 	else { 
							// Stop branch: it stops the engine, restores the start image and
							// tooltip, logs a stopped message and unlocks the rule controls.
							if (egti != null) egti.stopTest(); 
	  					m_fTesting = false; 
	  					
	  					Image oldImage = testGrammar.getImage();
	  					image = ImageDescriptor.createFromFile(GrammarToolView.class,"images/mofflgup.gif").createImage();
	  					testGrammar.setImage(image); 
	  					if (oldImage != null) oldImage.dispose();
	  				  testGrammar.setToolTipText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.startRecording"));  //$NON-NLS-1$  			
	  					testResultsList.add(GrammarTestToolPlugin.getResourceString("GrammarTesttool.stoppedRecordingMsg"));  //$NON-NLS-1$
	  					// A top index equal to the item count scrolls the list to its last line.
	  					testResultsList.setTopIndex(testResultsList.getItemCount()); 
							disabledRulesVector.clear(); 
							table.setEnabled(true); 
							showConfidenceScores.setEnabled(true); 
							ruleStateButton.setEnabled(true); 
						} 
				 } 
				 else {  
					 new MessageDialog(myShell, GrammarTestToolPlugin.getResourceString("GrammarTesttool.title"), dialogImage, GrammarTestToolPlugin.getResourceString("GrammarTesttool.noRuleEnabled") ,MessageDialog.ERROR, 
					 new String[] {IDialogConstants.OK_LABEL }, 0).open(); 
				 } 
			} 
			break; 
			
			default: 
				super.buttonPressed(buttonId); 
			} 
	} 
	
	/**
	 * Writes one list item per line, with the platform line separator, and replaces any existing
	 * file because FileWriter opens in overwrite mode.
	 */
	private void writeFile(String path, String lines[]){ 
		FileWriter out = null; 
		BufferedWriter br = null; 
		String line = null; 
		try { 
			out = new FileWriter(path); 
			br = new BufferedWriter(out); 
					
			for (int i = 0; i< lines.length; i++){ 
				line = lines[i]; 
				br.write(line, 0, line.length());  
				br.newLine(); 
			} 
		} 
		catch (IOException ex) { 
			// Write failures are printed and reported to the user in an error dialog.
			ex.printStackTrace(); 
			MessageDialog.openError(getShell(), GrammarTestToolPlugin.getResourceString("GrammarTesttool.title"), ex.getMessage()); 
		} 
		finally { 
			try{ 
				// The buffered writer is closed first so its buffer is flushed to the file writer;
				// close errors are ignored.
				if (br != null) br.close(); 
			} catch (IOException ex) {} 
			
			try{ 
				if (out != null)  out.close(); 
			} catch (IOException ex) {} 
		} 
	} 
	
	
	/* 
	 * (non-Javadoc)
	 *  
	 * @see org.eclipse.jface.window.Window#close() 
	 */
	public boolean close(){ 
		// Stopping the test is wrapped so that an engine failure cannot prevent the dialog from
		// closing.
		try{ 
	  	do{ 
	  			if (egti != null) egti.stopTest(); 
	  	} while(false); 
		} 
		catch(Exception ex){} 
		
		boolean closed = super.close(); 
		// The title image is disposed only if the window actually closed, since it is still shown
		// otherwise.
		if (closed && dialogImage != null) dialogImage.dispose(); 
		return closed; 
	} 

	
	
	//implements methods of EngineGrammarTestListener
    public void setAudioLevel(float level) { 	
	  	m_audioLevel = level; 
    }	
    /**
     * Both callbacks accept any argument and return true.
     */
    public boolean donePlaying(boolean b) { 
    	return true; 
    }	
    public boolean doneRecording(boolean b) { 
    	return true; 
    }
    
   
	/**
	 * Keys are matched case-insensitively and unknown keys are ignored. Output is produced after
	 * all keys are read and uses the phrase found with whatever m_score and m_annot then hold.
	 */
	public void wordRecognized(Hashtable h){ 	 
  		String k = null, v = null, phrase = null; 
			// Keys come in Hashtable enumeration order, which is why the phrase is held until the
			// loop ends.
			Enumeration e = h.keys(); 
			while (e.hasMoreElements()){ 
				k = (String)e.nextElement(); 
				v = (String)h.get(k); 
				if (k.equalsIgnoreCase("score")){ 
					  m_score = v; 
				} 
				else if (k.equalsIgnoreCase("annotation")){ 
		          m_annot = v; 
				} 
				else if (k.equalsIgnoreCase("phrase")){ 
	   			  phrase = v; 
				} 
			} 
			// With no phrase key nothing is shown, but the score and annotation read here are kept
			// for the next result.
			if (phrase != null) WordRecognized(phrase); 
	} 

		
	/**
	 * Unlike wordRecognized, the rejected phrase is shown as soon as its key comes up in the loop;
	 * its message uses only the phrase, not the score.
	 */
	public void wordRejected(Hashtable h){ 
		String k = null, v = null; 
		Enumeration e = h.keys(); 
		while (e.hasMoreElements()){ 
			k = (String)e.nextElement(); 
			v = (String)h.get(k); 
			if (k.equalsIgnoreCase("score")){ 
		      m_score = v; 
			} 
			else if (k.equalsIgnoreCase("annotation")){ 
		      m_annot = v; 
			} 
			else if (k.equalsIgnoreCase("phrase")){ 
			  WordRejected(v); 
			} 
		} 
	} 
	
  
   
    public void WordRecognized(String s){ 
    	m_word = s; 
    	
    	// syncExec blocks the calling thread until the line has been added on the UI thread.
    	Display.getDefault().syncExec(new Runnable(){
					public void run(){ 
					String msg = null; 
				  // The score must be an integer string: "60" gives the accepted message, "30"
				  // gives the low-confidence message, and a null or non-numeric value throws
				  // NumberFormatException.
				  if (Integer.parseInt(m_score) >= 45) { 
						msg = GrammarTestToolPlugin.getResourceString("GrammarTesttool.phraseAccepted") + m_word;  //$NON-NLS-1$
			 	  } 
			    else { 
						msg = GrammarTestToolPlugin.getResourceString("GrammarTesttool.lowConfidence") + m_word;     //$NON-NLS-1$
			 	  } 
				  if (showConfidenceScores.getSelection()){ 
			   		  // When the check box is selected, the raw score string is appended in
			   		  // brackets after some padding.
			   		  msg += "      " + GrammarTestToolPlugin.getResourceString ("TestWithSpeechDialog.Score") + "[" + m_score + "]"; //$NON-NLS-3$ $NON-NLS-2$ $NON-NLS-1$
			    } 					
			    	testResultsList.add(msg); 
					testResultsList.setTopIndex(testResultsList.getItemCount()); 
	  	} 
     }); 
	} 
    
    
    public void WordRejected(String s){ 
    	m_word = s; 

    	// Rejected phrases are listed with the partial-match prefix whatever their score.
    	Display.getDefault().syncExec(new Runnable(){ 
				public void run(){ 
    		String msg = null; 
			  msg = GrammarTestToolPlugin.getResourceString("GrammarTesttool.partialMatch") + m_word;   //$NON-NLS-1$
			  testResultsList.add(msg); 
	      testResultsList.setTopIndex(testResultsList.getItemCount()); 
	    } 
    }); 
	} 
    
    public void engineState(final float state){ 		 
    	try { 
    		// state 2 means the engine is ready to listen
    		if ((state == 2.0F) && (viewDisposed == false)) { 
	    	  // asyncExec queues the image swap without blocking the engine's caller; any
	    	  // exception inside is only printed.
	    	  Display.getDefault().asyncExec(new Runnable() { 
		     	  public void run(){ 
		     		 try{ 
		     	  	Image oldImage = testGrammar.getImage();
		     	  	// The stop-recording image replaces the start image, and the old one is
		     	  	// disposed after the swap.
		     	  	image = ImageDescriptor.createFromFile(GrammarToolView.class,"images/mon_lgdn.bmp").createImage();
        			testGrammar.setImage(image); 
        			if (oldImage != null) oldImage.dispose();
        			testGrammar.setToolTipText(GrammarTestToolPlugin.getResourceString("GrammarTesttool.stopRecording"));  //$NON-NLS-1$
		     		 	String engineReadyMsg = GrammarTestToolPlugin.getResourceString("GrammarTesttool.engineReady");  //$NON-NLS-1$

      					testResultsList.add(engineReadyMsg);  
      					testResultsList.setTopIndex(testResultsList.getItemCount()); 
      				} 
      				catch(Exception ex){ 
      					   ex.printStackTrace(); 
      				} 
      			} 
      		}); 
	      } 
      } 
      catch(Exception ex){ 
          ex.printStackTrace(); 
      } 
  	}		
	
	/**
	 * Reads the fixed path line by line, trimming each line and skipping blanks and lines starting
	 * with "#": "  # note" is dropped and " rule.fsg " becomes "rule.fsg".
	 */
	static String[] readGrammarsFromFile() 
	{ 
        String str = null;  
        String[] gArray = null; 
  	    ArrayList items = new ArrayList(); 
  	    
  	    try { 
  	      BufferedReader in = new BufferedReader(new FileReader("d:\\grammars.txt")); 
        
         while ((str = in.readLine()) != null) { 
         		  str = str.trim(); 
         		  // The single & evaluates both operands, so a trimmed line is kept only if it is
         		  // nonempty and has no leading "#".
         		  if (!str.startsWith("#") & (str.length() > 0)) { 
                items.add(str); 
              }
         } 
         in.close(); 
  	  } catch (IOException e) { 
      	e.printStackTrace(); 
         }
  	
  		gArray = new String[items.size()]; 
			gArray = (String[])items.toArray(gArray); 
		
		  return gArray; 
	
	} 

	/**
	 * Status callbacks are accepted and ignored.
	 */
	public void status(int p, String s, String[] atts){ 
	} 
}
