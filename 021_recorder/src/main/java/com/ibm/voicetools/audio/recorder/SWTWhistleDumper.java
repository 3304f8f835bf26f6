/*
 * Draws the waveform of an audio file in its own window. The constructor decodes the whole file
 * into 16-bit samples at once, then builds the shell on the SWT thread through asyncExec. From
 * then on, each repaint draws one vertical min–max line per pixel column. When decoding fails, the
 * failure is logged, the samples stay empty and the window shows only the centre line.
 */
package com.ibm.voicetools.audio.recorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import com.ibm.voicetools.audio.FastCodec;
import com.ibm.voicetools.ide.Log;

/**
 * The analysis graph of the audio recorder: a window drawing the waveform of
 * an audio file (.wav/.au, or raw u-law .ulw / 16-bit .pcm), one column per
 * slice of samples from its lowest to its highest value.
 */
public class SWTWhistleDumper {
	/**
	 * Empty until read succeeds, so paint draws just the axis on failure.
	 */
	private short[] samples = new short[0];

	public SWTWhistleDumper(final String fileName) {
		try {
			samples = read(fileName);
		} catch (Exception e) {
			Log.log(this, "SWTWhistleDumper: " + e);
		}
		// asyncExec builds the shell on the UI thread whatever thread called the constructor.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				Shell shell = new Shell(Display.getDefault());
				shell.setText(new File(fileName).getName());
				shell.setLayout(new FillLayout());
				Canvas canvas = new Canvas(shell, SWT.DOUBLE_BUFFERED);
				canvas.addPaintListener(new PaintListener() {
					public void paintControl(PaintEvent e) {
						paint(e, ((Canvas) e.widget).getClientArea());
					}
				});
				shell.setSize(640, 240);
				shell.open();
			}
		});
	}

	static short[] read(String fileName) throws Exception {
		String name = fileName.toLowerCase();
		byte[] pcm;
		// Raw files have no header: .ulw expands each u-law byte to two PCM bytes, and .pcm is
		// taken as little-endian 16-bit as it stands.
		if (name.endsWith(".ulw") || name.endsWith(".pcm")) {
			byte[] raw = readAll(new FileInputStream(fileName));
			if (name.endsWith(".ulw")) {
				pcm = new byte[raw.length * 2];
				new FastCodec().ulaw2linear(raw, 0, raw.length, pcm, 0, pcm.length);
			} else {
				pcm = raw;
			}
		} else {
			AudioInputStream ais = AudioSystem.getAudioInputStream(new File(fileName));
			AudioFormat f = ais.getFormat();
			AudioFormat mono16 = new AudioFormat(f.getSampleRate(), 16, 1, true, false);
			// Converts only when the file is not already 16-bit signed little-endian mono.
			pcm = readAll(f.matches(mono16) ? ais : AudioSystem.getAudioInputStream(mono16, ais));
		}
		short[] s = new short[pcm.length / 2];
		for (int i = 0; i < s.length; i++)
			s[i] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
		return s;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	void paint(PaintEvent e, Rectangle area) {
		e.gc.setBackground(e.display.getSystemColor(SWT.COLOR_BLACK));
		e.gc.fillRectangle(area);
		e.gc.setForeground(e.display.getSystemColor(SWT.COLOR_GREEN));
		int mid = area.height / 2;
		e.gc.drawLine(0, mid, area.width, mid);
		if (samples.length == 0 || area.width == 0)
			return;
		for (int x = 0; x < area.width; x++) {
			// Column x covers samples [from, to): with 8000 samples in 640 columns, column 0 holds
			// 0–11 and column 1 holds 12–24.
			int from = (int) ((long) samples.length * x / area.width);
			// When the window is wider than the data, to is at least from + 1, so each column
			// still gets a sample.
			int to = Math.max(from + 1, (int) ((long) samples.length * (x + 1) / area.width));
			// Both start at 0, so every line reaches the centre line.
			int min = 0, max = 0;
			for (int i = from; i < to && i < samples.length; i++) {
				min = Math.min(min, samples[i]);
				max = Math.max(max, samples[i]);
			}
			// Scaled to half the height, with y growing downward: +32767 draws near the top and
			// -32768 at the bottom.
			e.gc.drawLine(x, mid - max * mid / 32768, x, mid - min * mid / 32768);
		}
	}
}
