/*
 * A dialog that shows a prompt's text and lets the user play, pause, resume and stop one audio
 * file through AudioPlayback. The Play button cycles through start, pause and resume using the
 * playing and paused flags. Stop and closing the dialog both go through stop(), which halts
 * playback and restores the buttons. The dialog is its own playback listener, so when playback
 * ends onComplete resets the PromptView play action and queues stop() on the UI thread.
 */
package com.ibm.voicetools.audiomanager;

import com.ibm.voicetools.audio.AudioEventListener;
import com.ibm.voicetools.audio.AudioPlayback;
import com.ibm.voicetools.ide.utilities.ToolsBasicDialog;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class AudioEditDialog extends ToolsBasicDialog implements AudioEventListener {
	String file;
	String text;
	AudioPlayback playback;

	Button buttonPlay;
	Button buttonStop;

	/**
	 * Static, so a single flag is shared by every dialog instance; PLAY and STOP below are the ids
	 * the two buttons are created with and that the selection handlers switch on.
	 */
	public static boolean playing = false;
	boolean paused = false;
	boolean enablePlayButton = false;
	final static int PLAY = 2;
	final static int STOP = 3;

	/**
	 * Loaded once, when the class initializes, from the bundle's icons folder; all dialogs share
	 * these images, and imageMenu becomes the dialog's own image in the constructor.
	 */
	static Image imageMenu =
		ImageDescriptor
			.createFromURL(
				Platform.getBundle("com.ibm.voicetools.audiomanager").getEntry("icons/spkr.gif"))
			.createImage();
	static Image imagePlay =
		ImageDescriptor
			.createFromURL(
				Platform
					.getBundle("com.ibm.voicetools.audiomanager")
					.getEntry("icons/play_exec.gif"))
			.createImage();
	static Image imagePause =
		ImageDescriptor
			.createFromURL(
				Platform.getBundle("com.ibm.voicetools.audiomanager").getEntry("icons/pause.gif"))
			.createImage();
	static Image imageStop =
		ImageDescriptor
			.createFromURL(
				Platform
					.getBundle("com.ibm.voicetools.audiomanager")
					.getEntry("icons/stop_exec.gif"))
			.createImage();

	/**
	 * Constructor for AudioEditDialog.
	 * @param parent
	 */
	public AudioEditDialog(Shell parent, String title, String file, String text, boolean play) {
		super(parent, title, imageMenu);
		this.file = file;
		this.text = text;
		this.enablePlayButton = play;
		// Passing this makes the dialog the receiver of onComplete and updateDuration, and the
		// target file is fixed here for the dialog's lifetime.
		playback = new AudioPlayback(this);
		playback.setTargetFile(file);
	}

	class StopAudio implements Runnable {
		public StopAudio() {
		}

		public void run() {
			stop();
		}
	}

	public boolean close() {
		// Stopping first means audio that is playing or paused does not outlive the dialog.
		stop();
		return super.close();
	}

	protected Control createContents(Composite parent) {
		Control c = super.createContents(parent);

		return c;
	}

	protected Control createButtonBar(Composite parent) {
		// Returns parent and adds no buttons, so Play and Stop in the dialog area are the only
		// buttons this class adds.
		return parent;
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		Label date = new Label(composite, SWT.WRAP);
		date.setText(text);

		GridData gdata = new GridData();
		gdata.horizontalAlignment = GridData.FILL;
		gdata.grabExcessHorizontalSpace = true;
		gdata.widthHint = 180;
		date.setLayoutData(gdata);

		createSpacer(composite);

		Composite pad = createComposite(composite, 1, 3);

		buttonPlay =
			createPushButton(pad, PLAY, null, this, 1);
		buttonPlay.setImage(imagePlay);
		// Play is usable only when the constructor's play flag was true.
		if (enablePlayButton)
			buttonPlay.setEnabled(true);
		else
			buttonPlay.setEnabled(false);
		buttonStop =
			createPushButton(pad, STOP, null, this, 1);
		buttonStop.setImage(imageStop);
		// Stop stays disabled until the first Play starts playback.
		buttonStop.setEnabled(false);

		return composite;
	}

	public void onComplete(int msg) {
		ImageDescriptor play =
			ImageDescriptor.createFromURL(
				Platform.getBundle("com.ibm.voicetools.audiomanager").getEntry(
					"icons/play_exec.gif"));
		PromptView.action2.setImageDescriptor(play);
		PromptView.action2.setText("Play Audio");
		PromptView.action2.setToolTipText("Listen to audio.");
		// Clearing playing before queuing StopAudio means stop() skips playback.stop() and only
		// resets the Play image and the Stop button, on the UI thread.
		playing = false;
		Display.getDefault().asyncExec(new StopAudio());
	}

	/**
	 * Stops playback only while playing. Clearing paused makes the next Play start from the
	 * beginning instead of resuming. The Play image and the disabled Stop button are restored
	 * every time the Play button exists and is not disposed.
	 */
	private void stop() {
		if (playing) {
			playing = false;
			paused = false;
			playback.stop();
		}
		if (buttonPlay != null && !buttonPlay.isDisposed()) {
			buttonPlay.setImage(imagePlay);
			// buttonStop is non-null here because createDialogArea creates it right after
			// buttonPlay.
			buttonStop.setEnabled(false);
		}
	}

	public void updateDuration(double duration) {
	}

	public void widgetDefaultSelected(SelectionEvent event) {
		super.widgetDefaultSelected(event);
	}

	/**
	 * @see SelectionListener#widgetSelected(SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent event) {

		// The cast needs the widget data to be an Integer id; ids other than PLAY and STOP fall
		// through to the base class.
		int button = ((Integer) event.widget.getData()).intValue();

		switch (button) {
			case PLAY :
				// Not playing starts from the beginning and shows Pause; playing and not paused
				// pauses and shows Play; playing and paused resumes from getPlaybackposition() and
				// shows Pause again.
				if (playing) {
					if (paused) {
						buttonPlay.setImage(imagePause);
						paused = false;
						playback.resume(playback.getPlaybackposition());
					} else {
						buttonPlay.setImage(imagePlay);
						paused = true;
						playback.pause();
					}
				} else {
					buttonPlay.setImage(imagePause);
					playing = true;
					paused = false;
					buttonStop.setEnabled(true);
					playback.start();
				}

				break;
			case STOP :
				stop();
				break;
			default :
				super.widgetSelected(event);
				break;
		}
	}

	protected void buttonPressed(int buttonId) {
		super.buttonPressed(buttonId);
		// Base handling runs first. Starting from here switches PromptView.action2 to the stop
		// icon and leaves the dialog's Play image and Stop button unchanged.
		switch (buttonId) {
			case STOP : {
				stop();
				break;
			}
			case PLAY : {
				if (playing) {
					if (paused) {
						buttonPlay.setImage(imagePause);
						paused = false;
						playback.resume(playback.getPlaybackposition());
					} else {
						buttonPlay.setImage(imagePlay);
						paused = true;
						playback.pause();
					}
				} else {
					ImageDescriptor stop =
						ImageDescriptor.createFromURL(
							Platform.getBundle(
								"com.ibm.voicetools.audiomanager").getEntry(
								"icons/stop_exec.gif"));
					PromptView.action2.setImageDescriptor(stop);
					playing = true;
					playback.start();
				}
				break;
			}
		}
	}
}
