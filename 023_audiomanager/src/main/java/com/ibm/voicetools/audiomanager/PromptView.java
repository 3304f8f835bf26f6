/*
 * Shows the entries of an AudioPrompt.vap manifest as a tree table and lets the user generate or
 * play the audio for a chosen prompt. populateTheTable reads the manifest, turns each quoted line
 * into a voice-file parent row with one audio child row per prompt, then markRecordedFiles flags
 * the children whose audio already exists on disk. The context-menu and toolbar actions both route
 * through buttonPressed, which works on the selected child row. The parsing and marking helpers
 * are static and share static fields (the tree, the columns, the current project location and the
 * parse cursor), so a load must set file before populateTheTable runs.
 */
package com.ibm.voicetools.audiomanager;

import com.ibm.voicetools.audio.AudioPlayback;
import com.ibm.voicetools.ide.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableTree;
import org.eclipse.swt.custom.TableTreeItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.osgi.framework.Bundle;

/**
 * View listing the voice files of an AudioPrompt.vap manifest together
 * with their audio files and prompt texts.
 */

public class PromptView extends ViewPart {

	/**
	 * Set by the play branch of buttonPressed; the stop branch reuses it, so stopping relies on an
	 * earlier play in this view.
	 */
	AudioEditDialog dialog = null;

	private Action doubleClickAction;
	/**
	 * Static so the static loading helpers can fill the tree; its inner Table is kept in table for
	 * selection and item lookups.
	 */
	public static TableTree tabletree;
	private String[] columnList = null;
	public static Table table = null;

	/**
	 * Current parent row while the manifest loads, either newly made or found again by
	 * fileAlreadyListed.
	 */
	static TableTreeItem tti = null;

	static TableColumn c1, c2;
	static TableColumn c3 = null;
	TableColumn c4 = null;

	private Button closeButton;
	private Button generateTTS = null, delete = null;

	/**
	 * Private codes that makeActions passes to buttonPressed to pick the switch branch.
	 */
	private static final int ID_GENERATE_TTS = 40;
	private static final int ID_PLAY_AUDIO = 41;
	private static final int ID_STOP_AUDIO = 42;
	private static final String MANIFEST_FILE = "AudioPrompt.vap"; //$NON-NLS-1$
	private static final String DOUBLE_QUOTE = "\""; //$NON-NLS-1$

	private static final String VXML_FILE = ".vxml"; //$NON-NLS-1$
	private static final String JSV_FILE = ".jsv"; //$NON-NLS-1$
	private static final String JSP_FILE = ".jsp"; //$NON-NLS-1$
	private static final String WAV_FILE = ".wav"; //$NON-NLS-1$
	private static final String AU_FILE = ".au"; //$NON-NLS-1$

	/**
	 * Row position written by fileAlreadyListed and read right after by populateTheTable to reuse
	 * that row.
	 */
	private static int index = 0;
	static boolean alreadyListed = false;
	int selCount = 0;
	/**
	 * Index of the closing quote found by the last parseTheFile call; callers use endPlace + 1 to
	 * step past the field they just read.
	 */
	static int endPlace = 0;
	/**
	 * Manifest being shown; dispose clears it and createPartControl sets it from the selection.
	 */
	public static IFile file = null;
	/**
	 * Marker icon for recorded audio, built on first use and disposed in dispose, so it must be
	 * rebuilt when a view opens again.
	 */
	private static Image availImage = null;

	/**
	 * currLocation is the file-system path of the project folder ending in a slash; audio paths
	 * and voice-file names are both built relative to it.
	 */
	static String currProj, currLocation = null;
	/**
	 * Audio folder of the row being handled; the literal text "null" means the audio sits directly
	 * in the project folder.
	 */
	static String audioProjName = null;

	AudioPlayback playback;

	private SelectionAdapter buttonListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent event) {
			// Expects each button's data to be an Integer holding one of the ID_ codes.
			buttonPressed(((Integer) event.widget.getData()).intValue());
		}

	};

	public PromptView() {
		super();
	}
	
	/**
	 * Resets the static and launcher flags so the next instance of the view starts without a stale
	 * manifest or image.
	 */
	public void dispose(){
		super.dispose();
		file = null;
		LaunchPromptManager.fromNavigator = false;
		LaunchPromptManager.toolStarted = false;
		if (availImage != null) {
			availImage.dispose();
			availImage = null;
		}
	}

	/**
	 * This is a callback that will allow us to create the viewer and
	 * initialize it.
	 */
	
	public void createPartControl(Composite parent) {
		GridData layoutData = new GridData(
				GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL
						| GridData.GRAB_VERTICAL | GridData.GRAB_HORIZONTAL);

		parent.setLayoutData(layoutData);
		tabletree = new TableTree(parent, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);

		table = tabletree.getTable();

		table.setHeaderVisible(true);
		table.setLinesVisible(false);

		// Creation order fixes the column indexes used elsewhere: 0 voice file, 1 the "!" status
		// icon, 2 audio file, 3 prompt text.
		c1 = new TableColumn(table, SWT.NONE);
		c1.setText("Voice File(s)");
		c1.setWidth(175);
		c4 = new TableColumn(table, SWT.NONE);
		c4.setText("! ");
		c4.setWidth(20);
		c2 = new TableColumn(table, SWT.NONE);
		c2.setText("Audio File");
		c2.setWidth(175);
		c3 = new TableColumn(table, SWT.NONE);
		c3.setText("Prompt Text");
		c3.setWidth(225);
		makeActions();
		hookContextMenu();
		contributeToActionBars();
		
		// When opened from the navigator, file is expected to be set already; otherwise the view
		// loads only if the page selection's first element is a file named AudioPrompt.vap,
		// ignoring case.
		if(LaunchPromptManager.fromNavigator){
			populateTheTable();
			LaunchPromptManager.toolStarted = true;
		}
		else{
			LaunchPromptManager.toolStarted = true;
				if (getSite().getPage().getSelection() instanceof IStructuredSelection) {
					Object obj = ((IStructuredSelection) getSite().getPage()
							.getSelection()).getFirstElement();
					
					if(obj instanceof IFile && ((IFile)obj).getName().equalsIgnoreCase(MANIFEST_FILE)){
						file = (IFile) obj;
						populateTheTable();
					}
				}
		}
	}

	public static void populateTheTable() {
		// populate the table with the contents of the parsed file
		int charPosition = 0;

		// Drops the first two characters of the project's string form and keeps the rest as the
		// project name.
		currProj = file.getProject().toString().substring(2);
		String currLocation2 = file.getLocation().toString();

		c1.setText("Voice File(s) - " + currProj);
		// Example: with currProj "Proj" and manifest path "C:/ws/Proj/AudioPrompt.vap",
		// charPosition lands just past "Proj/", so currLocation is "C:/ws/Proj/".
		charPosition = currLocation2.indexOf(currProj) + currProj.length() + 1;
		currLocation = currLocation2.substring(0, charPosition);

		BufferedReader fileReader = null;
		String rest = null;

			try {
				fileReader = new BufferedReader(new InputStreamReader(
						new FileInputStream(file.getLocation().toString())));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}

			String temp = "";
			try {
				// Reading stops at end of file or at the first line with no double quote, so later
				// lines are skipped after a blank one.
				while ((temp = fileReader.readLine()) != null&& temp.indexOf(DOUBLE_QUOTE) != -1) {

					String voiceFile = parseTheFile(temp);
					// The fields must be read in order, since each parseTheFile call moves
					// endPlace and the next field is cut from just past it.
					rest = temp.substring(endPlace + 1);

					// Example: voiceFile "C:/ws/Proj/a.vxml" with currLocation "C:/ws/Proj/" gives
					// the row label "a.vxml".
					String voiceFileName = voiceFile.substring(currLocation.length());
					if (voiceFile.toLowerCase().endsWith(VXML_FILE)
							|| voiceFile.toLowerCase().endsWith(JSV_FILE)
							|| voiceFile.toLowerCase().endsWith(JSP_FILE)) {
						String wavFile = parseTheFile(rest);
						// Keeps only the name after the last slash, so "x/hello.wav" becomes
						// "hello.wav".
						wavFile = wavFile.substring(wavFile.lastIndexOf("/") + 1);
						String remaining = rest.substring(endPlace + 1);
						
						if (wavFile.toLowerCase().endsWith(WAV_FILE)
								|| wavFile.toLowerCase().endsWith(AU_FILE)) {
							
							// Manifest lines for the same voice file, compared without case, add
							// children under one parent row.
							if (fileAlreadyListed(voiceFileName)) {
								TableTreeItem[] ttis = new TableTreeItem[table
										.getItemCount()];
								tti = tabletree.getItems()[index];
							} else {
								tti = new TableTreeItem(tabletree, SWT.NONE);
								tti.setText(voiceFileName);
							}
							
							// Example: remaining ` "audio" "Hello there"` gives folder "audio",
							// and the child's prompt text is what lies between the first and last
							// quote of ` "Hello there"`, which is "Hello there".
							String audFolder = parseTheFile(remaining);
							String remaining2 = remaining.substring(endPlace +1);
							// The folder is stored on the parent row, so a later line for the same
							// voice file replaces it for all that row's children.
							tti.setData("audioFolder", audFolder);
							
							TableTreeItem tti2 = new TableTreeItem(tti, SWT.NONE);
							tti2.setText(2, wavFile);
							tti2.setText(3, remaining2.substring(remaining2.indexOf(DOUBLE_QUOTE) + 1, remaining2.lastIndexOf(DOUBLE_QUOTE)));
						} else
							showMessage("Invalid Audio File:  " + wavFile);
					} else
						showMessage("Invalid Voice File:  " + voiceFile);

				} // end while loop

				// Runs once after the whole manifest is read so every child row gets its icon.
				markRecordedFiles();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					fileReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

	}

	/**
	 * Returns the text between the first two double quotes of str, for example ` "a.wav" "x"`
	 * gives "a.wav", and records the second quote's index in endPlace; with fewer than two quotes
	 * substring throws.
	 */
	public static String parseTheFile(String str){
		
			int startPlace = str.indexOf(DOUBLE_QUOTE);

			endPlace = str.indexOf(DOUBLE_QUOTE, startPlace + 1);

			String retStr = str.substring(startPlace + 1, endPlace);
			
			return retStr;
			
	}
	
	/**
	 * Puts the marker icon in column 1 of each child whose audio file exists under currLocation,
	 * and clears it otherwise, so it can be called again to refresh the marks.
	 */
	public static void markRecordedFiles() {
		Bundle bundle = Platform.getBundle("com.ibm.voicetools.audiomanager");
		URL url = bundle.getEntry("icons/audioAvail.gif");
		// Reuses the cached image unless it was never made or has been disposed.
		if (availImage == null || availImage.isDisposed())
			availImage = ImageDescriptor.createFromURL(url).createImage();

		int charPlace = 0;
		String rest = null;
		int r = tabletree.getItemCount();

		for (int i = 0; i < r; i++) {
			TableTreeItem[] tti = tabletree.getItems();
			TableTreeItem[] tti2 = tti[i].getItems();
			for (int j = 0; j < tti2.length; j++) {
				

				rest = tti2[j].getText(2);

				// The audio folder comes from the parent row, not the child.
				audioProjName = (String)tti[i].getData("audioFolder");
				File audio;
				// A folder of "null" puts the audio directly under the project location; any other
				// folder is joined with the platform separator.
				if (audioProjName.equalsIgnoreCase("null")){
					audio = new File(currLocation + rest);
				}
				else
				audio = new File(currLocation + audioProjName + File.separator + rest);
				
				
				if (audio.exists()) {
					tti2[j].setImage(1, availImage);
				} else
					tti2[j].setImage(1, null);
			}
		}
	}

	/**
	 * Case-insensitive search of the top-level row labels; on a match it records the row in index
	 * and sets alreadyListed.
	 */
	private static boolean fileAlreadyListed(String pr) {

		for (int i = 0; i < table.getItemCount(); i++) {
			if (pr.equalsIgnoreCase(table.getItem(i).getText())) {
				index = i;
				alreadyListed = true;
				return true;

			}

		}
		return false;

	}

	/**
	 * Handle the result of a button being pressed.
	 * 
	 * @param buttonID
	 *            int
	 */
	protected void buttonPressed(int buttonID) {
		String promptName = null;
		String promptText = null;
		String recPath = null;
		String audioPath = null;
		Object obj3 = null;
		
		// Nothing selected means there is no row to act on, so the user is told and nothing else
		// runs.
		if (table.getSelection().length == 0) {
			showMessage("Please select an audio file.");
			return;
		}
		// Only the first selected row is used, even with multi-selection.
		TableItem ti = table.getSelection()[0];
		String audioFileName = ti.getText(2);
		String textPhrase = ti.getText(3);
		
		TableTreeItem[] ttis = tabletree.getSelection();

		// A top-level voice-file row has no parent item, so getData fails; the resulting
		// RuntimeException is taken to mean no audio row was chosen.
		try {
			audioProjName = (String)ttis[0].getParentItem().getData("audioFolder");
		} catch (RuntimeException e1) {
			showMessage("Please select an audio file.");
			return;
		}

		IWorkspace w = ResourcesPlugin.getWorkspace();
		IFolder audioFolder = null;
		IFile file2gen = null;
		switch (buttonID) {

		// if TTS requested
		case ID_GENERATE_TTS:
			IProject project = w.getRoot().getProject(currProj);

			
			if (!audioProjName.equals("null")) {
				audioFolder = project.getFolder(audioProjName);
				file2gen = audioFolder.getFile(audioFileName);
			}
			else
				file2gen = project.getFile(audioFileName);
			
			// Any CoreException from creating or opening the project is ignored so the flow still
			// reaches the folder and file steps.
			try {
				project.create(null);
				project.open(null);
			} catch (CoreException e) {
			}
			
			// Folder creation errors are ignored as well; the folder is made only when a named
			// audio folder is set.
			try{
			if (!audioProjName.equals("null"))
			audioFolder.create(false, true, null);
			}
			catch(CoreException e){
				
			}

			try {

				boolean okToOverwrite = true;

			
				// When the target exists, synthesis runs only if the user agrees to overwrite it.
				if (file2gen.exists()) {
					okToOverwrite = MessageDialog.openQuestion(null, file2gen.getLocation().toString(),
							"File already exists.  Overwrite it?");
					
				}

				if (okToOverwrite) {
					final TTSOut finalTTSOut;
					finalTTSOut = new TTSOut(textPhrase, file2gen.getLocation().toString(), file2gen);
					
					if (finalTTSOut != null) {
						// TTSOut.start runs synthesis and saving inside this runnable; the monitor
						// has no known amount of work.
						IRunnableWithProgress runnable = new IRunnableWithProgress() {
							public void run(IProgressMonitor monitor) throws InvocationTargetException,
									InterruptedException {
								monitor.beginTask("ProcessingMessage", IProgressMonitor.UNKNOWN);
								finalTTSOut.start();
								try {
									Thread.sleep(1000);
								} catch (Exception e2) {
								}
							}
						};
						try {
							// Forked and cancelable; any failure from the dialog is logged and the
							// code goes on to read the error message.
							new ProgressMonitorDialog(null).run(true, true, runnable);
						} catch (Exception e) {
							Log.log(this, e);
						}
						// A null message means start saved the audio; otherwise it holds the
						// reason.
						String errMsg = finalTTSOut.getErrorMessage();
						Log.log(this, "TTS completed successfully?  " + errMsg);

						// Refreshes the whole workspace so the new audio file shows up in the
						// resource tree.
						w.getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);

					}

				}

			} catch (Exception e) {
				Log.log(this, e);
			}

			break;


		case ID_PLAY_AUDIO:
			IFile file2Open = null;
			
			if (audioProjName.equalsIgnoreCase("null")){
				audioPath = currLocation + audioFileName;
			}
			else
				audioPath = currLocation + audioProjName + File.separator + audioFileName ;
			File audio = new File(audioPath);
			
			
			// If the audio file is missing, nothing happens and no message is shown.
			if(audio.exists()){
		
			dialog = new AudioEditDialog(PromptViewPlugin.getDefault()
					.getWorkbench().getActiveWorkbenchWindow().getShell(), "",
					audioPath, textPhrase, true);
			
			// The shared playing flag and the action2 label are flipped together so the next
			// action2 run takes the stop branch.
			if (!AudioEditDialog.playing) {
				dialog.buttonPressed(2);
				AudioEditDialog.playing = true;
				action2.setText("Stop Audio");
				action2.setToolTipText("Stop the playing the audio.");
			}
			
			}
			break;

		case ID_STOP_AUDIO:

			// Drives the dialog made by the last play, then resets the flag and label so action2
			// offers play again.
			dialog.buttonPressed(3);
			AudioEditDialog.playing = false;
			action2.setText("Play Audio");
			action2.setToolTipText("Listen to audio.");
			break;

		default:
			break;
		}
	}

	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied before each showing, and fillContextMenu rebuilds it.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				PromptView.this.fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(table.getParent());
		table.getParent().setMenu(menu);
		// Registering with the site lets other plug-ins add entries at the "additions" separator.
		getSite().registerContextMenu(menuMgr, new TableViewer(table));
	}

	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalToolBar(bars.getToolBarManager());
	}

	private void fillContextMenu(IMenuManager manager) {
		manager.add(action1);
		manager.add(action2);
		// Other plug-ins can contribute there actions here
		manager.add(new Separator("additions"));
	}

	private void fillLocalToolBar(IToolBarManager manager) {
		manager.add(action1);
		manager.add(action2);

	}

	public static  Action action1;
	public static  Action action2;
	public static  Action action3;

	/**
	 * Both actions call buttonPressed, so menu and toolbar behave the same; icons are loaded from
	 * this bundle's icons folder.
	 */
	private void makeActions() {
		action1 = new Action() {

			public void run() {
				buttonPressed(ID_GENERATE_TTS);
			}
		};
		action1.setText("Generate TTS");
		action1.setToolTipText("Generate audio from TTS");
		
		Bundle bundle = Platform.getBundle("com.ibm.voicetools.audiomanager");
		URL url = bundle.getEntry("icons/genAudio.GIF");
		ImageDescriptor image = ImageDescriptor.createFromURL(url);
		action1.setImageDescriptor(image);

		action2 = new Action() {

			// One action serves as both play and stop, chosen by the shared playing flag.
			public void run() {
				
				if (!AudioEditDialog.playing) {
					buttonPressed(ID_PLAY_AUDIO);
				} else{
					buttonPressed(ID_STOP_AUDIO);
				}
			}
		};
		action2.setText("Play Audio");
		action2.setToolTipText("Listen to audio.");
		url = bundle.getEntry("icons/play_exec.gif");
		ImageDescriptor image2 = ImageDescriptor.createFromURL(url);
		action2.setImageDescriptor(image2);
	}

	private void hookDoubleClickAction() {
	}

	/**
	 * Opens an information dialog on the active workbench window's shell, titled "Prompt View".
	 */
	private static void showMessage(String message) {
		MessageDialog.openInformation(PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell().getShell(),
				"Prompt View", message);
	}

	public void setFocus() {

	}
}
