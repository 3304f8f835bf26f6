package com.ibm.voicetools.audio;

import java.io.File;
import java.io.FileInputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

import com.ibm.voicetools.ide.Log;

/**
 * The <code>AudioPlayback</code> class plays an audio file (.wav, .au, or raw
 * u-law .ulw / 16-bit .pcm at the set sample rate) on the machine's speaker,
 * from a thread, so that it can be paused, resumed at a position and stopped.
 * The listener is told the elapsed time while playing and the status when done.
 */
public class AudioPlayback implements Runnable {
	private AudioEventListener audEvntNotify;
	private String targetFile = null;
	private float sampleRate = 8000.0F;
	private float frameRate = 8000.0F;
	private byte[] data = null;
	private AudioFormat format = null;
	private volatile long position = 0;
	private long startMicros = 0;
	private volatile boolean active = false;
	private volatile boolean paused = false;
	private boolean sought = false;
	private Thread thread = null;

	public AudioPlayback(AudioEventListener audEvntNotify) {
		super();
		this.audEvntNotify = audEvntNotify;
	}

	public void setTargetFile(String fileName) {
		targetFile = fileName;
	}

	public void setSampleRate(float sampleRate) {
		this.sampleRate = sampleRate;
	}

	public void setFrameRate(float frameRate) {
		this.frameRate = frameRate;
	}

	/** True from start() until the end of the audio, stop() or an error. */
	public boolean isAudioPlaybackActive() {
		return active;
	}

	/** The position reached, in microseconds from the start of the audio. */
	public long getPlaybackposition() {
		AudioFormat f = format;
		return f == null ? 0 : (long) (position * 1000000.0 / (f.getFrameSize() * f.getFrameRate()));
	}

	private long toBytes(long micros) {
		AudioFormat f = format;
		return f == null ? 0 : (long) (micros / 1000000.0 * f.getFrameRate()) * f.getFrameSize();
	}

	public void start() {
		stop();
		startMicros = 0;
		begin();
	}

	public void pause() {
		paused = true;
	}

	/**
	 * Plays on from the given position (microseconds), as getPlaybackposition
	 * returned it; returns false when there is no file to play.
	 */
	public boolean resume(long fromPosition) {
		if (active && paused && thread != null) {
			synchronized (this) {
				position = toBytes(fromPosition);
				sought = true;
				paused = false;
				notifyAll();
			}
		} else {
			stop();
			startMicros = fromPosition;
			begin();
		}
		return targetFile != null;
	}

	public void stop() {
		active = false;
		paused = false;
		synchronized (this) {
			notifyAll();
		}
		if (thread != null && thread != Thread.currentThread()) {
			try {
				thread.join(2000);
			} catch (InterruptedException e) {
			}
		}
		thread = null;
	}

	private void begin() {
		active = true;
		paused = false;
		thread = new Thread(this, "AudioPlayback");
		thread.start();
	}

	/** Reads the whole file; raw files take the sample rate that was set. */
	private int load() {
		try {
			String name = targetFile.toLowerCase();
			if (name.endsWith(".ulw") || name.endsWith(".pcm")) {
				File f = new File(targetFile);
				byte[] raw = new byte[(int) f.length()];
				FileInputStream in = new FileInputStream(f);
				int n;
				try {
					n = in.read(raw);
				} finally {
					in.close();
				}
				if (n != raw.length)
					return AudioConstants.AUDIO_FILE_READ_ERROR;
				if (name.endsWith(".ulw")) {
					data = new byte[raw.length * 2];
					new FastCodec().ulaw2linear(raw, 0, raw.length, data, 0, data.length);
				} else {
					data = raw;
				}
				format = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, sampleRate, 16, 1, 2, frameRate, false);
			} else {
				AudioInputStream ais = AudioSystem.getAudioInputStream(new File(targetFile));
				java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
				try {
					AudioFormat source = ais.getFormat();
					format = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, source.getSampleRate(), 16,
							source.getChannels(), 2 * source.getChannels(), source.getSampleRate(), false);
					if (!source.matches(format))
						ais = AudioSystem.getAudioInputStream(format, ais);
					byte[] buffer = new byte[8192];
					for (int n; (n = ais.read(buffer)) > 0;)
						out.write(buffer, 0, n);
				} finally {
					ais.close();
				}
				data = out.toByteArray();
			}
			return AudioConstants.AUDIO_NO_ERROR;
		} catch (Exception e) {
			Log.log(this, "load(): " + e);
			return AudioConstants.AUDIO_CANNOT_CONVERT_STREAM;
		}
	}

	public void run() {
		int status = targetFile == null ? AudioConstants.AUDIO_NO_AUDIO : load();
		SourceDataLine line = null;
		if (status == AudioConstants.AUDIO_NO_ERROR) {
			try {
				line = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, format));
				line.open(format);
				line.start();
			} catch (Exception e) {
				Log.log(this, "run(): " + e);
				status = AudioConstants.AUDIO_CANNOT_OPEN_LINE;
				line = null;
			}
		}
		position = toBytes(startMicros);
		int frame = format == null ? 2 : format.getFrameSize();
		int chunk = Math.max(frame, ((int) (format == null ? 8000 : format.getFrameRate()) / 10) * frame);
		while (line != null && active && position < data.length) {
			int start;
			synchronized (this) {
				while (paused && active) {
					try {
						wait();
					} catch (InterruptedException e) {
					}
				}
				sought = false;
				start = (int) (position - position % frame);
			}
			if (!active)
				break;
			int n = Math.min(chunk, data.length - start);
			line.write(data, start, n);
			synchronized (this) {
				if (!sought)
					position = start + n;
			}
			audEvntNotify.updateDuration(position / (double) (frame * format.getFrameRate()));
		}
		if (line != null) {
			if (active)
				line.drain();
			line.close();
		}
		active = false;
		audEvntNotify.onComplete(status);
	}
}
