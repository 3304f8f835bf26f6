/*
 * Shows the text result of a CTTS run in a fixed-size modal dialog with a read-only viewer, an
 * optional play row, and OK and Save buttons. The constructor joins the audio paths and then the
 * log paths into allFiles. createDialogArea builds the file combo and play button from allFiles
 * only when both arrays were supplied, and playing passes the combo's selected index straight into
 * allFiles. The Save button is made in createButtonsForButtonBar but gets its handler in
 * createContents; from there openSaveAsDialog picks a path and saveLogFile writes cttsResults to
 * it line by line.
 */
package com.ibm.voicetools.vvt;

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
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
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
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * Extends ToolsBasicDialog, whose constructor receives the title and the parent shell's image, and
 * registers itself as the SWT Listener on its push buttons.
 */
public class CTTSResultsDialog extends ToolsBasicDialog implements Listener {
    
    private Text phraseInputTextField;
    private InputDialog phraseTextDialog;
    TextViewer tv;
    private Button buttonOK, buttonSave;
    /**
     * Resolved once from the plugin's resources when the class loads, and used both as the window
     * title and as the caption above the results viewer.
     */
    static final String WINDOWTITLE = VVTToolsPlugin.getResourceString("CTTSApp.resultsTitle");
    /**
     * Replaced by the constructor's results argument; this is the text placed in the viewer and
     * the text the Save button writes out.
     */
    String cttsResults = "";   
    String outputAudio = "";
    String ulawAudioFile = "";   
    /**
     * Starts as the parent shell from the constructor and is replaced in configureShell by the
     * dialog's own window, which then parents the overwrite and error message boxes in
     * saveLogFile.
     */
    private Shell ourShell;
    private Display display;
    /**
     * Button id handed to createButton for Save; the handler that reacts to it is attached
     * directly to the button in createContents.
     */
    private static int SAVE_ID = 111;
    
    /**
     * Stays null unless both the audio and the log arrays were given; otherwise it holds the audio
     * paths first and the log paths after them, e.g. two audio files and one log give a length of
     * three with the log at index 2.
     */
    String[] allFiles = null;
    /**
     * Lists allFiles in the same order, so a combo index is also an index into allFiles.
     */
    Combo audioFileListCombo;
    
    public CTTSResultsDialog (Shell shell, String results, String[] audioFiles, String[] logFiles ) {
        super(shell, WINDOWTITLE, shell.getImage( ) );
        this.ourShell = shell;
        this.cttsResults = results;
       
        // With either array null nothing is copied, and the dialog later omits the output-file
        // label, the play button and the combo.
        if (audioFiles != null && logFiles != null) {
            Log.log(this,"total file count: "+(audioFiles.length + logFiles.length));
            allFiles = new String[(audioFiles.length+logFiles.length)];
            for (int i=0; i<audioFiles.length; i++) {
                allFiles[i] = audioFiles[i];
                Log.log(this, "allFiles ["+i+"]: "+allFiles[i] );
            }
            for (int i=0; i<logFiles.length; i++) {
                // Log entries are shifted by audioFiles.length so they follow the audio entries
                // without overwriting them.
                allFiles[i+audioFiles.length] = logFiles[i];
                Log.log(this, "allFiles ["+(i+audioFiles.length)+"]: "+allFiles[i+audioFiles.length] );
            }
        }

    }

    /**
     * Called by the JFace window while the shell is being created, so display and ourShell are set
     * before any dialog content is built.
     */
    protected void configureShell( Shell window ) {
        this.ourShell = window;

        display = ourShell.getDisplay( );
        super.configureShell( ourShell );
    }

    /**
     * Sizes a push button to at least 14 vertical by 61 horizontal dialog units, widening it to
     * the label's natural width when that is larger, and routes its Selection events to
     * handleEvent.
     */
    private Button createPushButton( Composite parent, String label ) {
        int heightMultiplier = 14 ;
        int widthMultiplier = 61 ;
        int buttonHeight = convertVerticalDLUsToPixels( heightMultiplier );
        int buttonWidth = convertHorizontalDLUsToPixels( widthMultiplier );
        Button button = null ;
        button = new Button( parent, SWT.PUSH );
        button.setText( label );
        button.addListener( SWT.Selection, this );
        GridData data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        button.setLayoutData( data );
        data.heightHint = buttonHeight;
        // computeSize with DEFAULT hints gives the width the label text needs, so a long label is
        // not clipped by the fixed minimum.
        data.widthHint = Math.max( buttonWidth, button.computeSize( SWT.DEFAULT, SWT.DEFAULT, true ).x );
        return button;
    }

   

    /**
     * Builds the dialog body top to bottom in a one-column grid: a spacer, the output-file label
     * when files exist, another spacer, the play row, then the results viewer.
     */
    protected Control createDialogArea( Composite parent ) {
        WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.telephony.doc.cttsapp");
        // Create the main composite
        Composite main = null;
        main = new Composite( parent, 1 );
        GridLayout layout = new GridLayout();
        main.setLayout( layout );
        GridData data = new GridData( GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL );
        main.setLayoutData( data );

        tabForward( main );
       
        if (allFiles != null) {
        createLabel( main,
                     VVTToolsPlugin.getResourceString( "CTTSApp.resultsOutputFile" ) );
        }
        
        tabForward( main );
        
        // Two columns put the play button and the file combo side by side; this composite and the
        // spacer after it are created even when allFiles is null, leaving an empty row.
        Composite audioPlayer = createComposite(main, 2);
        
        if (allFiles != null) {
            Button playButton = new Button(audioPlayer, SWT.PUSH);
            try {
                // The image is looked up relative to this class; if loading or setting it throws,
                // the button falls back to a text label from the resources.
                final Image playImage = ImageDescriptor.createFromFile(CTTSResultsDialog.class,"images/play.gif").createImage();
                playButton.setImage(playImage);
                // SWT images hold native resources the garbage collector does not free, so the
                // image is disposed together with the button.
                playButton.addListener(SWT.Dispose, new Listener() {
                    public void handleEvent(Event event) {
                        playImage.dispose();
                    }
                });
            } catch (Exception e) {
                Log.dbg("Can't find play.gif. Use text: "+e);
                playButton.setText(VVTToolsPlugin.getResourceString("CTTSApp.playItButton"));
            }
         
            audioFileListCombo = new Combo (audioPlayer, SWT.DROP_DOWN | SWT.READ_ONLY );
        
            for (int i=0; i<allFiles.length; i++) {
                audioFileListCombo.add(allFiles[i]);
            }
            
            // Preselects the first entry so that pressing play before touching the combo plays
            // allFiles[0].
            audioFileListCombo.select(0);  
            
            playButton.addSelectionListener(new SelectionListener() {
                public void widgetSelected(SelectionEvent e) {
                    // Items were added in allFiles order, so the selected combo index addresses
                    // the same path in allFiles.
                    int selectedIndex = audioFileListCombo.getSelectionIndex();
                    Log.log(this, "playing the file: "+allFiles[selectedIndex]);
                    VVTToolsPlugin.playAudioFile(allFiles[selectedIndex]);
                }
                public void widgetDefaultSelected(SelectionEvent e) {
                }
            });
        
        } 

        tabForward( audioPlayer );
                
        Composite logViewer = createComposite(main, 1);
        
        Label resultsLabel = createLabel(logViewer, WINDOWTITLE);
        resultsLabel.setToolTipText( VVTToolsPlugin.getResourceString( "CTTSApp.resultsInfo" ) );
        
        // Shows the results text; it is made read-only below, and its 650 by 400 pixel size hints
        // set the initial size of this area, since the shell cannot be resized.
        tv = new TextViewer(logViewer,
        		SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        tv.getControl().setToolTipText( VVTToolsPlugin.getResourceString( "CTTSApp.resultsInfo" ) );
        tv.setDocument(new Document(cttsResults));
        
        data = new GridData( GridData.FILL_BOTH );
        data.widthHint = 650;
        data.heightHint = 400;
        
        tv.getControl().setLayoutData(data);
        tv.setEditable(false);

        return main;
    }

    /**
     * super.createContents builds the button bar through createButtonsForButtonBar, so buttonSave
     * is non-null only after that call and its listeners have to be added here rather than in
     * createDialogArea.
     */
    protected Control createContents( Composite parent ) {
        Control control = super.createContents( parent );
        buttonSave.addListener( SWT.Selection, this );
        buttonSave.addSelectionListener(new SelectionListener() {
    	    public void widgetSelected(SelectionEvent event) {
    	       // A null path means the user cancelled or entered only spaces, and then nothing is
    	       // written.
    	       String filetofiletypeMap = openSaveAsDialog(VVTToolsPlugin.getResourceString("VVTTools.saveResults"));
    	       if (filetofiletypeMap != null) {
    	           saveLogFile(filetofiletypeMap, cttsResults);
    	       }
    	    }
    	    
    	    public void widgetDefaultSelected(SelectionEvent e) {}
    	});

        return control;
    }

    /**
     * Asks before overwriting an existing file and writes nothing if the user declines.
     * StringTokenizer treats consecutive newlines as one delimiter, so blank lines are dropped.
     * For example, "a\n\nb" is saved as the two lines "a" and "b", each ending with the platform
     * line separator. Write errors are logged and reported to the user.
     */
    public void saveLogFile( String tempFile, String contents ) {
        File f = null;
        
        String tempLine = "";
        
        f = new File(tempFile);
        if (f.exists()) {
            if (!MessageDialog.openQuestion(this.ourShell, VVTToolsPlugin.getResourceString("VVTTools.overwriteResultsTitle"), VVTToolsPlugin.getResourceString("VVTTools.overwriteWarningMessage"))) {
                return;
            }
        }
        try {
            // Opening the stream truncates any existing file, which is why the overwrite question
            // has to come first.
            FileOutputStream fos = new FileOutputStream(tempFile);
            PrintWriter pw = new PrintWriter(fos);
            StringTokenizer logFileContents = new StringTokenizer(contents, "\n");
            while (logFileContents.hasMoreTokens()) {
                tempLine = logFileContents.nextToken();
                pw.println(tempLine);
                // Flushing after each line pushes it to the file at once instead of holding it in
                // the writer's buffer.
                pw.flush();
            }
            pw.flush();
            pw.close();
            fos.close();
        } catch (Exception e) {
            Log.log(this,e);
            MessageDialog.openError(this.ourShell, VVTToolsPlugin.getResourceString("VVTTools.saveResultsTitle"), e.toString());
        }
    }
    
    /**
     * Opens a save dialog that allows the user to specify the result file
     * name.
     * 
     * @param dialogTitle
     *            String the dialog title
     * @return String the result file name
     */
    final String openSaveAsDialog(String dialogTitle) {
        String dirName = null;
        
        FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
        dialog.setText(dialogTitle);
        String defaultFileName = "results.txt";
    
        dialog.setFileName(defaultFileName);
        String[] filterExtensions = new String[1];
        filterExtensions[0] = "*.txt"; 
        dialog.setFilterExtensions(filterExtensions);
      
        // open returns null when the user cancels the dialog.
        String result = dialog.open();
        
       
        // A whitespace-only entry also yields null; otherwise the trimmed name is made absolute,
        // e.g. a relative "out.txt" is resolved against the process working directory.
        if (result != null) {
            result = result.trim();
            if (result.length() > 0)
                dirName = new File(result).getAbsolutePath();
        }
        return dirName;
    }

    /**
     * Create a label widget
     */
    protected Label createLabel( Composite parent, String text ) {
        Label label = new Label( parent, SWT.NONE );
        if ( text != null )
            label.setText( text );

        GridData data = new GridData();
        data.horizontalAlignment = GridData.BEGINNING;
        data.grabExcessHorizontalSpace = false;
        label.setLayoutData( data );

        return label;
    }

    /**
     * Adds an empty spacer label to the given composite.
     */
    private void tabForward( Composite parent ) {
        // Fills exactly one grid cell, so in a one-column composite it adds a blank row and in a
        // multi-column composite it moves the following widgets on by one cell.
        Label label = new Label( parent, SWT.LEFT );
        GridData data = new GridData();
        data = new GridData();
        data.horizontalAlignment = GridData.BEGINNING;
        data.grabExcessHorizontalSpace = false;
        data.verticalAlignment = GridData.CENTER;
        data.grabExcessVerticalSpace = false;
        label.setLayoutData( data );
    }

    protected void createButtonsForButtonBar( Composite parent ) {
        // Both buttons are flagged as default, and JFace makes each flagged button the shell's
        // default in turn, so Save, created last, is the one the Enter key triggers.
        buttonOK = createButton( parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true );
        buttonSave = createButton(parent, SAVE_ID, VVTToolsPlugin.getResourceString( "VVTTools.saveResults"), true);
    }

    /**
     * Grid with the given column count and 2 pixels between rows, filling its cell in both
     * directions without claiming extra space.
     */
    private Composite createComposite( Composite parent, int numColumns ) {
        Composite composite = new Composite( parent, SWT.NULL );

        //GridLayout
        GridLayout layout = new GridLayout();
        layout.numColumns = numColumns;
        layout.verticalSpacing = 2;
        composite.setLayout( layout );

        //GridData
        GridData data = new GridData();
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        composite.setLayoutData( data );

        return composite;
    }

    protected int getShellStyle( ) {
        // Clears the maximize and resize style bits from the inherited style, giving a fixed-size
        // window.
        return super.getShellStyle( ) & ~(SWT.MAX | SWT.RESIZE);
    }

    public int open( ) {
        return super.open( );
    }

    public void handleEvent( Event e ) {
        Widget source = e.widget;
    }
}
