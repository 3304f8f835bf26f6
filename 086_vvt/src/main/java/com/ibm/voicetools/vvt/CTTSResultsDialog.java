/*
 * Shows a block of result text in a read-only, fixed-size dialog, with an optional row for playing
 * audio files and a button for saving the text to disk. The constructor merges the recognized and
 * synthesized file names into allFiles, and createDialogArea checks that array to decide whether
 * to build the combo and play button. createButtonsForButtonBar creates buttonSave, which
 * createContents wires up only after the button bar exists. The save handler gets a path from
 * openSaveAsDialog and passes the trimmed viewer text to saveLogFile.
 */
package com.ibm.voicetools.vvt;

import com.ibm.voicetools.audio.recorder.AudioRecorderLauncher;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;

public class CTTSResultsDialog extends ToolsBasicDialog implements org.eclipse.swt.widgets.Listener {
	private Text phraseInputTextField;
	private InputDialog phraseTextDialog;
	TextViewer tv;
	private Button buttonSave;
	static final String WINDOWTITLE = VVTToolsPlugin.getResourceString("CTTSApp.resultsTitle");		
	String cttsResults = "";
	String outputAudio = "";
	String ulawAudioFile = "";
	private Shell ourShell;
	private Display display;

	private static int SAVE_ID = 111;

	/**
	 * Stays null unless both lists were given; otherwise it holds the recognized names first, then
	 * the synthesized ones, in combo order.
	 */
	String[] allFiles = null;
	Combo audioFileListCombo;

/**
 * Creates the results dialog. The audio files are offered for playback
 * only when both file lists are given.
 */
public CTTSResultsDialog(Shell shell, String cttsResults, String[] recognizedAudioFiles, String[] synthesizedAudioFiles) {
	super(shell, WINDOWTITLE, shell.getImage());
	this.ourShell = shell;
	this.cttsResults = cttsResults;

	// If either list is null, no player row is built, even when the other list has entries.
	if((recognizedAudioFiles == null) || (synthesizedAudioFiles == null)) {
	} else {
		int recLen = recognizedAudioFiles.length;
		int synthLen = synthesizedAudioFiles.length;
		int totalLen = recLen + synthLen;
		Log.log(this, "total file count: " + totalLen);
		allFiles = new String[totalLen];
		int count=0;
		// count is declared outside the loop so that afterwards it equals recLen, the offset where
		// synthesized names begin. Example: 2 recognized and 3 synthesized names give totalLen 5,
		// with synthesized[0] at index 2 and synthesized[2] at index 4.
		for(count=0; count < recLen; count++) {
			allFiles[count] =  recognizedAudioFiles[count];
			Log.log(this, "allFiles [" + count + "]: " + allFiles[count]);
		}
		
		for(int i=0; i < synthLen; i++) {
			allFiles[i+count] = synthesizedAudioFiles[i];
			Log.log(this, "allFiles [" + (count+i) + "]: " + allFiles[count+i]);
		}
	}
}

/**
 * Remembers the given shell and its display before configuring it.
 * 
 * @param shell the shell
 */
protected void configureShell(Shell shell) 
{
	// Replaces the parent shell saved by the constructor, so the overwrite and error dialogs
	// opened by saveLogFile are parented to this dialog's own shell.
	ourShell = shell;
	display = ourShell.getDisplay();
    super.configureShell(ourShell);
}

/**
 * Creates a push button with the given label that reports selection
 * events to this dialog.
 * 
 * @param parent the parent composite
 * @param label the label from the button
 *
 * @return the new button
 */
private Button createPushButton(Composite parent, String label) {
	int buttonHeight = convertVerticalDLUsToPixels(IDialogConstants.BUTTON_HEIGHT);
	int buttonWidth = convertHorizontalDLUsToPixels(IDialogConstants.BUTTON_WIDTH);
	 
	Button button = new Button(parent, SWT.PUSH);
	button.setText(label);
	button.addListener(SWT.Selection, this);
	
	GridData data = new GridData();
	data.horizontalAlignment = GridData.FILL;
	button.setLayoutData(data);
	
	data.heightHint = buttonHeight;
	// The width is the larger of the standard button width and the label's preferred width, so a
	// long label is not clipped. The hints still apply after setLayoutData because they change the
	// same GridData object before layout.
	data.widthHint = Math.max(buttonWidth, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
	
	return button;
}
/**
 * Creates the upper part of this dialog: the audio file player, when
 * audio files are present, and the read-only results text.
 *
 * @param parent the parent composite to contain the dialog area
 * @return the dialog area control
 */
protected Control createDialogArea(Composite parent) {
	WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.telephony.doc.cttsapp");
	Composite outer = null;

 	Label l = null;
	
	outer = new Composite(parent, 1);
	GridLayout gl = new GridLayout();
	outer.setLayout(gl);
	GridData gd =
				new GridData(
					GridData.FILL_HORIZONTAL
							| GridData.VERTICAL_ALIGN_FILL);
	outer.setLayoutData(gd);
	
	// An empty label that takes one grid cell and serves as a spacer.
	tabForward(outer);
	if(allFiles != null) {
		l = createLabel(outer, VVTToolsPlugin.getResourceString("CTTSApp.resultsOutputFile"));
	}
  	tabForward(outer);

	// Two columns so the play button and the file combo sit side by side.
	Composite comp = createComposite(outer, 2);
	if( allFiles != null) {
		Button button = new Button(comp, SWT.PUSH);
		// The image is loaded from the class's own package. If that fails, the button shows a text
		// label instead.
		try {
			final Image playImage = ImageDescriptor.createFromFile(CTTSResultsDialog.class,
				"images/play.gif").createImage();
			button.setImage(playImage);
			// SWT images must be disposed explicitly, so the image is freed when the button is
			// disposed.
			button.addListener(SWT.Dispose, new org.eclipse.swt.widgets.Listener() {
				public void handleEvent(Event event) {
					playImage.dispose();
				}
			});
		} catch (Exception e1) {
			Log.dbg("Can't find play.gif. Use text: " + e1);
			button.setText(VVTToolsPlugin.getResourceString("CTTSApp.playItButton"));
		}
		audioFileListCombo = new Combo(comp, SWT.DROP_DOWN |SWT.READ_ONLY);
		for(int i=0; i < allFiles.length; i++) {
			audioFileListCombo.add(allFiles[i]);
		}
		// Preselects the first file so the play button has a target without the user choosing one.
		audioFileListCombo.select(0);
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				AudioRecorderLauncher ars = new AudioRecorderLauncher();
				// Opens whichever file name is selected in the combo at the time of the click.
				ars.open(audioFileListCombo.getItem(audioFileListCombo.getSelectionIndex()));
			}
		});
	}
	tabForward(comp);
	comp = createComposite(outer, 1);
	l = createLabel(comp, WINDOWTITLE);
	String resultHelpString = VVTToolsPlugin.getResourceString("CTTSApp.resultsInfo");
	l.setToolTipText(resultHelpString);
	tv = new TextViewer(comp, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
	tv.getControl().setToolTipText(resultHelpString);
	tv.setDocument(new Document(cttsResults));
	// Preferred size of the results viewer. getShellStyle removes resizing, so these hints largely
	// set the dialog's size.
	int gridWidth = 650;
	int gridHeight = 400;
	gd =
		new GridData(
			GridData.FILL_BOTH
					| GridData.GRAB_HORIZONTAL
					| GridData.GRAB_VERTICAL);
	gd.widthHint = gridWidth;
	gd.heightHint = gridHeight;
	
	
	tv.getControl().setLayoutData(gd);
	// Read-only, but the text can still be selected and copied.
	tv.setEditable(false);

	return outer;
}


	protected Control createContents(Composite parent) 
	{
		// buttonSave is created during super.createContents, through createButtonsForButtonBar, so
		// listeners can only be attached after this call.
		Control contents = super.createContents(parent);
		
		//hook up listeners to interested areas
		buttonSave.addListener(SWT.Selection, this);
		  
		buttonSave.addSelectionListener(new SelectionAdapter() {
			   public void widgetSelected(SelectionEvent event) {
				   String newFile = openSaveAsDialog( VVTToolsPlugin.getResourceString("VVTTools.saveResultsTitle"));
				   // A null or empty path means the user cancelled or entered only blanks, so
				   // nothing is written.
				   if(newFile != null && !newFile.equals(""))
				   {
					   // The text is trimmed, so leading and trailing blank lines are not saved.
					   saveLogFile(newFile, tv.getDocument().get().trim());
				   }
			   }
		});


		return contents;
	}
	public void saveLogFile(String newFile, String text)
{
	FileOutputStream fos=null;
	PrintWriter pw=null;
	StringTokenizer st = new StringTokenizer("");

	int numPhrases = 0;
	File f = new File(newFile);


		
			// When the target already exists, the user must confirm. Declining returns before the
			// file is opened.
			if(f.exists()) {
				boolean doIt = MessageDialog.openQuestion(ourShell, VVTToolsPlugin.getResourceString("VVTTools.overwriteResultsTitle"), VVTToolsPlugin.getResourceString("VVTTools.overwriteWarningMessage"));
				if(!doIt)
					return;
			}
			
			try{
					fos = new FileOutputStream(newFile);
					pw = new PrintWriter(fos);
					// StringTokenizer skips empty tokens, so blank lines inside the text are
					// dropped, and println ends each line with the platform separator. Example:
					// "a\n\nb" is written as two lines, "a" and "b".
					st = new StringTokenizer(text,"\n");
					while(st.hasMoreTokens())
					{
						pw.println(st.nextToken());
						pw.flush();
					}
					pw.flush();
					pw.close();
					fos.close();

			}
			catch(Exception e)
			{
				// Write failures are logged and reported to the user.
				Log.log(this, e);
				// The error dialog shows the exception's toString, including its class name.
				MessageDialog.openError(ourShell, VVTToolsPlugin.getResourceString("VVTTools.saveResultsTitle"), e.toString());
			}
		}


	final String openSaveAsDialog( String title)
	{
		String newFile = null;

		FileDialog d1 = new FileDialog(getShell(), SWT.SAVE);
		d1.setText(title);
		// Suggests results.txt and filters the list to .txt files.
		d1.setFileName("results.txt");
	
	String[] filterExtensions = { "*.txt"};

		d1.setFilterExtensions(filterExtensions);
		newFile = d1.open();
		// Blank input becomes null, matching the check made by the caller. Other input is made
		// absolute, so relative names resolve against the working directory.
		if( newFile != null ) {
		  newFile = newFile.trim();
		  if( newFile.length() > 0) {
			 File f=new File(newFile);
			 newFile = f.getAbsolutePath();
		  } else
			 newFile = null;	
		} 

		return newFile;
	}
/*
 * Convenience method to create a labeled label
 */
protected Label createLabel(Composite parent, String name) {

	Label label = null;

	label = new Label(parent, SWT.NONE);
	if(name != null) {
		label.setText(name);
	}

	GridData gd = new GridData();
	gd.horizontalAlignment = GridData.BEGINNING;
	gd.grabExcessHorizontalSpace = false;
	label.setLayoutData(gd);
	return label;
}
/**
 * Adds an empty label filling one cell of the parent's grid as a spacer. In the two-column
 * composite, the call at 582 takes a third cell and so starts a new row.
 */
private void tabForward(Composite comp) {
	Label tabLabel = new Label(comp, SWT.LEFT);
	GridData tabData = new GridData();
	tabData = new GridData();
	tabData.horizontalAlignment = GridData.BEGINNING;
	tabData.grabExcessHorizontalSpace = false;
	tabData.verticalAlignment = GridData.VERTICAL_ALIGN_BEGINNING;
	tabData.grabExcessVerticalSpace = false;
	tabLabel.setLayoutData(tabData);
}
/*
*  (non-Javadoc)
*  Method declared on Dialog.
*/
protected void createButtonsForButtonBar(Composite parent) {

	// The OK button is stored in the field inherited from ToolsBasicDialog.
	super.buttonOK =
		createButton(
		parent,
		IDialogConstants.OK_ID,
		IDialogConstants.OK_LABEL,
		true);
    
	// Both buttons are created with the default flag, and JFace makes the last one the shell's
	// default. As a result, Enter triggers Save rather than OK.
	buttonSave = createButton(parent, SAVE_ID, VVTToolsPlugin.getResourceString("VVTTools.saveResults"), true);
}

private Composite createComposite(Composite parent, int horizontalSpan) {
	Composite composite = new Composite(parent, SWT.NONE);

	GridLayout layout = new GridLayout();
	layout.numColumns = horizontalSpan;
	// Tighter spacing than the GridLayout default between rows such as the results label and
	// viewer.
	layout.verticalSpacing = 2;
	composite.setLayout(layout);

	GridData data = new GridData();
	data.verticalAlignment = GridData.FILL;
	data.horizontalAlignment = GridData.FILL;
	composite.setLayoutData(data);
	return composite;
}

/* (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#getShellStyle()
	 */
	protected int getShellStyle() {
		// no maximize button and no resizing
		return (super.getShellStyle() & ~(SWT.MAX | SWT.RESIZE));
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#open()
	 */
	public int open() {
		int runReturn = super.open();
		return runReturn;
	}

  /**
   * Receives selection events from buttonSave and from buttons made by createPushButton, but does
   * nothing with them. Saving and playback run in the selection adapters instead.
   */
  public void handleEvent(Event e)
  {
      Widget source = e.widget;
  }
}
