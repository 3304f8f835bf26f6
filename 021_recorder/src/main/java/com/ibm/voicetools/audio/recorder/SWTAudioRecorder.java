/*
 * An Eclipse editor part that plays a workspace audio file, records into it, and shows the current
 * position and total length. init saves the file path in instance fields and in static fields
 * shared by every instance. createPartControl builds the SWT widgets and, unless a new file is
 * being created, starts playback at once. The Play, Stop and Record buttons call play, stop and
 * record, which drive AudioPlayback and AudioCapture and restart the inner DurationInfo thread.
 * That thread polls the position every tenth of a second and pushes it to the labels and slider
 * through updateDuration. Completion comes back through onComplete, which runs on the display
 * thread and resets the buttons through stop.
 */
package com.ibm.voicetools.audio.recorder;

import com.ibm.voicetools.audio.AudioCapture;
import com.ibm.voicetools.audio.AudioConstants;
import com.ibm.voicetools.audio.AudioEventListener;
import com.ibm.voicetools.audio.AudioPlayback;
import com.ibm.voicetools.ide.utilities.ToolsGotoResourceDialog;

import java.io.File;
import java.text.NumberFormat;

import javax.sound.sampled.AudioSystem;
import javax.swing.JOptionPane;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Slider;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.part.EditorPart;

/**
 * Passes itself to AudioPlayback and AudioCapture as their listener, so callbacks can come from
 * non-UI threads; that is why onComplete and updateDuration hand their widget work to
 * Display.syncExec.
 */
public class SWTAudioRecorder extends EditorPart
	implements AudioEventListener {

	AudioPlayback playback = null;
	AudioCapture capture = null;
	DurationInfo durationInfo = null;
	IFile selectedFile = null;
	
	/**
	 * Total length in seconds, set by updateDuration(double); the slider listener uses it to turn
	 * a thumb position back into a time.
	 */
	public double duration;
	/**
	 * Current position in seconds, written by the DurationInfo thread and by setSeconds; play()
	 * reads it to resume where playback paused.
	 */
	public double seconds;
	
	/**
	 * These statics are shared by every open recorder editor, so each open or record overwrites
	 * the path and sample rate seen by all of them.
	 */
	public static Shell ourShell;
	public static Display display;
	public static Image shellImage = null;
	public static float sampleRate = 8000F;

	/**
	 * SWT limits a slider's selection to maximum minus thumb, so MAX = RANGE + THUMB lets the
	 * selection run exactly from 0 to RANGE.
	 */
	private static final int RANGE = 100;	//default range is 0 to 100
	private static final int THUMB = 5;
	private static final int MAX = RANGE + THUMB;

	Button recordButton;
	Button playButton;
	Button stopButton;
	Button analyzeButton;

	private Label spacer = null;
	Group rateGroup = null;
	Group lengthGroup = null;
	Button EightHz = null;
	Button ElevenHz = null;

	private String fileName = "";
	public static String fullPathDestination = "";
	private String mediaFile = null;
	private String targetPath = "";

	Label durationLabel;
	Label secondsLabel;
	
	Label noFormatSelected = null;

	Text label_textField;

	static final String STATUS = RecorderPlugin.getResourceString("SWTAudioRecorder.status");
	static final String IDLE = RecorderPlugin.getResourceString("SWTAudioRecorder.idle");
	static final String PREPRECORD = RecorderPlugin.getResourceString("SWTAudioRecorder.preparingRecord");
	static final String RECORDING = RecorderPlugin.getResourceString("SWTAudioRecorder.recording");
	static final String PREPPLAY = RecorderPlugin.getResourceString("SWTAudioRecorder.preparingPlay");
	static final String PLAYING = RecorderPlugin.getResourceString("SWTAudioRecorder.playing");

	/**
	 * Set by dispose; callbacks that arrive afterwards check it before touching widgets that are
	 * already gone.
	 */
	boolean audioWindowClosed = false;
	static boolean createFile = false;
	boolean mic = true;
	boolean isOpenFile = false;
	/**
	 * When true, the next play() starts from the beginning instead of resuming at seconds.
	 */
	boolean newFileToPlay = true;
	/**
	 * When true, opening a file only prepares the buttons for recording and createPartControl does
	 * not auto-play; stop() clears it.
	 */
	static boolean createAudioFile = false;

	boolean recording = false;
	boolean playing = false;
	/**
	 * True after a pause, so onComplete does not run stop() and wipe the paused position.
	 */
	boolean pausing = false;
	boolean warnOverwrite = false;
	/**
	 * Result of the last playback.resume; DurationInfo.start reads it to decide whether to zero
	 * seconds.
	 */
	boolean resume = false;

	Slider sliderbar;
	Composite durationComposite;
	AudioFormatSelectionDialog audioFormatDialog;

	/**
	 * The constructor.
	 */
	public SWTAudioRecorder() {
		super();
		// The widgets do not exist yet, which is why enableButton and the label setters check for
		// null.
		playback = new AudioPlayback(this);
		capture = new AudioCapture(this);
		durationInfo = new DurationInfo(this);
	}

	/**
	 * Initialize the default values for the view
	 */
	public void init(IEditorSite site, IEditorInput input)
		throws PartInitException {
		setSite(site);
		setInput(input);

		// Only file-backed inputs are opened; open() runs before createPartControl, so widget
		// updates made here fall through the null checks.
		IEditorInput editorInput = getEditorInput();
		if (editorInput instanceof IFileEditorInput) {
			selectedFile = ((IFileEditorInput) input).getFile();
			setTitle(selectedFile.getName());
			open(selectedFile.getLocation().toString());
		}
	}

	/**
	 * Because the name passed to openFile is not empty, openFile reuses the full path saved here
	 * instead of showing the file dialog.
	 */
	public void open(String editorName) {
		
		String newName = new File(editorName).getName();
		saveFileName(newName);
		saveFullPath(editorName);
		if (createAudioFile == true) {
			setButtonsForRecord();
		} else {
			openFile(newName);
		}
	}

	public void setButtonsForRecord() {
		this.enableButton(stopButton, false);
		this.enableButton(recordButton, true);
		this.enableButton(playButton, isOpenFile);
	}

	/**
	 * An empty name shows a workspace resource dialog filtered to au, wav, pcm and ulw files;
	 * otherwise the path already in fullPathDestination is used.
	 */
	protected void openFile(String audioFileName) {
		String newName = this.fileName;

		IFile iFile = null;
		if (audioFileName.equals("")) {
			String fileFilters[] =
				{ "*.au", "*.wav", "*.pcm", "*.ulw" };
			ToolsGotoResourceDialog d =
				new ToolsGotoResourceDialog(
					ourShell,
					fileFilters,
					RecorderPlugin.getResourceString("SWTAudioRecorder.OpenFileTitle"));
			d.allowFileCreation(false);
			d.open();
			if (d.getReturnCode() == Window.OK) {
				iFile = (IFile) d.getSelection();
			}
			if (iFile != null) {
				newName = iFile.getName();
				mediaFile = iFile.getLocation().toString();
			}
		} else {
			mediaFile = fullPathDestination;
		}

		// A cancelled dialog leaves mediaFile at any earlier value, so this early return happens
		// only when no file was ever chosen.
		if (mediaFile == null) {
			//the user cancelled the who shabang, 
			//leaving us back at square 1
			return;
		}

		// Resetting the position, together with newFileToPlay, makes the next play() start from
		// zero; warnOverwrite makes record() ask before writing over this file.
		seconds = 0.0;
		saveFileName(newName);
		saveFullPath(mediaFile);
		isOpenFile = true;
		newFileToPlay = true;
		warnOverwrite = true;
	}

	/**
	 * Any rate other than 8000 selects the 11025 button; for example 16000 marks ElevenHz. The
	 * radio buttons must already exist when this is called.
	 */
	public void setSampleRate(float s) {
		sampleRate = s;
		if (s == 8000) {
			EightHz.setSelection(true);
			ElevenHz.setSelection(false);
		} else {
			EightHz.setSelection(false);
			ElevenHz.setSelection(true);
		}
		if (playback != null) {
			playback.setFrameRate(s);
			playback.setSampleRate(s);
		}
		if (capture != null) {
			capture.setSampleRate(s);
			capture.setFrameRate(s);
		}
	}

	/**
	 * When the end of a Playback or Capture event occurs
	 * show the user any errors that have occurred
	 * and set the buttons / status to the appropriate state
	 */
	 int statusCode;
	/**
	 * The status is copied into a field so the anonymous Runnable can read it; syncExec blocks the
	 * calling audio thread until the dialog is dismissed and the buttons are reset.
	 */
	public void onComplete(int status) {
	 	statusCode = status;
		
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				// 1 is the success status
				if (statusCode != 1) {
					JOptionPane.showMessageDialog(
						null,
						AudioConstants.getErrorMessage(statusCode),
						RecorderPlugin.getResourceString("SWTAudioRecorder.errorTitle"),
						JOptionPane.INFORMATION_MESSAGE);
				}
		
				// set the buttons/thread to the appropriate state
				// this can occur after recorder/player has completed
				// or a user has pressed stop
				if (!audioWindowClosed && !pausing) {
					stop();
					enableButton(analyzeButton, true);
					enableButton(EightHz, true);
					enableButton(ElevenHz, true);
				}
			}
		});
	
	}
	
	/**
	 * Stores the new total length, then refreshes both labels and the slider on the display
	 * thread.
	 */
	public void updateDuration(double time) {
		duration = time;
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				if (!audioWindowClosed) {
					setDuration( duration );
					setSeconds( seconds );
					setSliderBar( seconds, duration );
				}
			}
		});		
	}
	/**
	 * Same refresh without changing the length; DurationInfo and stop() use it to show the current
	 * seconds.
	 */
	public void updateDuration() {
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				if (!audioWindowClosed) {
					setDuration( duration );
					setSeconds( seconds );
					setSliderBar( seconds, duration );
				}
			}
		});		
	}

	public void createPartControl(Composite parent) {
		Composite compositeParent = null;
		GridData gd;

		// The outer grid has four columns; label-only spacers with span 4 fill whole rows between
		// sections.
		compositeParent = createComposite(parent, 4);
		spacer = createSpacer(compositeParent);
		gd = new GridData();
		gd.horizontalSpan = 4;
		spacer.setLayoutData(gd);

		// The same GridData object is reused for several spacers, each with span 4.
		spacer = createSpacer(compositeParent);
		gd.horizontalSpan = 4;
		spacer.setLayoutData(gd);

		// Length is zeroed only for a new file; for an existing file it keeps any value
		// updateDuration already set.
		seconds = 0;
		if (createAudioFile == true)
			duration = 0;

		Composite composite = createComposite(compositeParent, 3);

		Group durationGroup =
			createGroup(
				composite,
				RecorderPlugin.getResourceString("SWTAudioRecorder.Position"),
				1,
				GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL);
		// The first text is the raw double, such as "0.0", with the suffix and no space;
		// setSeconds later reformats it with NumberFormat.
		secondsLabel =
			createDifferentLabel(
				durationGroup,
				seconds + RecorderPlugin.getResourceString("SWTAudioRecorder.sec"));

		spacer = createSpacer(composite);

		lengthGroup =
			createGroup(
				composite,
				RecorderPlugin.getResourceString("SWTAudioRecorder.Length"),
				1,
				GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL);
		durationLabel =
			createDifferentLabel(
				lengthGroup,
				duration + RecorderPlugin.getResourceString("SWTAudioRecorder.sec"));

		spacer = createLabel(compositeParent, "        ");
		spacer = createLabel(compositeParent, "        ");

		Composite radioGroup = createComposite(compositeParent, 1);
		rateGroup =
			createGroup(
				radioGroup,
				RecorderPlugin.getResourceString("SWTAudioRecorder.sampleRate"),
				2,
				GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL);
		rateGroup.setToolTipText(
			RecorderPlugin.getResourceString("SWTAudioRecorder.setRecordingSampleRate"));
		// 55 and 56 identify the 8000 Hz and 11025 Hz radio buttons
		EightHz =
			createRadioButton(
				rateGroup,
				55,
				"&8000 Hz  ",
				rateListener);
		ElevenHz =
			createRadioButton(
				rateGroup,
				56,
				"&11025 Hz  ",
				rateListener);
		// Must follow the creation of both radio buttons, because it sets their selection.
		setDefaultSampleRate();

		// Called again so the saved name reaches label_textField if that field exists.
		saveFileName(fileName);

		spacer = createSpacer(compositeParent);
		gd.horizontalSpan = 4;
		spacer.setLayoutData(gd);
		
		// used if a user presses cancel on the audio format selection dialog for raw files
		noFormatSelected = createLabel(compositeParent, "      " + RecorderPlugin.getResourceString("AudioFormatSelectionDialog.cancelPressed"));
		noFormatSelected.setVisible(false);

		spacer = createSpacer(compositeParent);
		gd.horizontalSpan = 4;
		spacer.setLayoutData(gd);

		// The selection runs from 0 to RANGE, and a page step of 10 moves a tenth of the track.
		sliderbar =
			new Slider(compositeParent, SWT.NONE);
		sliderbar.setMaximum(MAX);
		sliderbar.setSelection(0);
		sliderbar.setIncrement(THUMB);
		sliderbar.setPageIncrement(10);
		sliderbar.setThumb(THUMB);
		gd = new GridData();
		gd.widthHint = 260;
		gd.horizontalSpan = 4;
		sliderbar.setLayoutData(gd);
		
		File toCheckformat = new File(selectedFile.getLocation().toOSString());
		// Seeking is turned off when Java Sound cannot read a header from the file, as with raw
		// data.
		if(disableSliderBar())
			sliderbar.setEnabled(false);
		else
			sliderbar.setEnabled(true);
			
		updateDuration();
		
		sliderbar.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent selectionEvent) {
			
				// Dragging to the far end (RANGE) ends playback the way the Stop button does,
				// without seeking; a selection of 0 falls through and resumes from the start.
				if( sliderbar.getSelection() != 0 ){
					if( sliderbar.getSelection() == RANGE ){
						pausing = false;
						stop();
						enableButton(analyzeButton, true);
						enableButton(EightHz, true);
						enableButton(ElevenHz, true);
						return;	//stop, analyze, and set the sample rate buttons
					}
				}

				// Thumb position to milliseconds. Selections run 0..RANGE (100), so 50 on a 10
				// s file gives 50000 * 10 / 100 = 5000 ms, passed to resume as 5000000
				// microseconds.
				long millis = (long) ((double) sliderbar.getSelection() * 1000D);
				millis = (long) ( (millis * duration) / RANGE );

				// resume takes microseconds, hence the final multiplication by 1000.
				playback.resume(millis * 1000L);
				
				playing = true;
				pausing = false;
				enableButton(playButton, false);
				enableButton(stopButton, true);
				enableButton(recordButton, false);
			}
	
			public void widgetDefaultSelected(SelectionEvent selectionEvent) {
				return;
			}
		});

		// Five columns hold play, a gap label, stop, a gap label and record.
		Composite buttonGroup = createComposite(compositeParent, 5);
		playButton = new Button(buttonGroup, SWT.PUSH);
		playButton.setToolTipText(RecorderPlugin.getResourceString("SWTAudioRecorder.playLabel"));
		// If the image fails to load, the error is ignored and the button keeps only its text;
		// disposeImageWith frees a loaded image when the button is disposed.
		try {
			playButton.setImage(ImageDescriptor.createFromFile(SWTAudioRecorder.class, "images/play.gif").createImage());
			disposeImageWith(playButton);
		} catch (Exception e) {
		}
		// the images are blank placeholders: the label says what the button does
		playButton.setText(RecorderPlugin.getResourceString("SWTAudioRecorder.playLabel"));
		playButton.addSelectionListener(new SelectionListener(){
		   public void widgetSelected(SelectionEvent selectionEvent) { 
				play();
		   }
		   public void widgetDefaultSelected (SelectionEvent selectionEvent) { }
	   });

		spacer = createLabel(buttonGroup, "           ");
		stopButton = new Button(buttonGroup, SWT.PUSH);
		stopButton.setToolTipText(RecorderPlugin.getResourceString("SWTAudioRecorder.stopLabel"));
		try {
			stopButton.setImage(ImageDescriptor.createFromFile(SWTAudioRecorder.class, "images/stop.gif").createImage());
			disposeImageWith(stopButton);
		} catch (Exception e) {
		}
	   	stopButton.setText(RecorderPlugin.getResourceString("SWTAudioRecorder.stopLabel"));
		stopButton.addSelectionListener(new SelectionListener(){
		   public void widgetSelected(SelectionEvent selectionEvent) { 
		   	stop();
		   }
		   public void widgetDefaultSelected (SelectionEvent selectionEvent) { }
	   });
	
		spacer = createLabel(buttonGroup, "           ");
	    recordButton = new Button(buttonGroup, SWT.PUSH);
	    recordButton.setToolTipText(RecorderPlugin.getResourceString("SWTAudioRecorder.recordLabel"));
	    try {
	    	recordButton.setImage(ImageDescriptor.createFromFile(SWTAudioRecorder.class, "images/record.gif").createImage());
	    	disposeImageWith(recordButton);
		} catch (Exception e) {
		}
		  recordButton.setText(RecorderPlugin.getResourceString("SWTAudioRecorder.recordLabel"));
	    recordButton.addSelectionListener(new SelectionListener(){
		  public void widgetSelected(SelectionEvent selectionEvent) {
		   	record();
		  }
		  public void widgetDefaultSelected (SelectionEvent selectionEvent) {
		  }
	    });
		
		setStatus(IDLE);

		// Play starts enabled only if openFile has already marked a file as open.
		enableButton(stopButton, false);
		enableButton(recordButton, true);
		enableButton(playButton, isOpenFile);
		recordButton.setFocus();

		spacer = createSpacer(compositeParent);
		spacer = createSpacer(compositeParent);

		analyzeButton = new Button(compositeParent, SWT.PUSH);
		analyzeButton.setText(RecorderPlugin.getResourceString("SWTAudioRecorder.analyzeAudio"));
		analyzeButton.setToolTipText(RecorderPlugin.getResourceString("SWTAudioRecorder.analyzeAudioTooltip"));
		analyzeButton.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent selectionEvent) {
		   		// This Thread is passed to asyncExec, so its run() executes on the display thread
		   		// and is not started as a separate thread; the modal format dialog opens there.
		   		Thread showAnalysisGraph = new Thread(){
		   			public void run(){
		   				boolean canceled = false;
		   				
						AudioFormatSelectionDialog audioFormatDialog = new AudioFormatSelectionDialog(
									ourShell, 
									RecorderPlugin.getResourceString("SWTAudioRecorder.audioFormatSelection"), 
									RecorderPlugin.getResourceString("SWTAudioRecorder.rawFileMessage"),
									selectedFile,
									SWTAudioRecorder.this);
							
						audioFormatDialog.open(null);
						
						// The analysis runs only when the format dialog is not cancelled.
						if(audioFormatDialog.getReturnCode() == audioFormatDialog.CANCEL ) 
 							canceled = true;	//dialog was cancelled
 						
			   			if (! canceled)	{
			   				new SWTWhistleDumper(selectedFile.getLocation().toString());
			   			}
			   		}
		   		};
		   		Display.getDefault().asyncExec(showAnalysisGraph);
			}
			public void widgetDefaultSelected (SelectionEvent selectionEvent) {
			}
		});

		// Record stays visible only for names ending in "au" or "wav"; the check has no dot, so
		// any name ending in those letters qualifies.
		if ((!fileName.endsWith("au")) && (!fileName.endsWith("wav"))) {
			if (recordButton != null)
				recordButton.setVisible(false);
		}

		// Raw pcm and ulw files hide the sample-rate choice; all other files get both radio
		// buttons enabled.
		if ((fileName.endsWith("pcm")) || (fileName.endsWith("ulw"))) {
			rateGroup.setVisible(false);
		} else {
			enableButton(EightHz, true);
			enableButton(ElevenHz, true);
		}
		// A ulw file needs a format before anything else. Cancelling disables play and analyze,
		// shows the note, and returns before the auto-play and help setup below.
		if (fileName.endsWith("ulw")) {
			audioFormatDialog = new AudioFormatSelectionDialog(ourShell, RecorderPlugin.getResourceString("SWTAudioRecorder.audioFormatSelection"),RecorderPlugin.getResourceString("SWTAudioRecorder.rawFileMessage"),selectedFile,this);
			audioFormatDialog.open(null);
			if(audioFormatDialog.getReturnCode() ==audioFormatDialog.CANCEL ) 
			{
				enableButton(playButton, false);
				enableButton(analyzeButton, false);
				noFormatSelected.setVisible(true);
				return;
			}
		}

		// disable the analyze and play buttons if the file length is zero
		if( (new File(fileName) ).length() == 0 ){
			enableButton(playButton, false);
			enableButton(analyzeButton, false);
		}

		
		// An existing file starts playing as soon as the editor opens. Analysis and rate changes
		// stay off until onComplete, pause or the end-of-slider stop enables them again.
		if (createAudioFile == false) {
			play();
			// disable the analyze button if the file is being played
			enableButton(analyzeButton, false);
			enableButton(EightHz, false);
			enableButton(ElevenHz, false);
		}
	
		// Links the editor area to its help context id for F1 help.
		WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.audio.doc.audio_recorder");
	}
	
	/**
	 * Disable slider bar when the window opens with a file that cannot
	 * be moved/paused/resumed
	 */
	 public boolean disableSliderBar() {
	 	// Checks the shared fullPathDestination, not selectedFile.
	 	boolean disable = false;
		boolean largeFile = false;
		File toCheckformat = new File(fullPathDestination);
		if(toCheckformat.length() > 2048000)
			largeFile = true;
		else
			largeFile = false;
		// getAudioFileFormat throws for a missing file or one Java Sound cannot identify, such as
		// headerless raw data; only that exception makes the result true.
		try { 
			AudioSystem.getAudioFileFormat(toCheckformat);
		} catch(Exception ex) {
		//if disable slider bar is true then the raw audio file format is selected
		disable = true;
		return disable;
		}
		return disable;
	 }
	 
	/**
	 * Set the default sample rate:
	 * 11025 for projects with the multimodal nature,
	 * 8000 for everything else
	 */	
	public void setDefaultSampleRate() {
		boolean correctBuild = false;
		if(selectedFile != null) {
			try {
				String[] list = selectedFile.getProject().getDescription().getNatureIds();
			} catch (Exception ex) { }
			
			// Any failure here, such as a closed project, is swallowed and leaves correctBuild
			// false, so the rate falls back to 8000.
			try {
				correctBuild = selectedFile.getProject().hasNature("com.ibm.voicetools.mmide.MultimodalNature");
			} catch (Exception ex) { }
		}
		
		if (correctBuild) { // 11025
			sampleRate = 11025f;
			ElevenHz.setSelection(true);
			EightHz.setSelection(false);
		} else { // default is 8000
			sampleRate = 8000f;
			EightHz.setSelection(true);
			ElevenHz.setSelection(false);
		}
	}

	/**
	 * Show a dialog where the user can select an Audio Format
	 */
	public void displayConfigureDialog() {
		// Unlike the raw-file prompts, no explanatory message is passed to the dialog.
		audioFormatDialog = new AudioFormatSelectionDialog(ourShell, RecorderPlugin.getResourceString("SWTAudioRecorder.audioFormatSelection"), null, selectedFile, this);

		audioFormatDialog.open(null);
		// A newly chosen format means the next play() must start over instead of resuming.
		newFileToPlay = true;
	}

	/**
	 * Set the duration label to show the duration
	 * (used to show how much time has elapsed or
	 * to show the length of the file)
	 *
	 * @param d to be set as the new duration label
	 */
	public void setDuration(double d) {

		// The null check lets callbacks that arrive before createPartControl do nothing.
		// NumberFormat uses the default locale and three fraction digits, so 3.14159 shows as
		// "3.142".
		if (durationLabel != null) {
			NumberFormat nf = NumberFormat.getInstance();
			try {
				String num = nf.format(d);
				durationLabel.setText(num + " " + RecorderPlugin.getResourceString("SWTAudioRecorder.sec"));
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Set the seconds label to show the number of seconds elapsed
	 *
	 * @param sec to be set as the new seconds label
	 */
	public void setSeconds(double sec) {

		if (secondsLabel != null) {
			NumberFormat nf = NumberFormat.getInstance();
			try {
				String num = nf.format(sec);
				secondsLabel.setText(num + " " + RecorderPlugin.getResourceString("SWTAudioRecorder.sec"));
			} catch (Exception e) {
			}
		}
		// The position is stored even when the label does not exist yet.
		seconds = sec;
	}
	
	/**
	 * Maps position to a slider step; for example, 2.5 s of a 10 s file gives 0.25 and selection
	 * 25. With both values 0, the division gives NaN, which the int cast turns into 0.
	 */
	public void setSliderBar( double seconds, double duration ) {
		// only reset slider bar if it is currently enabled
		if( sliderbar.isEnabled() ){
			double percent = seconds / duration;
			int rangePos = (int) (RANGE * percent);
			sliderbar.setSelection( rangePos );
		}
	}

	/**
	 * Images made with createImage hold OS resources that are not freed with the button, so this
	 * listener disposes the image along with it.
	 */
	private void disposeImageWith(final Button button) {
		button.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				Image image = button.getImage();
				if (image != null)
					image.dispose();
			}
		});
	}

	/**
	 * Ignores null buttons so that state changes can run before createPartControl or on buttons
	 * never created.
	 */
	final void enableButton(Button button, boolean set) {
		if (button != null)
			button.setEnabled(set);
	}

	/**
	 * Play a media file
	 */
	final void play() {
		
		// A missing or zero-length file gives length 0, and play() then does nothing.
		if ((new File(mediaFile)).length() > 0) {
			
			if (mediaFile == null) {

				openFile("");
			} else {
				if (playing) {
					MessageDialog.openError(
						ourShell,
						RecorderPlugin.getResourceString("SWTAudioRecorder.errorTitle"),
						RecorderPlugin.getResourceString("SWTAudioRecorder.playbackBusy"));
					return;
				} else {
					
					// Checked again on each play because the current file, and so its format, may
					// have changed since the editor opened.
					if( disableSliderBar() ) sliderbar.setEnabled(false);
					else sliderbar.setEnabled(true);

					enableButton(recordButton, false);
					enableButton(stopButton, true);
					enableButton(playButton, false);
					enableButton(EightHz, false);
					enableButton(ElevenHz, false);
					
					setStatus(PREPPLAY);
					setStatus(PLAYING);

					playback.setTargetFile(mediaFile);

					// Waits one second after setting the target file before starting or resuming.
					try {
						Thread.sleep(1000);
					} catch (Exception ex) {
					}

					// For a new file, playback is stopped and restarted. Otherwise it resumes at
					// seconds, for example 4.2 s becomes 4200 ms and then 4200000 µs, and starts
					// over if resume returns false.
					if (newFileToPlay) {
						playback.stop();
						playback.start();
						newFileToPlay = false;
					} else {
						
						long startMillis = (long) (seconds * 1000D);
						resume = playback.resume(startMillis * 1000L);
						if( !resume ) {	//resume failed. Start over.
							playback.start();
						}
					}
					playing = true;
					pausing = false;

					// Restarts polling; DurationInfo.start keeps seconds when the resume
					// succeeded.
					durationInfo.start();
				}
			}
		}
	}
	
	/**
	 * Start recording a new media file
	 */
	final void record() {
		boolean largeFile = false;
		File toCheckformat = new File(targetPath);
	
		if(recording) {
			MessageDialog.openError(
				ourShell,
				RecorderPlugin.getResourceString("SWTAudioRecorder.errorTitle"),
				RecorderPlugin.getResourceString("SWTAudioRecorder.recorderBusy"));	
			return;
		}
		
		// Asks only when a file was opened or recorded earlier and the target is a non-empty
		// existing file; answering no returns with no state changed.
		if( ( warnOverwrite ) && (toCheckformat.length() > 0)
			&& (toCheckformat != null) && (toCheckformat.exists())
			) {

			if ( !(MessageDialog.openQuestion(
					ourShell,
					RecorderPlugin.getResourceString("SWTAudioRecorder.warningTitle"),
					RecorderPlugin.getResourceString("SWTAudioRecorder.overwriteWarning"))) ) {
				return;
			}
			enableButton(analyzeButton, false);
		}

		// stop playing a file if necessary
		playback.stop();

		recording = true;
		enableButton(stopButton, true);
		enableButton(recordButton, false);
		enableButton(playButton, false);

		setStatus(PREPRECORD);

		setStatus(RECORDING);

		// Later play() calls use the file just recorded.
		mediaFile = targetPath;
		// set target file and sample rate
		// before starting to capture
		capture.setTargetFile(targetPath);
		capture.setSampleRate(sampleRate);
	
		capture.start();
		durationInfo.start();
		// Every recording after this one asks before overwriting.
		warnOverwrite = true;
	}
	
	/**
	 * Pause the audio being played to be resumed later 
	 * at the same location (if possible)
	 */
	private void pause() {
		// The position in seconds is left unchanged and pausing is set, so the next play() resumes
		// here and onComplete skips its reset.
		playback.pause();
		playing = false;
		pausing = true;
	
		enableButton(stopButton, false);
		enableButton(recordButton, true);
		enableButton(playButton, true);
		enableButton(analyzeButton, true);
		enableButton(EightHz, true);
		enableButton(ElevenHz, true);
		setStatus(IDLE);
		RecorderPlugin.doNavigatorRefresh();	
	}

	/**
	 * Stop recording/playing a file
	 * or pause playing the file
	 */
	final void stop() {
		// While playback reports it is active, Stop only pauses and returns; the full stop below
		// runs once playback is inactive.
		if(playback.isAudioPlaybackActive()) {
			pause();
			return;
		}
	
		// A full stop sets the position back to zero, refreshes the labels before stopping the
		// polling thread, and clears the create flags so the editor leaves new-file mode.
		pausing = false;
		playback.stop();
		capture.stop();
		seconds = 0;
		updateDuration();
		durationInfo.stop();
		recording = false;
		playing = false;

		enableButton(stopButton, false);
		enableButton(recordButton, true);
		enableButton(playButton, true);
		setStatus(IDLE);
		RecorderPlugin.doNavigatorRefresh();
		createAudioFile = false;
		createFile = false;
		
	}
	/**
	 * @param name the file name to keep and show
	 */
	public void saveFileName(String name) {
		fileName = name;
		if (label_textField != null)
			label_textField.setText(fileName);
	}
	/**
	 * @param fullPath the full path of the target file
	 */
	public void saveFullPath(String fullPath) {
		// The static copy is also read by openFile and disableSliderBar.
		fullPathDestination = fullPath;
		targetPath = fullPath;
	}
	
	public void setStatus(String status) {
		// Status text is shown by the action bar contributor, not by a widget in this editor.
		AudioEditorActionBarContributor.setRecorderStatus(status);
	}

	/**
	 * Reads the Integer that createRadioButton stored as widget data: 55 selects 8000 Hz, 56
	 * selects 11025 Hz, and any other value is ignored.
	 */
	private SelectionAdapter rateListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			int option = ((Integer) (e.widget.getData())).intValue();
			if (option == 55) {
				setSampleRate(8000F);
			} else if (option == 56) {
				setSampleRate(11025F);
			}
		}
	};

	/**
	 * Save does nothing and the editor is never dirty; the audio file is written by the capture
	 * path, not through Save.
	 */
	public void doSave(IProgressMonitor monitor) {
	}

	public void doSaveAs() {
	}

	public void gotoMarker(IMarker marker) {
	}

	public boolean isDirty() {

		return false;
	}

	public boolean isSaveAsAllowed() {

		return false;
	}

	public void setFocus() {
	}

	/**
	 * Builds a composite whose columns are 20 pixels apart.
	 */
	private Composite createButtonGroup(Composite composite, int cols) {
		Composite result = new Composite(composite, SWT.LEAD);

		GridLayout gl = new GridLayout();
		gl.horizontalSpacing = 20;
		gl.numColumns = cols;
		result.setLayout(gl);
		composite.setData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.GRAB_HORIZONTAL));
		return result;
	}

	/**
	 * Vertical spacing of 2 keeps rows tight, and FILL alignment stretches the composite across
	 * its cell.
	 */
	private Composite createComposite(Composite parent, int numColumns) {
		Composite composite = new Composite(parent, SWT.NULL);

		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		layout.verticalSpacing = 2;
		composite.setLayout(layout);

		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(data);
		return composite;
	}

	/**
	 * A fixed width hint of 100 pixels gives the position and length labels room for changing
	 * numbers.
	 */
	private Label createDifferentLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEAD);
		label.setText(text);

		GridData data = new GridData();
		data.widthHint = 100;

		label.setLayoutData(data);
		return label;
	}

	protected Group createGroup(
		Composite parent,
		String text,
		int columns,
		int span) {
		Group group = new Group(parent, SWT.NONE);
		if (text != null) {
			group.setText(text);
		}
		GridLayout layout = new GridLayout();
		layout.numColumns = columns;
		group.setLayout(layout);

		GridData data = new GridData();
		// The span argument is stored as the horizontal alignment, not as a column span.
		data.horizontalAlignment = span;
		data.grabExcessHorizontalSpace = true;
		group.setLayoutData(data);
		return group;
	}
	protected Label createLabel(Composite parent) {
		Label label = new Label(parent, SWT.NONE);
		return label;
	}
	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEAD);
		label.setText(text);

		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		label.setLayoutData(data);
		return label;
	}
	protected Button createRadioButton(
		Composite parent,
		final int option,
		String label,
		SelectionListener listener) {
		Button radiobutton = new Button(parent, SWT.RADIO);
		if (label != null) {
			radiobutton.setText(label);
		}
		if (listener != null) {
			radiobutton.addSelectionListener(listener);
		}
		GridData data = new GridData();
		data.verticalAlignment = GridData.CENTER;
		radiobutton.setLayoutData(data);
		// The option id travels with the button so one shared listener can tell the buttons apart.
		radiobutton.setData(new Integer(option));
		return radiobutton;
	}

	private Composite createSliderGroup(Composite composite, int cols) {
		Composite result = new Composite(composite, SWT.NULL);

		GridLayout gl = new GridLayout();
		gl.numColumns = cols;
		result.setLayout(gl);
		result.setLayoutData(
			new GridData(GridData.VERTICAL_ALIGN_FILL
			| GridData.HORIZONTAL_ALIGN_FILL
			| GridData.GRAB_HORIZONTAL));
		return result;
	}

	protected Label createSpacer(Composite parent) {
		Label label = createLabel(parent);
		return label;
	}

	protected Text createTextField(
		Composite parent,
		String text,
		int widthHint) {
		Text textField = new Text(parent, SWT.BORDER | SWT.H_SCROLL | SWT.READ_ONLY);
		if (text != null) {
			textField.setText(text);
		}

		GridData data = new GridData();
		// A width hint of 0 means no hint, so the field takes its natural width.
		if (widthHint != 0) {
			data.widthHint = widthHint;
		}

		data.horizontalAlignment = GridData.BEGINNING;
		data.grabExcessHorizontalSpace = true;
		textField.setLayoutData(data);
		return textField;
	}
	public void dispose() {
		super.dispose();
		// The flag is set before stopping, so any syncExec callback still queued skips the widget
		// updates.
		audioWindowClosed = true;
		playback.stop();
		capture.stop();
		durationInfo.stop();	
		recording = false;
		playing = false;
	}

	/**
	 * Polls the playback or capture position on its own thread and writes it into seconds; count
	 * is 1 right after a start that follows stop(), which makes the first poll show zero.
	 */
	class DurationInfo implements Runnable {
		SWTAudioRecorder swtRecorder = null;
		long milliseconds = 0;
		private Thread thread;
		int count = 0;
		
		public DurationInfo(SWTAudioRecorder swtr) {
			swtRecorder = swtr;
		}
		
		/**
		 * Interrupts any earlier thread before replacing it, and each start increments count. A
		 * start after pause() (which does not call stop) makes count above 1, so positions are
		 * read at once.
		 */
		public void start() {
			if( thread != null )
				thread.interrupt();
			thread = new Thread(this);
			count++;
			thread.setName("DurationInfo");
			thread.start();
			if(resume == false)
				swtRecorder.seconds = 0;	//gives the right time format for display	
		}
	
		/**
		 * Clearing thread ends the run loop; the interrupt breaks a sleep in progress, and one
		 * arriving outside sleep stays pending so the next sleep throws at once.
		 */
		public void stop() {
			if( thread != null )
				thread.interrupt();
			thread = null;
			count = 0;
		}
	
		public void run() {
			swtRecorder.seconds = 0;
			// During recording, polls every 10 ms until capture reports active, so no position is
			// read before capture has begun.
			if(recording) {	
				while(!capture.isAudioCaptureActive()) {
					try {
						Thread.sleep(10);
					} catch(Exception e) { break; }
				}
			}
	
			while(thread != null) {
				if(playback.isAudioPlaybackActive()) {
					if(count > 1) {
						// Positions come in microseconds: 2500000 becomes 2500 ms and then 2.5 s
						// at the next step. If neither side is active, the last value is kept.
						milliseconds = (playback.getPlaybackposition()) / 1000;	//convert to millisecond format
					}else {
						milliseconds = 0;
					}
				}else if(capture.isAudioCaptureActive()) {
					milliseconds = (capture.getAudioCaptureposition()) / 1000;
				}

				// Written directly from this background thread; updateDuration reads it later on
				// the display thread.
				swtRecorder.seconds = milliseconds / 1000.0;	//gives the right time format for display			

				try {
					// update the duration/seconds label every 1/10 sec
					Thread.sleep(100);
				} catch(Exception e) {	break; }
				
				updateAudioRecorderWindow();
			}
			
			updateAudioRecorderWindow();
		}
		public void updateAudioRecorderWindow() {
			if (swtRecorder != null) {
				// Right after start, count is 1, so the first refresh shows zero and raises count
				// to 2; later polls then read the real position.
				if( count <= 1 ) {	//count is needed so that the duration is not set to this when it is really not done
					milliseconds = 0;
					count++;
				}
				
				swtRecorder.updateDuration();	
			}

		}
	}
}
