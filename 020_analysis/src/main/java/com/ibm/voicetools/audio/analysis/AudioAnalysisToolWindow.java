/*
 * Rates the quality of an audio file, or of a few seconds recorded from an input line, and shows
 * the result in a small SWT window. The Test button goes through buttonPressed. A raw file must
 * first get OK from RawFormatDialog, and then startTest runs the work off the UI thread. The
 * worker thread reads or records 16-bit mono samples, and analyze fills the shared JAdvResults
 * that getAdvResults also hands out. The worker then posts showResults back through
 * Display.asyncExec. sampleRate is shared state: the radios set it, readFile overwrites it with
 * the file's rate, and analyze divides by it.
 */
package com.ibm.voicetools.audio.analysis;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.TargetDataLine;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import com.ibm.voicetools.audio.FastCodec;
import com.ibm.voicetools.ide.Log;

/**
 * The audio quality window: analyzes an audio file (mode 1001), or a few
 * seconds recorded from the microphone (1002) or line in (1003), for its
 * speech, silence, clipping, noise floor and signal-to-noise ratio, and says
 * how to improve it. Raw files (.ulw, .pcm, .raw) ask for their format first.
 */
public class AudioAnalysisToolWindow extends Window {
	/**
	 * Only MODE_FILE reads a file; any other mode records, and createContents labels every mode
	 * other than MODE_MIC as line in.
	 */
	static final int MODE_FILE = 1001, MODE_MIC = 1002, MODE_LINEIN = 1003;
	/**
	 * Each widget carries its id as data, and buttonPressed and radioSelected switch on these
	 * values.
	 */
	private static final int ID_TEST = 1, ID_ADVANCED = 2, ID_CLOSE = 3, ID_8K = 4, ID_11K = 5;
	/**
	 * At 8000 Hz the record buffer holds 8000 * 2 * 5 = 80000 bytes.
	 */
	private static final int RECORD_SECONDS = 5;

	/**
	 * Set before the worker starts and cleared on the UI thread after it ends, so Test is ignored
	 * while a test runs.
	 */
	public boolean m_fTesting = false;
	/**
	 * The record loop checks this, so pressing Close during a recording ends the capture early.
	 */
	public boolean m_fClose = false;
	public Label statusMsg;

	private int mode;
	private String fileName;
	private int sampleRate;
	/**
	 * Used only for raw files, which carry no header.
	 */
	private int rawSampleRate = 8000;
	/**
	 * readFile reads 102 as u-law, 103 as A-law and 101 as byte-swapped 16-bit; every other value,
	 * including this default, is taken as little-endian 16-bit as is.
	 */
	private int rawFormat = 100;
	private JAdvResults results = new JAdvResults();
	private Label resultMsg;
	private Button advanced;

	public AudioAnalysisToolWindow(int mode, String fileName, Shell parent, int sampleRate) {
		super(parent);
		this.mode = mode;
		this.fileName = fileName;
		// A zero or negative rate falls back to 8000 Hz.
		this.sampleRate = sampleRate > 0 ? sampleRate : 8000;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(AnalysisPlugin.getResourceString("AAT.title"));
	}

	protected Control createContents(Composite parent) {
		Composite c = new Composite(parent, SWT.NONE);
		c.setLayout(new GridLayout(3, false));
		Label what = new Label(c, SWT.NONE);
		what.setText(mode == MODE_FILE ? fileName : AnalysisPlugin.getResourceString(mode == MODE_MIC ? "AAT.microphone" : "AAT.linein"));
		what.setLayoutData(span(3));
		if (mode != MODE_FILE) {
			// Any rate below 11000 preselects the 8 kHz radio.
			radio(c, ID_8K, "8000 Hz", sampleRate < 11000);
			radio(c, ID_11K, "11025 Hz", sampleRate >= 11000);
			// An empty third cell, so the status label starts a new row of the three-column grid.
			new Label(c, SWT.NONE);
		}
		statusMsg = new Label(c, SWT.NONE);
		statusMsg.setText(AnalysisPlugin.getResourceString("AAT.ready"));
		statusMsg.setLayoutData(span(3));
		resultMsg = new Label(c, SWT.WRAP);
		resultMsg.setLayoutData(span(3));
		button(c, ID_TEST, AnalysisPlugin.getResourceString("AAT.test"));
		advanced = button(c, ID_ADVANCED, AnalysisPlugin.getResourceString("AAT.advanced"));
		// Stays disabled until showResults has a valid result to show.
		advanced.setEnabled(false);
		button(c, ID_CLOSE, AnalysisPlugin.getResourceString("AAT.close"));
		return c;
	}

	private static GridData span(int n) {
		GridData d = new GridData(GridData.FILL_HORIZONTAL);
		d.horizontalSpan = n;
		d.widthHint = 360;
		return d;
	}

	private Button button(Composite c, int id, String text) {
		Button b = new Button(c, SWT.PUSH);
		b.setText(text);
		b.setData(new Integer(id));
		b.addSelectionListener(new ToolWindowButtonListener(this));
		return b;
	}

	private void radio(Composite c, int id, String text, boolean selected) {
		Button b = new Button(c, SWT.RADIO);
		b.setText(text);
		b.setData(new Integer(id));
		b.setSelection(selected);
		b.addSelectionListener(new ToolWindowRadioListener(this));
	}

	public JAdvResults getAdvResults() {
		return results;
	}

	public String getFileName() {
		return fileName;
	}

	public void setM_iRawSampleRate(int rate) {
		rawSampleRate = rate;
	}

	public void setM_iRawFormat(int format) {
		rawFormat = format;
	}

	void radioSelected(int id) {
		// Any id other than ID_11K selects 8000 Hz.
		sampleRate = id == ID_11K ? 11025 : 8000;
	}

	void buttonPressed(int id) {
		switch (id) {
			case ID_TEST :
				if (m_fTesting)
					return;
				// Cancelling the format dialog of a raw file starts no test.
				if (mode == MODE_FILE && isRaw(fileName) && new RawFormatDialog(this).open() != Window.OK)
					return;
				startTest();
				break;
			case ID_ADVANCED :
				new AdvResultsDialog(this).open();
				break;
			case ID_CLOSE :
				// Set before close so that a recording still running stops reading.
				m_fClose = true;
				close();
				break;
		}
	}

	private static boolean isRaw(String name) {
		String n = name.toLowerCase();
		// The extension check ignores case, so "A.PCM" is raw too.
		return n.endsWith(".ulw") || n.endsWith(".pcm") || n.endsWith(".raw");
	}

	private void startTest() {
		m_fTesting = true;
		results.Clear();
		statusMsg.setText(AnalysisPlugin.getResourceString(mode == MODE_FILE ? "AAT.analyzing" : "AAT.speak"));
		new ToolWindowProgressThread(this).start();
		// Captured here so that the worker thread can post its result back to the UI thread.
		final Display display = getShell().getDisplay();
		new Thread("AudioAnalysis") {
			public void run() {
				String error = null;
				try {
					// Any exception from reading, recording or analysis becomes the failure text
					// shown in the status line.
					analyze(mode == MODE_FILE ? readFile() : record(), results);
				} catch (Exception e) {
					Log.log(AudioAnalysisToolWindow.this, e);
					error = e.getMessage();
				}
				final String message = error;
				display.asyncExec(new Runnable() {
					public void run() {
						// The flag is cleared even when the window has since been disposed; only
						// the widget updates are skipped then.
						m_fTesting = false;
						if (statusMsg.isDisposed())
							return;
						showResults(message);
					}
				});
			}
		}.start();
	}

	private void showResults(String error) {
		// Without an exception the test still fails when analyze never marked the data valid, for
		// example with less than one 20 ms frame.
		if (error != null || !results.m_fDataIsValid) {
			statusMsg.setText(AnalysisPlugin.getResourceString("AAT.failed") + (error != null ? " " + error : ""));
			return;
		}
		DecimalFormat f = new DecimalFormat("0.0");
		// The key carries the level from analyze, for example "AAT.quality5".
		statusMsg.setText(AnalysisPlugin.getResourceString("AAT.quality" + results.m_iQuality));
		// The clipping line appears when any sample reached the clip level, and the speech line
		// when there was under one second of speech.
		resultMsg.setText(AnalysisPlugin.getResourceString("AAT.snr") + " " + f.format(results.m_dSignalToNoise) + " dB"
				+ (results.m_dClipSeconds > 0 ? "\n" + AnalysisPlugin.getResourceString("AAT.clipped") : "")
				+ (results.m_fNeedMoreData ? "\n" + AnalysisPlugin.getResourceString("AAT.morespeech") : ""));
		// The wrapped result text can change height, so the parent is laid out again.
		resultMsg.getParent().layout();
		advanced.setEnabled(true);
	}

	/** 16-bit samples of the file, raw files decoded as the format dialog chose. */
	private float[] readFile() throws Exception {
		byte[] pcm;
		if (isRaw(fileName)) {
			FileInputStream in = new FileInputStream(fileName);
			// The whole file goes into one buffer sized from its length.
			byte[] raw = new byte[(int) new File(fileName).length()];
			in.read(raw);
			in.close();
			// The format dialog's rate replaces the radio rate, because a raw file states none.
			sampleRate = rawSampleRate;
			if (rawFormat == 102) {
				// u-law holds one byte per sample and PCM two, so 1000 raw bytes decode to 2000.
				pcm = new byte[raw.length * 2];
				new FastCodec().ulaw2linear(raw, 0, raw.length, pcm, 0, pcm.length);
			} else if (rawFormat == 103) {
				// One byte per frame and a frame rate equal to the sample rate; Java Sound
				// converts this to 16-bit signed little-endian.
				AudioFormat alaw = new AudioFormat(AudioFormat.Encoding.ALAW, sampleRate, 8, 1, 1, sampleRate, false);
				pcm = readAll(AudioSystem.getAudioInputStream(new AudioFormat(sampleRate, 16, 1, true, false),
						new AudioInputStream(new java.io.ByteArrayInputStream(raw), alaw, raw.length)));
			} else {
				pcm = raw;
				if (rawFormat == 101)
					for (int i = 0; i + 1 < pcm.length; i += 2) {
						byte b = pcm[i];
						pcm[i] = pcm[i + 1];
						pcm[i + 1] = b;
					}
			}
		} else {
			AudioInputStream ais = AudioSystem.getAudioInputStream(new File(fileName));
			// The file's own rate replaces the radio rate, so the frame sizes in analyze match the
			// data.
			sampleRate = (int) ais.getFormat().getSampleRate();
			pcm = readAll(AudioSystem.getAudioInputStream(new AudioFormat(sampleRate, 16, 1, true, false), ais));
		}
		return samples(pcm);
	}

	/** A few seconds from the microphone or line in. */
	private float[] record() throws Exception {
		AudioFormat format = new AudioFormat(sampleRate, 16, 1, true, false);
		TargetDataLine line = AudioSystem.getTargetDataLine(format);
		line.open(format);
		line.start();
		byte[] pcm = new byte[sampleRate * 2 * RECORD_SECONDS];
		int n = 0;
		// A read may return fewer bytes than asked, so this loops until the buffer is full or
		// Close was pressed.
		while (n < pcm.length && !m_fClose)
			n += line.read(pcm, n, pcm.length - n);
		line.close();
		return samples(pcm);
	}

	private static byte[] readAll(AudioInputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// Stops at the first read that returns 0 or -1.
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	private static float[] samples(byte[] pcm) {
		// Two bytes per sample, so an odd last byte is dropped.
		float[] s = new float[pcm.length / 2];
		for (int i = 0; i < s.length; i++)
			s[i] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
		return s;
	}

	/**
	 * Frames of 20 ms are speech when their level is 10 dB over the noise
	 * floor (the level of the quietest tenth); the ratio is the mean speech
	 * level over the floor. Gain adjustment brings the peak to -3 dBFS.
	 */
	void analyze(float[] s, JAdvResults r) {
		// 20 ms frames: 160 samples at 8000 Hz and 220 at 11025 Hz; the floor of 1 keeps very low
		// rates from giving empty frames.
		int frame = Math.max(1, sampleRate / 50);
		// A partial frame at the end is left out of the frame levels but still counts in the total
		// seconds.
		int frames = s.length / frame;
		r.m_dTotalSeconds = s.length / (double) sampleRate;
		// Too short for one frame: this returns without setting m_fDataIsValid.
		if (frames == 0)
			return;
		double[] db = new double[frames];
		// Starting at 1 keeps the gain formula away from the log of zero on silent input.
		double peak = 1;
		int clipped = 0;
		for (int f = 0; f < frames; f++) {
			double sum = 0;
			for (int i = f * frame; i < (f + 1) * frame; i++) {
				sum += s[i] * s[i];
				peak = Math.max(peak, Math.abs(s[i]));
				// Counts single samples at or above 32000, not frames.
				if (Math.abs(s[i]) >= 32000)
					clipped++;
			}
			// Mean power relative to full scale, with a floor of 1, so a silent frame gives
			// 10·log10(1/2^30), about -90.3 dB.
			db[f] = 10 * Math.log10(Math.max(sum / frame, 1) / (32768.0 * 32768.0));
		}
		double[] sorted = db.clone();
		Arrays.sort(sorted);
		// Index frames/10 takes the 10th percentile: sorted[25] for 250 frames, and the quietest
		// frame when there are fewer than 10.
		double floor = sorted[frames / 10];
		double speechSum = 0;
		int speech = 0;
		for (int f = 0; f < frames; f++)
			if (db[f] > floor + 10) {
				speech++;
				speechSum += db[f];
			}
		r.m_dNoiseFloor = floor;
		// For example, 100 speech frames at 8000 Hz give 100 * 160 / 8000 = 2.0 seconds.
		r.m_dSpeechSeconds = speech * frame / (double) sampleRate;
		r.m_dSilenceSeconds = r.m_dTotalSeconds - r.m_dSpeechSeconds;
		r.m_dClipSeconds = clipped / (double) sampleRate;
		// The mean speech level minus the floor, or 0 when no frame cleared the floor by more than
		// 10 dB.
		r.m_dSignalToNoise = speech == 0 ? 0 : speechSum / speech - floor;
		// A peak of 16384 is -6.02 dBFS, which gives +3.02 dB; a silent recording with peak 1
		// gives about +87.3 dB.
		r.m_dGainAdjustment = -3 - 20 * Math.log10(peak / 32768.0);
		r.m_fAdjustGain = Math.abs(r.m_dGainAdjustment) > 6;
		r.m_fNeedMoreData = r.m_dSpeechSeconds < 1.0;
		// The quality scale of the results dialog: 3 poor, 4 fair, 5 good, 6 very good, 7 excellent.
		double snr = r.m_dSignalToNoise;
		// An SNR of 22 rates 6, or 5 when any sample clipped; below 10 dB the rating stays 3,
		// clipped or not.
		r.m_iQuality = (snr >= 30 ? 7 : snr >= 20 ? 6 : snr >= 15 ? 5 : snr >= 10 ? 4 : 3) - (clipped > 0 && snr >= 10 ? 1 : 0);
		// Set only after every field is filled, so showResults never shows a half-filled result.
		r.m_fDataIsValid = true;
	}
}
